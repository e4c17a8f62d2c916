package start;

import android.app.Application;
import android.content.Intent;

import com.alnera.video.vibe.DatingApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.debug.ViewUtils;
import app.deviceinfo.DeviceInfoCollector;
import hooks.HookState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The start: Robolectric creates the manifest's application, DatingApplication, as Android
 * does; its attachBaseContext and onCreate run through: the instance is published, the first steps
 * of initComponents set the app context, and the activity-thread handler hook is installed. The
 * launcher the manifest names is the splash screen. The start sets the HTTP settings before
 * anything reads them, with the API host on the vibe.server setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class ApplicationStartTest {

    @BeforeClass
    public static void pointAtTheServerSetting() {
        System.setProperty("vibe.server", "http://127.0.0.1:8080");
    }

    @Test
    public void theManifestsApplicationStartsAndNamesTheSplashAsLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof DatingApplication);
        assertSame(app, DatingApplication.Companion.getInstance());
        assertSame(app, ViewUtils.appContext);
        assertTrue(HookState.installed);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals("app.game.ui.SplashActivity", launch.getComponent().getClassName());
    }

    @Test
    public void theStartSetsTheHttpSettings() {
        assertEquals("http://127.0.0.1:8080/", DeviceInfoCollector.getNetworkInfo().host);
    }
}
