package com.galtenor.rpk.crebsw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.galtenor.rpk.crebsw.adapters.ResolverAdapter;
import com.galtenor.rpk.crebsw.adapters.StreamAdapter;
import com.galtenor.rpk.crebsw.components.ApkEntryReader;
import com.galtenor.rpk.crebsw.components.ApkEntryWalker;
import com.galtenor.rpk.crebsw.components.ContextUnwrapper;
import com.galtenor.rpk.crebsw.components.IntentExtras;
import com.galtenor.rpk.crebsw.components.LibraryPaths;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    static final String PLUGIN_APK = "target/plugin.apk";

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void adaptersAreRegisteredAndStart() throws Exception {
        PackageManager pm = app.getPackageManager();
        pm.getActivityInfo(new ComponentName(app, ResolverAdapter.class), 0);
        pm.getServiceInfo(new ComponentName(app, StreamAdapter.class), 0);

        Activity activity = Robolectric.buildActivity(ResolverAdapter.class).setup().get();
        assertTrue(activity.isResumed());
        Robolectric.buildService(StreamAdapter.class, new Intent(app, StreamAdapter.class))
                .create().startCommand(0, 1);
    }

    @Test
    public void intentExtrasRoundTripAndClear() {
        IntentExtras put = new IntentExtras();
        put.first = "a.apk";
        put.second = "com.example.Main";
        put.third = "ACTION";
        Intent intent = new Intent();
        IntentExtras.putExtras(intent, put);

        IntentExtras got = new IntentExtras();
        IntentExtras.getExtras(intent, got);
        assertEquals("ACTION", got.first);
        assertEquals("ACTION", got.third);

        IntentExtras.clearExtras(intent);
        IntentExtras.getExtras(intent, got);
        assertNull(got.first);
        assertNull(got.second);
        assertNull(got.third);
    }

    @Test
    public void unwrapReturnsBaseContext() {
        assertSame(((ContextWrapper) app).getBaseContext(), ContextUnwrapper.unwrap(new ContextWrapper(app)));
    }

    @Test
    public void libDirIsUnderPackagePath() {
        assertEquals("/data/app/p" + File.separator + "lib", LibraryPaths.getLibDir("/data/app/p"));
    }

    @Test
    public void walkerHandsEachEntryToReader() throws IOException {
        List<String> seen = new ArrayList<>();
        byte[][] manifest = new byte[1][];
        ApkEntryWalker.walk(PLUGIN_APK, new ApkEntryReader() {
            @Override
            public void process(String entryName) {
                seen.add(entryName);
                try {
                    if (entryName.equals("AndroidManifest.xml")) {
                        manifest[0] = openStream().readAllBytes();
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        });
        try (ZipFile zip = new ZipFile(PLUGIN_APK)) {
            assertEquals(Collections.list(zip.entries()).stream().map(ZipEntry::getName).collect(Collectors.toList()), seen);
            assertArrayEquals(zip.getInputStream(zip.getEntry("AndroidManifest.xml")).readAllBytes(), manifest[0]);
        }
        assertThrows(IOException.class, () -> ApkEntryWalker.walk("target/missing.apk", new ApkEntryReader() {
            @Override
            public void process(String entryName) {
            }
        }));
    }
}
