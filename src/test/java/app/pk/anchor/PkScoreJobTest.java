package app.pk.anchor;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.alnera.video.vibe.live.base_comm.BaseRoomParams;
import com.alnera.video.vibe.live.view.PKScoreProgressView;
import com.netease.nimlib.local.LocalImServer;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.audience.RoomInfoFragment;
import app.live.command.CustomNotificationType;
import app.text.AppHelper;
import start.HiddenNameContext;
import start.SkippedStartup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A PK's score shows in the live room: the room's PK fragment (RoomInfoFragment, with the PK score
 * bar of PkRoomView) takes the server's score notice (a custom notification over the IM, id
 * PKRoomScoreChange), which CustomNotificationObserver and NotificationParser read into a
 * PkScoreCmd and hand on under the PK event code its one reader takes (69638), and the bar shows
 * both sides' scores.
 * <p>
 * The notice's id key is the name the parser reads it under (its hidden-string helper hands it back
 * with its markers; nothing is decoded), written through the same helper; the score fields carry
 * PkScoreCmd's field names (the tree gives no server names for them). Setup in place of the
 * start-up steps the Robolectric run doesn't reach (it stops at the hidden connectivity name): the
 * local server and vibe.server, the cloud config init, the IM SDK init (NimInitTask, which
 * registers the custom notification observer) and the IM sign-in with a token the backend
 * registered. The fragment is hosted alone,
 * with the room params the room screen hands it (the room screen stops at its hidden colour,
 * CircularProgressView.java:49).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class PkScoreJobTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void theServersScoreNoticeShowsOnThePkBar() throws Exception {
        RuntimeEnvironment.getApplication();
        SkippedStartup.imSignedIn();

        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RoomInfoFragment pk = new RoomInfoFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(AppHelper.removeMarkers("roo(m_d)ata"), new BaseRoomParams("100001", ""));
        pk.setArguments(arguments);
        room.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pk).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        PKScoreProgressView bar = pk.getView().findViewById(com.alnera.video.vibe.R.id.onr);
        assertEquals("", bar.leftScoreView.getText().toString());

        LocalImServer.injectCustomNotification("1", "100009", "{\"" + AppHelper.decode("cmd(_id") + "\":"
                + CustomNotificationType.PKRoomScoreChange.getType() + ",\"leftScore\":30,\"rightScore\":10}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("30", bar.leftScoreView.getText().toString());
        assertEquals("10", bar.rightScoreView.getText().toString());
    }
}
