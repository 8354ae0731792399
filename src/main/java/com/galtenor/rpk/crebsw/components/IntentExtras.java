package com.galtenor.rpk.crebsw.components;

import android.content.Intent;

import com.galtenor.rpk.crebsw.util.text.ExtraKeyResolver;

public class IntentExtras {
    
    public String first;
    public String second;
    public String third;
    
    public static void clearExtras(Intent intent) {
        intent.removeExtra(ExtraKeyResolver.resolve("", ""));
        intent.removeExtra(ExtraKeyResolver.resolve("", ""));
        intent.removeExtra(ExtraKeyResolver.resolve("", ""));
    }
    
    public static void putExtras(Intent intent, IntentExtras data) {
        intent.putExtra(ExtraKeyResolver.resolve("", ""), data.first);
        intent.putExtra(ExtraKeyResolver.resolve("", ""), data.second);
        intent.putExtra(ExtraKeyResolver.resolve("", ""), data.third);
    }
    
    public static void getExtras(Intent intent, IntentExtras data) {
        data.first = intent.getStringExtra(ExtraKeyResolver.resolve("", ""));
        data.second = intent.getStringExtra(ExtraKeyResolver.resolve("", ""));
        data.third = intent.getStringExtra(ExtraKeyResolver.resolve("", ""));
    }
    
    public final void logFields() {
    }
}
