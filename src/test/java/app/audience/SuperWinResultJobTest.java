package app.audience;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.alnera.video.vibe.live.base_comm.BaseRoomParams;
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;
import com.netease.nimlib.local.LocalImServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import adapter.ListItem;
import app.chat.item.ProgressItem;
import app.live.command.CustomNotificationType;
import app.text.AppHelper;
import app.viewmodel.LiveRoomViewModel;
import start.HiddenNameContext;
import start.SkippedStartup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The room's super-win round result reaches the room's chat: the server's winning notice (a custom
 * notification over the IM, id SuperWinWinning) is read by the app's CustomNotificationObserver and
 * NotificationParser into a LiveRewardCmd and posted; the room's ChatFragment adds it to the chat as
 * a result line (reward and winner count) when it names the live the room shows, and leaves out a
 * notice for another live.
 * <p>
 * The notice's id key is the name the parser reads it under (its hidden-string helper hands the
 * name back with its markers; nothing is decoded), written here through the same helper, as the
 * local backend writes the field names the client reads. Setup in place of the start-up steps the
 * Robolectric run doesn't reach (it stops at the hidden connectivity name): the local server and
 * vibe.server, the cloud config init, the IM SDK init (NimInitTask, which registers the custom
 * notification observer) and the IM sign-in with a token the backend registered. The room info (chat room and live id) comes
 * from the room's enter call on the server, which the room screen can't make here (README), so the
 * test sets it in the room's view model as that call's result does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class SuperWinResultJobTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static List<ProgressItem> results(ChatFragment chat) {
        List<ProgressItem> found = new ArrayList<>();
        for (ListItem item : chat.getChatAdapter().getMessages()) {
            if (item instanceof ProgressItem) {
                found.add((ProgressItem) item);
            }
        }
        return found;
    }

    private static String winning(String liveId, int reward, int winners) {
        return "{\"" + AppHelper.decode("cmd(_id") + "\":" + CustomNotificationType.SuperWinWinning.getType() + ",\"live_id\":\"" + liveId
                + "\",\"reward\":" + reward + ",\"winner_cnt\":" + winners + "}";
    }

    @Test
    public void theRoundsWinningShowsInTheRoomsChat() throws Exception {
        RuntimeEnvironment.getApplication();
        SkippedStartup.imSignedIn();

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaseRoomParams params = new BaseRoomParams("100001", "");
        params.setRoomType(0);
        ChatFragment chat = ChatFragment.newInstance(params);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chat).commitNow();
        idle(100);
        LiveRoomInfo info = new LiveRoomInfo();
        info.setChatRoomId("R1");
        info.setLiveId("L1");
        new ViewModelProvider(activity).get(LiveRoomViewModel.class).getRoomInfo().setValue(info);
        idle(1000);

        LocalImServer.injectCustomNotification("1", "100009", winning("L2", 800, 5));
        LocalImServer.injectCustomNotification("1", "100009", winning("L1", 500, 3));
        for (int i = 0; i < 100 && results(chat).isEmpty(); i++) {
            idle(100);
            Thread.sleep(20);
        }
        idle(500);
        List<ProgressItem> shown = results(chat);
        assertEquals(1, shown.size());
        assertEquals(500, shown.get(0).current);
        assertEquals(3, shown.get(0).total);
    }
}
