package com.alnera.lib.cloudconfig.ipc;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;

import com.alnera.lib.cloudconfig.core.ConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.cloud.CloudConfigAuthority;
import app.text.AppHelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * ConfigProvider's insert rules: only the fetch-update path with values re-applies the stored
 * config, and an empty stored config is never applied (the config in force stays). As in
 * ProvidersJobTest, the test opens ConfigManager.ready as start-up's cloud-config step would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class ConfigProviderTest {

    private static final String STORED = AppHelper.removeMarkers("loc(al_)clo*ud_+con,fig");
    private ContentResolver resolver;

    @Before
    public void inForce() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ConfigManager.ready.open();
        ConfigManager.applyConfig("{\"base\":{\"memory\":{\"mode\":1}}}");
        CloudConfigAuthority.INSTANCE.putString("{\"base\":{\"memory\":{\"mode\":2}}}", STORED);
    }

    private static Uri path(String path) {
        return Uri.parse("content://com.alnera.lib.cloudconfig.ipc.ConfigProvider/" + path);
    }

    private static int mode() {
        shadowOf(Looper.getMainLooper()).idle();
        return ConfigManager.getEntry("base", "memory").getInt("mode", 0);
    }

    @Test
    public void anotherPathOrNoValuesLeavesTheConfigInForce() {
        resolver.insert(path("other"), new ContentValues());
        assertEquals(1, mode());
        resolver.insert(path(AppHelper.removeMarkers("fet(ch_)upd*ate")), null);
        assertEquals(1, mode());
    }

    @Test
    public void anEmptyStoredConfigIsNotApplied() {
        CloudConfigAuthority.INSTANCE.putString("", STORED);
        resolver.insert(path(AppHelper.removeMarkers("fet(ch_)upd*ate")), new ContentValues());
        assertEquals(1, mode());
    }
}
