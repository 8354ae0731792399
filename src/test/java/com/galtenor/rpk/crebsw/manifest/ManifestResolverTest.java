package com.galtenor.rpk.crebsw.manifest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.pm.PackageInfo;
import android.net.Uri;

import com.galtenor.rpk.crebsw.components.ComponentType;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManifestResolverTest {

    @Test
    public void readsSamplePluginWithoutItsHiddenNamespace() {
        PackageInfo pi = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageArchiveInfo("target/plugin.apk", 0);
        assertEquals("com.galtenor.rpk.sample", pi.packageName);
        ManifestResolver resolver = new ManifestResolver("target/plugin.apk", pi);
        assertFalse(resolver.isComponent("com.galtenor.rpk.sample.MainActivity"));
        assertNull(resolver.resolveComponent("com.galtenor.rpk.sample.OPEN", null, null));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void matchesActionCategoryAndData() throws Exception {
        ManifestResolver resolver = new ManifestResolver("target/missing.apk", new PackageInfo());
        IntentFilterInfo f = new IntentFilterInfo();
        f.action = "OPEN";
        f.categories = List.of("DEFAULT");
        f.data = new FilterData();
        f.data.schemes.add("sample");
        f.data.hosts.add("open");
        f.className = "p.Main";
        f.type = ComponentType.ACTIVITY;
        Field filters = ManifestResolver.class.getDeclaredField("filters");
        filters.setAccessible(true);
        ((List<IntentFilterInfo>) filters.get(resolver)).add(f);

        assertEquals("p.Main", resolver.resolveClassName("OPEN", "DEFAULT", Uri.parse("sample://open/x")));
        assertEquals(ComponentType.ACTIVITY, resolver.resolveComponent("OPEN", null, null).type);
        assertNull(resolver.resolveClassName("SYNC", null, null));
        assertNull(resolver.resolveClassName("OPEN", "OTHER", null));
        assertNull(resolver.resolveClassName("OPEN", null, Uri.parse("other://open")));
        assertNull(resolver.resolveComponent("OPEN", null, Uri.parse("sample://elsewhere")));
    }
}
