package app.config16;

import app.api.ApiResponse;

import com.alnera.lib.cloudconfig.core.ConfigManager;
import com.google.gson.JsonObject;

import java.util.Map;

import localserver.LocalServer;
import start.LocalBackend;
import retrofit2.HttpException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import start.SkippedStartup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * A JSON API call reaches its server and hands its reply, or its error, to the caller: the cloud
 * config service (HttpServiceBuilder with ClientProvider's client, Retrofit, Gson and the
 * CoroutineCall adapter) built by ApiFactory on the host the start-up gives ConfigManager, called
 * as ConfigManager.fetchUpdate calls it, against the local server.
 * Setup the skipped start-up would do: the settings ConfigInitTask builds from DatingApplication's
 * cloud config step (run after the start's connectivity lookup, where the start stops).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class ApiCallJobTest {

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
    public void theCallReachesTheServerAndHandsBackItsReplyOrItsError() throws Exception {
        JsonObject values = new JsonObject();
        values.addProperty("limit", 3);
        LocalServer.putConfig("live", values);
        ConfigApi api = (ConfigApi) ApiFactory.getService();

        // No section held: the server sends every section it has.
        ApiResponse<Object> reply = api.fetchSection(ConfigManager.configInfo.path, "{}").execute();
        assertTrue(reply.getIsSuccess());
        Map<?, ?> live = (Map<?, ?>) ((Map<?, ?>) reply.getData()).get("live");
        assertEquals(3.0, ((Number) live.get("limit")).doubleValue(), 0.0);

        // A path the server does not serve: the caller gets the HTTP error.
        try {
            api.fetchSection("no/such/path", "{}").execute();
            fail("expected the server's 404");
        } catch (HttpException e) {
            assertEquals(404, e.code());
        }
    }
}
