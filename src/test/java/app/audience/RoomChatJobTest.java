package app.audience;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.alnera.video.vibe.live.base_comm.BaseRoomParams;
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;
import com.netease.nimlib.local.LocalChatRooms;

import java.time.Duration;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import adapter.ListItem;
import app.chat.item.TextItem;
import app.eventbus.EventBus;
import app.model3.TaggedValue;
import app.viewmodel.LiveRoomViewModel;
import start.HiddenNameContext;
import start.SkippedStartup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Room chat: the live room's chat (ChatFragment, hosted as the room screen hosts it, with the room's
 * shared LiveRoomViewModel) enters the room's IM chat room when the room info names it, sends what
 * the user types (room event 4101, which the room's input posts) through ChatRoomController, and
 * shows the messages others say in the room, through the in-process IM stand-in.
 * <p>
 * Setup in place of the start-up steps the Robolectric run doesn't reach (it stops at the hidden
 * connectivity name): the local server and vibe.server, the cloud config init (ConfigInitTask, as
 * DatingApplication builds its options), the IM SDK init (NimInitTask, as DatingApplication launches
 * it) and the IM sign-in with a token the backend registered. The room info comes from the room's enter call
 * on the server, which the room screen can't make here (README), so the test sets it in the room's
 * view model as that call's result does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class RoomChatJobTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void theRoomsChatEntersTheRoomSendsAndShowsWhatOthersSay() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        SkippedStartup.imSignedIn();

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaseRoomParams params = new BaseRoomParams("100001", "");
        params.setRoomType(0);
        ChatFragment chat = ChatFragment.newInstance(params);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chat).commitNow();
        idle(100);
        LiveRoomInfo info = new LiveRoomInfo();
        info.setChatRoomId("R1");
        new ViewModelProvider(activity).get(LiveRoomViewModel.class).getRoomInfo().setValue(info);
        idle(1000);
        assertTrue(chat.getLoggedIn());

        EventBus.post(new TaggedValue(4101, "hello room"));
        idle(1000);
        assertTrue(chat.getLoggedIn());

        LocalChatRooms.injectChatRoomMessage("R1", "100002", "hi there");
        TextItem said = null;
        for (int i = 0; i < 100 && (said == null || !"100002".equals(said.title)); i++) {
            idle(100);
            Thread.sleep(20);
            for (ListItem item : chat.getChatAdapter().getMessages()) {
                if (item instanceof TextItem) {
                    said = (TextItem) item;
                }
            }
        }
        assertEquals("hi there", said.content);
        assertEquals("100002", said.title);
    }
}
