package app.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.alnera.video.vibe.web.RoomGameJsImp;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.text.AppHelper;
import localserver.LocalServer;
import start.HiddenNameContext;
import start.LocalBackend;
import start.SkippedStartup;

/**
 * A web game launched as the lobby launches one (GameActivity.GameLauncher.launch with the game's
 * URL, type 2 JoyGame, name, id, entry and close-icon flag): the game page reads the extras, puts
 * a WebView in its container, attaches the game's JS bridge (RoomGameJsImp under the bridge name
 * the page gives it, over the game's GemPurchaseController) and loads the game's URL, here a page
 * the local server serves; the game's loadSuccess call through the bridge marks it loaded.
 * <p>
 * Setup in place of the start-up the run doesn't reach: the local server and vibe.server, the cloud
 * config init; the framework spinner inflated once through the
 * host's resources (see VideoFeedPlayJobTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class WebGameLaunchJobTest {

    @After
    public void stop() {
        LocalServer.stop();
    }

    @Test
    public void theGamePageLoadsTheGameWithItsBridge() throws Exception {
        LocalBackend.start();
        SkippedStartup.cloudConfig();
        new ProgressBar(RuntimeEnvironment.getApplication());
        LocalServer.putFile("joy.html", "<html><body>joy</body></html>".getBytes(StandardCharsets.UTF_8));
        String url = LocalServer.baseUrl() + "/files/joy.html";

        Activity lobby = Robolectric.buildActivity(Activity.class).setup().get();
        GameActivity.GameLauncher.launch(lobby, url, 2, "Joy", "g7", "lobby", true);
        Intent started = shadowOf(lobby).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());

        GameActivity game = Robolectric.buildActivity(GameActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        WebView web = game.getWebView();
        assertNotNull("the game page holds a WebView", web);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        Object bridge = shadowOf(web).getJavascriptInterface(AppHelper.decode("JSB(rid)geS*erv+ice"));
        assertTrue("the game's JS bridge is attached", bridge instanceof RoomGameJsImp);

        ((RoomGameJsImp) bridge).loadSuccess();
        assertTrue(game.getGemPurchaseController().isLoaded());
    }
}
