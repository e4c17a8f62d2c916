package app.call;

import android.Manifest;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import androidx.lifecycle.LifecycleOwnerKt;

import callstate.Callback2;

import com.alnera.video.vibe.DatingApplication;
import com.alnera.video.vibe.lib_commons.model.CallData;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.pay.EventScene;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.call3.CallStateTracker;
import app.config8.PageRecord;
import app.config8.PageSource;
import app.user.UserManager;
import start.HiddenNameContext;
import start.LocalBackend;
import start.SkippedStartup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rules of the 1:1 call's entry (CallLauncherKt.startCall and checkCallAllowed), under the
 * manifest's application with the start-up steps it doesn't reach done here as it does them: the
 * cloud config init, the network info, the signed-in user, the granted camera and audio
 * permissions, and the local server (vibe.server) that the statistics start-up's report goes to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class CallLauncherTest {

    @BeforeClass
    public static void startServer() throws Exception {
        LocalBackend.start();
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
    }

    private FragmentActivity host;

    @Before
    public void setUp() {
        DatingApplication application = (DatingApplication) RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        SkippedStartup.cloudConfig();
        UserInfo me = new UserInfo();
        me.setUid("100009");
        me.setToken("token-100009");
        UserManager.saveUserInfo(me);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CallLauncherKt.lastCallTimeMillis = 0;
    }

    @After
    public void tearDown() {
        CallStateTracker.getInstance().getAvChatActive().set(false);
    }

    private List<Boolean> call() {
        List<Boolean> results = new ArrayList<>();
        CallLauncherKt.startCall(host, "100002", PageRecord.VIDEO, EventScene.ExperienceCall, PageSource.Normal, results::add,
                -1L, "", false, "", "", "", 0, null, "");
        shadowOf(Looper.getMainLooper()).idle();
        return results;
    }

    /** While a call is going on, a new call is refused at once: the caller hears false. */
    @Test
    public void aCallWhileInACallIsRefused() {
        CallStateTracker.getInstance().getAvChatActive().set(true);
        assertEquals(List.of(false), call());
    }

    /** A second tap within 2 s starts nothing and tells the caller nothing. */
    @Test
    public void aSecondTapWithinTwoSecondsIsSwallowed() {
        CallStateTracker.getInstance().getAvChatActive().set(true);
        call();
        assertEquals(List.of(), call());
    }

    private Object[] checkAllowed(boolean allow2Call) {
        CallData data = new CallData();
        data.setDisplayRate(60);
        data.setAllow2Call(allow2Call);
        Object[] out = new Object[1];
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(host), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, cont) -> out[0] = CallLauncherKt.checkCallAllowed(host, EventScene.ExperienceCall, "100002", data,
                        new Callback2("100009_100002_1"), -1L, (Continuation) cont));
        shadowOf(Looper.getMainLooper()).idle();
        return out;
    }

    /** The server's allow2Call lets the call go on, with the call slot kept. */
    @Test
    public void aCallTheServerAllowsGoesOn() {
        CallStateTracker.getInstance().getAvChatActive().set(true);
        assertEquals(Boolean.TRUE, checkAllowed(true)[0]);
        assertTrue(CallStateTracker.getInstance().getAvChatActive().get());
    }

    /**
     * A call the balance doesn't cover (allow2Call false) releases the call slot before the pay
     * flow starts. The pay flow itself (PayLauncher.launchPay) stops here: DeviceRiskChecker's
     * initializer (app/upload3/DeviceRiskChecker.kt:33) reaches Services and OfflineManager
     * (app/locator/OfflineManager.kt:81), whose device params ask getSystemService for the hidden
     * telephony name (analytics/SessionHelper.kt:86), so its outcome is not asserted.
     */
    @Test
    public void aCallNotCoveredReleasesTheCallSlotBeforeThePayFlow() {
        CallStateTracker.getInstance().getAvChatActive().set(true);
        checkAllowed(false);
        assertFalse(CallStateTracker.getInstance().getAvChatActive().get());
    }
}
