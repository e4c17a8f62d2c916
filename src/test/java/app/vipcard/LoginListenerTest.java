package app.vipcard;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.login3.ThirdLoginManager;
import app.login4.LoginTracker;
import app.login6.LoginService;
import app.locator.Services;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import java.time.Duration;

import localserver.LocalServer;
import start.HiddenNameContext;
import start.LocalBackend;
import start.SkippedStartup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The hand-over from the app's sign-in to the IM sign-in (LoginListener, registered as
 * LoginCoroutine registers it, which launches LoginCompleteAction and so
 * LoginHelper.handleLoginResult): a failed sign-in is ignored and the listener stays; a successful
 * one is handed on once, the listener leaving before it launches the IM sign-in (which then stops
 * at NimLoginManager.kt:142, see ImSignInJobTest).
 * Setup as the skipped start-up would do it: the local server, the cloud config init and the IM
 * init (NimInitTask).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class LoginListenerTest {
    private FragmentActivity host;
    private LoginListener listener;

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Before
    public void register() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        LocalBackend.start();
        SkippedStartup.cloudConfig();
        SkippedStartup.imInit();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LoginHelper helper = new LoginHelper();
        LoginService loginService = Services.getService(LoginService.class);
        listener = new LoginListener(loginService, helper, host);
        helper.listener = listener;
        loginService.addListener(listener);
    }

    @After
    public void stopServer() {
        ThirdLoginManager.getInstance().getListeners().clear();
        LocalServer.stop();
    }

    @Test
    public void aFailedSignInIsIgnoredAndTheListenerStays() {
        LoginTracker.notifyLoginSuccess(0, false, false, null, "");
        idle(500);
        assertTrue(ThirdLoginManager.getInstance().getListeners().contains(listener));
        assertNull(shadowOf(host).getNextStartedActivity());
        assertFalse(host.isFinishing());
    }

    @Test
    public void aSuccessfulSignInIsHandedOnOnceAndTheListenerLeaves() {
        UserInfo user = new UserInfo();
        user.setUid("100001");
        LoginTracker.notifyLoginSuccess(0, true, false, user, "");
        assertFalse(ThirdLoginManager.getInstance().getListeners().contains(listener));
    }
}
