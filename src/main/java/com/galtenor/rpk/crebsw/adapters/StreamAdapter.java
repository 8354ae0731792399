package com.galtenor.rpk.crebsw.adapters;

import com.galtenor.rpk.crebsw.app.proxy.ProxyService2;

public class StreamAdapter extends ProxyService2 {
}
