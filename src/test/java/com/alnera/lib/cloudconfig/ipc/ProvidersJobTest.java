package com.alnera.lib.cloudconfig.ipc;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;

import com.alnera.lib.cloudconfig.core.ConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.cloud.CloudConfigAuthority;
import app.text.AppHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The job "the content providers answer": the manifest's providers are reached through the
 * application's ContentResolver under the authorities the manifest gives them. EmptyProvider
 * answers a query with no cursor and its type as its empty text (an unknown authority gives null);
 * ConfigProvider answers an insert on its fetch-update path by re-applying the cloud config stored
 * locally, which the config readers then serve. Start-up's cloud-config step (ConfigLoadTask, after
 * DatingApplication's connectivity step that the host can't pass) restores the stored config and
 * opens ConfigManager.ready; the test does that opening itself.
 * StatisticsProvider is not driven: see the report (its insert waits on AppRuntime.ready, which
 * nothing opens, and the app's own Uri to it is a hidden string).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class ProvidersJobTest {

    @Test
    public void theProvidersAnswerThroughTheContentResolver() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri empty = Uri.parse("content://com.alnera.video.vibe.EmptyProvider/any");
        assertNull(resolver.query(empty, null, null, null, null));
        assertEquals("", resolver.getType(empty));

        CloudConfigAuthority.INSTANCE.putString("{\"base\":{\"memory\":{\"mode\":3}}}", AppHelper.removeMarkers("loc(al_)clo*ud_+con,fig"));
        ConfigManager.ready.open();
        Uri update = Uri.parse("content://com.alnera.lib.cloudconfig.ipc.ConfigProvider/" + AppHelper.removeMarkers("fet(ch_)upd*ate"));
        assertNull(resolver.insert(update, new ContentValues()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ConfigManager.getEntry("base", "memory").getInt("mode", 0));
    }
}
