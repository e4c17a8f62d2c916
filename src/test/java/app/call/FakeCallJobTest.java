package app.call;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.alnera.video.vibe.DatingApplication;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.call.activity.VideoCallActivity;
import app.text.AppHelper;
import app.user.UserManager;
import start.HiddenNameContext;
import start.SkippedStartup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "the fake-call screens", the part that runs under the rules: CallManager.startCall (the
 * fake-call path that CallLauncherKt.startCall takes when the fake-video config is on or in first
 * review) launches StartCallCoroutine on the main dispatcher, which starts VideoCallActivity for the
 * host through VideoCallActivity.CallLauncher. The page itself stops while inflating: its
 * SMCircleProgressBar parses the hidden colour "#6C(57F)2"
 * (com/alnera/video/vibe/internal/widget/SMCircleProgressBar.java:59), so it is not opened here.
 * Set up as the start-up would (the start-up stops before them): the cloud config init
 * (DatingApplication's ConfigInitTask), the network info and the signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class FakeCallJobTest {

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
    }

    /** The fake call starts its video call page for the host, on a fake channel of the host. */
    @Test
    public void aFakeCallStartsTheVideoCallPageForTheHost() {
        List<Boolean> results = new ArrayList<>();
        CallManager.startCall(host, "100002", results::add, "", true, 30);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(true), results);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoCallActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("100002", intent.getStringExtra(AppHelper.decode("KEY(_TA)RGE*T_U+ID")));
        String channel = intent.getStringExtra(AppHelper.decode("KEY(_CH)ANN*EL_+ID"));
        assertTrue(channel, channel.startsWith(AppHelper.removeMarkers("fak(e_c)han*nel+_id,_") + "100002_"));
    }

    /** Without network no call starts: the caller hears false and no page opens. */
    @Test
    public void noFakeCallWithoutNetwork() {
        ConnectivityManager manager = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        List<Boolean> results = new ArrayList<>();
        CallManager.startCall(host, "100002", results::add, "", true, 30);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(false), results);
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
