package com.galtenor.rpk.crebsw.components;

import android.content.Context;
import android.content.ContextWrapper;

public class ContextUnwrapper {
    
    public static Context unwrap(Context ctx) {
        Context base = ctx;
        while (base instanceof ContextWrapper) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        return base;
    }
}
