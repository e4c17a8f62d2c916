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
import app.chat.item.RichTextItem;
import app.message2.GiftMsgAttachment;
import app.message2.GiftMsgAttachmentFillKt;
import app.viewmodel.LiveRoomViewModel;
import start.HiddenNameContext;
import start.SkippedStartup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A gift another member sends in the live room shows in the room's chat: the sender's app writes the
 * gift attachment (type 7, as GiftMessageSender fills it) into a chat room custom message; the
 * receiving room's ChatFragment, in the room's IM chat room, gets it through the app's attachment
 * parser (CustomAttachmentParser, registered at the IM start), ChatRoomController hands it on as a
 * gift event (kind 2) and ChatRoomManager adds it to the chat as a gift line (RichTextItem) with
 * the sender and the gift.
 * <p>
 * Setup in place of the start-up steps the Robolectric run doesn't reach (it stops at the hidden
 * connectivity name): the local server and vibe.server, the cloud config init, the IM SDK init
 * (NimInitTask, which registers the attachment parser) and the IM sign-in with a token the backend
 * registered. The room info comes from the
 * room's enter call on the server, which the room screen can't make here (README), so the test sets
 * it in the room's view model as that call's result does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class RoomGiftNoticeJobTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void aGiftSentInTheRoomShowsInItsChat() throws Exception {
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

        GiftMsgAttachment gift = new GiftMsgAttachment(7);
        GiftMsgAttachmentFillKt.fill(gift, "", "Rose", 10, 1, 0, "", "100002", "100001", "", 0, "", "g7",
                "", "Nina", "", "live", "", "", "c1", 1, 1, "Host", false, 0, 0, 0, false, 0, 0, 0, "",
                "R1", "L1", 0, "", "", "", "");
        LocalChatRooms.injectChatRoomMessage("R1", "100002", gift);
        RichTextItem shown = null;
        for (int i = 0; i < 100 && shown == null; i++) {
            idle(100);
            Thread.sleep(20);
            for (ListItem item : chat.getChatAdapter().getMessages()) {
                if (item instanceof RichTextItem) {
                    shown = (RichTextItem) item;
                }
            }
        }
        assertNotNull(shown);
        assertEquals("Rose", shown.richContent.getGiftName());
        assertEquals("100002", shown.title);
    }
}
