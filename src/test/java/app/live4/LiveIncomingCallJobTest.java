package app.live4;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.CallData;
import com.alnera.video.vibe.lib_commons.model.CallExtraInfo;
import com.alnera.video.vibe.lib_commons.model.CallUser;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.call.activity.CallActivity;
import app.eventbus.EventBus;
import app.live.message.NotificationCmdAck;
import app.text.AppHelper;
import app.user.UserRepository;
import call.snapshot.CallSnapshot;
import localserver.LocalServer;
import start.HiddenNameContext;
import start.LocalBackend;
import start.SkippedStartup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A call that rings in the live room: IncomingCallPresenter gets the call push (code 8199 with a
 * CallSnapshot), reads the caller through the call service (chat.navigation.CallController, looked
 * up in the service registry), shows the incoming-call dialog with the caller's name and rings; the
 * accept button opens the call page as an incoming call on the pushed channel, and an unanswered
 * call stops ringing after the service's ring time.
 * <p>
 * Setup in place of the start-up the run doesn't reach: the local server and vibe.server, the
 * cloud config init. The caller is one the app already knows (in the
 * user repository's memory cache), as the user list and chats put them there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class LiveIncomingCallJobTest {

    private FragmentActivity room;

    @Before
    public void start() throws Exception {
        LocalBackend.start();
        SkippedStartup.cloudConfig();
        UserInfo caller = new UserInfo();
        caller.setUid("7001");
        caller.setNickName("Lucia");
        UserRepository.INSTANCE.getUserCache().put("7001", caller);

        room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(room);
        room.setContentView(root);
        new IncomingCallPresenter(root, room);
        shadowOf(Looper.getMainLooper()).idle();

        CallData data = new CallData();
        data.setChannelId("ch-42");
        CallUser user = new CallUser("7001", "Lucia", "", 0, "F", 24, "");
        EventBus.post(new NotificationCmdAck(8199, new CallSnapshot(user, "ch-42", data, "s1", new CallExtraInfo())));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        LocalServer.stop();
    }

    @Test
    public void acceptingTheRingingCallOpensTheCallPageOnItsChannel() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("Lucia", ((TextView) dialog.findViewById(R.id.oba)).getText().toString());

        dialog.findViewById(R.id.n1m).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(CallActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra(AppHelper.removeMarkers("KEY(_IS)_IN*COM+ING"), false));
        assertEquals("ch-42", started.getStringExtra(AppHelper.removeMarkers("KEY(_CH)ANN*EL_+ID")));
    }

    @Test
    public void anUnansweredCallStopsRingingAfterTheRingTime() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(39));
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(dialog.isShowing());
    }
}
