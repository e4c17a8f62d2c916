package app.game.ui;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.login.phone.ThirdPartyLoginActivity;
import app.main.MainActivity;
import app.storage.KvStore;
import app.text.AppHelper;
import app.user.UserManager;
import start.HiddenNameContext;
import start.JobSetup;
import start.LocalBackend;
import start.SkippedStartup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher's job: the splash, started as Android starts the launcher, stores the app's
 * first open time once and hands over to the login screen, or, once a user has signed in, to the
 * main screen; a later launch keeps the first open time.
 *
 * Set up as the start-up would (it stops before it): the cloud config init
 * (SkippedStartup.cloudConfig), on the local server. The sign-in between the launches is a guest sign-in on the local server, the user
 * saved as the sign-in saves it (UserManager.saveUserInfo). The second launch stands for a new
 * process: SplashActivity.firstLaunch is true again, as it is in a new process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class SplashJobTest {

    private static final String OPEN_TIME = AppHelper.removeMarkers("key(_op)en_*tim+e");

    @Test
    public void theSplashStoresTheFirstOpenTimeOnceAndOpensTheLoginThenTheMainScreen() throws Exception {
        LocalBackend.start();
        SkippedStartup.cloudConfig();

        long before = System.currentTimeMillis() / 1000;
        SplashActivity first = launch();
        long stored = KvStore.getLong(OPEN_TIME);
        assertTrue(stored >= before && stored <= System.currentTimeMillis() / 1000);
        assertEquals(ThirdPartyLoginActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        String uid = JobSetup.signInAsGuest("splash-device");
        UserInfo me = new UserInfo();
        me.setUid(uid);
        me.setToken(KvStore.getStringOrEmpty("key(_ac)ces*s_t+oke,n").toString());
        UserManager.saveUserInfo(me);
        // the next launch comes in a later second, so a second write would show
        while (System.currentTimeMillis() / 1000 == stored) {
            Thread.sleep(20);
        }
        SplashActivity.firstLaunch = true;
        SplashActivity second = launch();

        assertEquals(stored, KvStore.getLong(OPEN_TIME));
        assertEquals(MainActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
    }

    /** Starts the launcher as Android does and runs the main looper until its login step has run. */
    private static SplashActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return splash;
    }
}
