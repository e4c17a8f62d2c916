package app.cloudconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.cloud.CloudConfigAuthority;
import app.text.AppHelper;

import com.alnera.lib.cloudconfig.core.ConfigManager;
import com.google.gson.JsonObject;

import localserver.LocalServer;
import start.LocalBackend;
import start.SkippedStartup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job "the cloud config is fetched and kept with the app's signature": ConfigManager.fetchUpdate
 * against the local server applies the sections received and stores them with the signature of
 * DefaultSignatureProvider (ConfigSettings' default), the app's version name and the app name of
 * the DeviceInfo2 service, which ConfigLoadTask compares at the next start.
 * Setup the skipped start-up would do: the settings ConfigInitTask builds from
 * DatingApplication's cloud config step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class CloudConfigSignatureJobTest {

    @After
    public void stopServer() {
        LocalServer.stop();
        System.clearProperty("vibe.server");
    }

    @Test
    public void theFetchedConfigIsAppliedAndKeptWithTheAppSignature() throws Exception {
        LocalBackend.start();
        SkippedStartup.cloudConfigSettings();
        JsonObject gift = new JsonObject();
        gift.addProperty("max", 3);
        JsonObject values = new JsonObject();
        values.add("gift", gift);
        LocalServer.putConfig("live", values);

        ConfigManager.fetchUpdate();

        assertEquals(3, ConfigManager.getEntry("live", "gift").getInt("max", 0));
        String signature = ConfigManager.currentSignature;
        assertTrue(signature, signature.endsWith("V4.6.1-release" + com.netease.nim.uikit.BuildConfig.FLAVOR_APP_TYPE));
        assertEquals(signature, CloudConfigAuthority.INSTANCE.getString(AppHelper.removeMarkers("sig(nat)ure"), null));
    }
}
