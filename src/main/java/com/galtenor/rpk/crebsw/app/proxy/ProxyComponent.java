package com.galtenor.rpk.crebsw.app.proxy;

import android.app.Activity;

public class ProxyComponent extends Activity {
}
