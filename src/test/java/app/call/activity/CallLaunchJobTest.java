package app.call.activity;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.alnera.video.vibe.DatingApplication;
import com.alnera.video.vibe.lib_commons.model.CallData;
import com.alnera.video.vibe.lib_commons.model.CallExtraInfo;
import com.alnera.video.vibe.lib_commons.model.CallUser;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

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

import app.config8.PageRecord;
import app.config8.PageSource;
import app.user.UserManager;
import start.HiddenNameContext;
import start.LocalBackend;
import start.SkippedStartup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "1:1 video call", the part that runs under the rules: the call data of a host (as the
 * server's connection_verify answers it) goes through CallActivity.CallLauncher.startCall, which
 * starts the call page, and the call page (CallActivityBase.parseIntent) takes the host, channel,
 * token and per-minute rate from that launch. Start-up steps that the application's creation
 * doesn't reach are done here as the application does them: the cloud config init
 * (DatingApplication's ConfigInitTask), the network info that nothing sets yet and the
 * signed-in user (UserManager.saveUserInfo, as the sign-in does), and the local server (vibe.server)
 * that the statistics start-up's report goes to. The page is only created: its CallFragment stops at
 * getSystemService(hidden "act(ivi)ty") (app/call7/CallFragment.kt:160), and the verify request
 * itself at ServiceFactory's PassThroughInterceptor (Charset.forName of hidden "UTF(-8"), so
 * neither is driven here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class CallLaunchJobTest {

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
        SkippedStartup.cloudConfig();
        UserInfo me = new UserInfo();
        me.setUid("100009");
        me.setToken("token-100009");
        UserManager.saveUserInfo(me);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        VideoCallActivity.isInCall = false;
        CallActivity.sIdle = true;
    }

    private static CallData hostCallData() {
        CallData data = new CallData();
        data.setChannelId("ch-100002");
        data.setAgoraToken("rtc-token");
        data.setDisplayRate(60);
        data.setAllow2Call(true);
        return data;
    }

    private void startCall(CallData data) {
        CallUser user = new CallUser("100002", "Lucia", "", 0, "F", 27, "Valencia");
        CallExtraInfo info = new CallExtraInfo(PageRecord.VIDEO, PageSource.Normal, null, null, 0, null,
                "100009_100002_1", null, false, false, 60, 0, null, null, false);
        CallActivity.CallLauncher.INSTANCE.startCall(host, false, user, "", data, info, false);
    }

    @Test
    public void callingAHostOpensTheCallPageWithItsChannelAndRate() {
        startCall(hostCallData());
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), intent.getComponent().getClassName());

        CallActivity page = Robolectric.buildActivity(CallActivity.class, intent).create().get();

        assertFalse(page.isFinishing());
        assertEquals("100002", page.getTargetUid());
        assertEquals("ch-100002", page.getChannelId());
        assertEquals("rtc-token", page.getAgoraToken());
        assertEquals(60, page.getRate());
        assertTrue(page.isEnough());
        assertFalse(page.isIncoming());
    }

    /** A video call already running blocks a second launch: no page is started. */
    @Test
    public void noSecondCallPageWhileInACall() {
        VideoCallActivity.isInCall = true;
        startCall(hostCallData());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    /** A call page that no launch started (no call in progress) closes itself at once. */
    @Test
    public void aCallPageWithoutACallFinishes() {
        startCall(hostCallData());
        Intent intent = shadowOf(host).getNextStartedActivity();
        CallActivity.sIdle = true;
        CallActivity page = Robolectric.buildActivity(CallActivity.class, intent).create().get();
        assertTrue(page.isFinishing());
    }
}
