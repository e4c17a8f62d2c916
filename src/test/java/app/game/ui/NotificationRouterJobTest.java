package app.game.ui;

import android.app.Activity;
import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.main.MainActivity;
import app.splash2.EntryMode;
import app.text.AppHelper;
import localserver.LocalServer;
import start.LocalBackend;
import start.HiddenNameContext;
import start.SkippedStartup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A notification opens the screen it names: NotificationRouterActivity reads the
 * notification's kind (an EntryMode ordinal under the notify extra) and routes it. Nothing in the
 * tree builds that notification, so the intent carries the extra as the router reads it.
 *
 * Setup that the skipped start-up steps would do: the router first asks UpdateChecker, which reads
 * the cloud config that DatingApplication starts after the point where its start-up stops
 * (start.SkippedStartup.cloudConfig, with the local server as the config host).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class NotificationRouterJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        LocalBackend.start();
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
        System.clearProperty("vibe.server");
    }

    private static Activity open(int kind) {
        SkippedStartup.cloudConfig();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationRouterActivity.class)
                .putExtra(AppHelper.removeMarkers("not(ify)_ex*tra"), kind);
        return Robolectric.buildActivity(NotificationRouterActivity.class, intent).setup().get();
    }

    @Test
    public void anAnchorOfflineNotificationOpensTheMainScreen() {
        Activity router = open(EntryMode.AnchorOffline.ordinal());

        Intent next = shadowOf(router).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(EntryMode.AnchorOffline.ordinal(),
                next.getIntExtra(AppHelper.removeMarkers("not(ify)_ex*tra"), -1));
        assertTrue(router.isFinishing());
    }

    @Test
    public void anUnknownKindOnlyCloses() {
        Activity router = open(99);

        assertNull(shadowOf(router).getNextStartedActivity());
        assertTrue(router.isFinishing());
    }
}
