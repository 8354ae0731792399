package com.galtenor.rpk.crebsw.app.proxy;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ProxyService2 extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
