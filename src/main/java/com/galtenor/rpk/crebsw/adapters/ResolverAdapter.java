package com.galtenor.rpk.crebsw.adapters;

import com.galtenor.rpk.crebsw.app.proxy.ProxyComponent;

public class ResolverAdapter extends ProxyComponent {
}
