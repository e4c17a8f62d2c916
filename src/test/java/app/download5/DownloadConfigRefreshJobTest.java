package app.download5;

import static org.junit.Assert.assertEquals;

import com.alnera.lib.cloudconfig.core.ConfigManager;
import com.google.gson.JsonObject;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.LocalBackend;
import start.SkippedStartup;

/**
 * Job "a new cloud config reaches the download settings": DownloadConfig reads its retry time
 * from the cloud config section once and keeps it, with the refresh listener it registers in
 * ConfigManager's per-name listeners dropping the kept values; ConfigManager.fetchUpdate against
 * the local server applies the new config and tells that listener, so the next read gives the new
 * value. Section, key and value names are given as the client sends them (hidden names are not
 * decoded). Setup the skipped start-up would do: the settings ConfigInitTask builds from
 * DatingApplication's cloud config step (SkippedStartup.cloudConfigSettings).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class DownloadConfigRefreshJobTest {

    @Before
    public void startServer() throws Exception {
        LocalBackend.start();
        SkippedStartup.cloudConfigSettings();
    }

    @After
    public void stopServer() {
        LocalServer.stop();
        System.clearProperty("vibe.server");
    }

    @Test
    public void aFetchedConfigReplacesTheKeptRetryTime() throws Exception {
        assertEquals(16000L, DownloadConfig.getMaxRetryTime());

        JsonObject sdk = new JsonObject();
        sdk.addProperty("max(_re)try*_ti+me_,mil-lis", 5000);
        JsonObject base = new JsonObject();
        base.add("dow(nlo)ad_*sdk", sdk);
        LocalServer.putConfig("bas(e", base);
        ConfigManager.fetchUpdate();

        assertEquals(5000L, DownloadConfig.getMaxRetryTime());
    }
}
