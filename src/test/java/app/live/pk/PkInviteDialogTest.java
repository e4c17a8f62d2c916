package app.live.pk;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alnera.video.vibe.lib_commons.model.live.AnchorInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;
import start.LocalBackend;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.eventbus.EventBus;
import app.live.message.NotificationCmdEvent;
import app.text.StringDecoder;
import start.HiddenNameContext;
import start.SkippedStartup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The PK invite an anchor receives: PkRoomPanel adds PkInviteDialog (inviting anchor, live id,
 * its tag) when an anchor-match command of type 1 arrives; the dialog counts 10 seconds down on its
 * reject button, second by second, and at 0 closes itself and posts the close command 69633. Back
 * and outside taps don't close it.
 * <p>
 * Setup in place of the start-up the run doesn't reach: the local server and vibe.server, the cloud
 * config init (ConfigInitTask, as DatingApplication builds its options).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class PkInviteDialogTest {

    private final List<Integer> posted = new ArrayList<>();

    @Subscribe
    public void onCommand(NotificationCmdEvent event) {
        posted.add(event.code);
    }

    @Before
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        LocalBackend.start();
        SkippedStartup.cloudConfig();
        EventBus.bus.register(this);
    }

    @After
    public void stop() {
        EventBus.bus.unregister(this);
        LocalServer.stop();
    }

    @Test
    public void theInviteCountsTenSecondsDownThenClosesAndPostsTheCloseCommand() {
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AnchorInfo inviter = new AnchorInfo();
        inviter.setNickname("Lucia");
        inviter.setAge(27);
        PkInviteDialog dialog = new PkInviteDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(StringDecoder.decode("key(_in)vit*e_u+ser"), inviter);
        bundle.putString(StringDecoder.decode("key(_li)ve_*id"), "L1");
        dialog.setArguments(bundle);
        room.getSupportFragmentManager().beginTransaction()
                .add(dialog, StringDecoder.decode("PKR(oom)Inv*ite+Dia,log")).commitAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idle();

        TextView name = dialog.nicknameText;
        assertEquals("Lucia", name.getText().toString());
        assertFalse(dialog.isCancelable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("(7s)", dialog.timerButton.getText().toString());
        assertTrue(dialog.isAdded());
        assertEquals(List.of(), posted);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(69633), posted);
        assertFalse(dialog.isAdded());
    }
}
