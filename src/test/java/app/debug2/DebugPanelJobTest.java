package app.debug2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alnera.video.vibe.R;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.AboutFragment;
import app.settings.store.AppSettings;
import localserver.LocalServer;
import start.LocalBackend;
import start.SkippedStartup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The developer panel of the about page (a tap on its logo, app.ui11.ActionClickListener kind 0):
 * its screenshot switch allows screenshots of the app. Off by default, so the about screen's
 * window is secure; a tap on the switch's row stores it on, shows it selected, clears the about
 * window's FLAG_SECURE, and the next screen opened (BaseActivity.initConfig through
 * ScreenshotGate) is not secure either. Setup the skipped start-up would do: the cloud config
 * start (ConfigInitTask, which the screens read).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class DebugPanelJobTest {

    @Before
    public void startUp() throws Exception {
        LocalBackend.start();
        SkippedStartup.cloudConfig();
    }

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    private static boolean secure(android.app.Activity a) {
        return (a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }

    @Test
    public void theScreenshotSwitchLetsScreensBeCaptured() {
        AboutFragment about = Robolectric.buildActivity(AboutFragment.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("screenshots are off by default", secure(about));

        about.findViewById(R.id.nl3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        ImageView screenshotIcon = panel.findViewById(R.id.o05);
        assertFalse(screenshotIcon.isSelected());

        panel.findViewById(R.id.o6w).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screenshotIcon.isSelected());
        assertTrue(AppSettings.isScreenshotEnabled());
        assertFalse(secure(about));
        AboutFragment next = Robolectric.buildActivity(AboutFragment.class).setup().get();
        assertFalse(secure(next));
    }
}
