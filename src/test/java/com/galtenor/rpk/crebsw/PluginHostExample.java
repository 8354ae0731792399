package com.galtenor.rpk.crebsw;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.galtenor.rpk.crebsw.adapters.ResolverAdapter;
import com.galtenor.rpk.crebsw.adapters.StreamAdapter;
import com.galtenor.rpk.crebsw.components.ApkEntryReader;
import com.galtenor.rpk.crebsw.components.ApkEntryWalker;
import com.galtenor.rpk.crebsw.components.ComponentInfo;
import com.galtenor.rpk.crebsw.components.IntentExtras;
import com.galtenor.rpk.crebsw.manifest.ManifestResolver;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The host app's part, run by: mvn -q test -Dtest=PluginHostExample -Dapk=PATH -Daction=ACTION */
@RunWith(RobolectricTestRunner.class)
public class PluginHostExample {

    @Test
    public void run() throws IOException {
        String apk = System.getProperty("apk", "target/plugin.apk");
        String action = System.getProperty("action", "com.galtenor.rpk.sample.OPEN");
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo pi = app.getPackageManager().getPackageArchiveInfo(apk, 0);
        System.out.println("package: " + pi.packageName);

        ManifestResolver resolver = new ManifestResolver(apk, pi);
        ComponentInfo component = resolver.resolveComponent(action, null, null);
        String className = resolver.resolveClassName(action, null, null);
        System.out.println("resolveComponent: " + (component == null ? null : component.type + " " + component.className));
        System.out.println("resolveClassName: " + className);
        System.out.println("isComponent: " + resolver.isComponent(className));

        ApkEntryWalker.walk(apk, new ApkEntryReader() {
            @Override
            public void process(String entryName) {
                try {
                    System.out.println("entry: " + entryName + " " + openStream().readAllBytes().length + " bytes");
                } catch (IOException e) {
                    System.out.println("entry: " + entryName + " unreadable: " + e);
                }
            }
        });

        IntentExtras extras = new IntentExtras();
        extras.first = apk;
        extras.second = className;
        extras.third = action;
        Intent activityIntent = new Intent(app, ResolverAdapter.class);
        IntentExtras.putExtras(activityIntent, extras);
        printExtras("ResolverAdapter", Robolectric.buildActivity(ResolverAdapter.class, activityIntent).setup().get().getIntent());
        Intent serviceIntent = new Intent(app, StreamAdapter.class);
        IntentExtras.putExtras(serviceIntent, extras);
        Robolectric.buildService(StreamAdapter.class, serviceIntent).create().startCommand(0, 1);
        printExtras("StreamAdapter", serviceIntent);
    }

    private static void printExtras(String component, Intent intent) {
        IntentExtras read = new IntentExtras();
        IntentExtras.getExtras(intent, read);
        System.out.println(component + " extras: " + read.first + ", " + read.second + ", " + read.third);
    }
}
