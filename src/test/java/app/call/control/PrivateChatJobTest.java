package app.call.control;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.locator.ResourceHelper;
import app.recent.RecentContactManager2;
import app.text.StringDecoder;
import chat.ChatFragment;
import chat.navigation.ChatScreenRouter;

import com.alnera.video.vibe.lib_commons.constants.ChatScreenType;
import com.netease.nimlib.local.LocalImServer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import localserver.LocalServer;
import start.HiddenNameContext;
import start.SkippedStartup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 1:1 chat over the in-process IM: a text from the other account reaches this side and shows in
 * the conversation list (RecentContactManager2, which the chat list pages) with one unread; the
 * conversation opened as LiveCallChatActivity.start builds its intent (its extras, with the P2P
 * type the activity adds, through the registered ChatScreenRouter) shows it; a text sent from the
 * page reaches the other account's history and shows in the page and as the conversation's last
 * message; the other account's next text shows in the open page.
 * <p>
 * Setup in place of the start-up steps the run doesn't reach: the local server, the cloud config
 * init, the IM SDK init (NimInitTask as DatingApplication launches
 * it) and the IM sign-in with a token the backend registered (the app's own IM sign-in stops
 * earlier, see ImSignInJobTest's package). What the test does in place of the app:
 * <ul>
 * <li>the activity (it opens to resumed, see LiveCallChatJobTest, but its first layout pass stops
 * at the screen's gift layer: ChatScreenFragment adds GiftEffectFragment, whose
 * LiveRoomGiftStreamerLayout stops at the hidden colour of MultiScrollNumberTextView.java:47) is
 * left out: the message page the screen adds (ChatFragment, the screen's arguments) is hosted
 * alone, in an activity whose intent carries those arguments (the page takes its view models from
 * its parent fragment, else the activity);</li>
 * <li>the reply is sent as the input panel's send button sends it (ChatInputPanel2.onClick): a text
 * message with the page's remote extension, through the page's ModuleProxy.sendMessage (the panel
 * itself is driven by chat.ChatInputJobTest).</li>
 * </ul>
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class PrivateChatJobTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static RecentContact conversationWith(String account) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            for (RecentContact c : RecentContactManager2.INSTANCE.recentContacts.getValue()) {
                if (account.equals(c.getContactId())) {
                    return c;
                }
            }
            idle(20);
            Thread.sleep(10);
        }
        return null;
    }

    private static String lastText(List<IMMessage> list) {
        return list.isEmpty() ? null : list.get(list.size() - 1).getContent();
    }

    @Test
    public void aTextComesInShowsWithItsUnreadCountAndTheReplyGoesOut() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        SkippedStartup.imSignedIn();
        RecentContactManager2 recent = RecentContactManager2.INSTANCE;

        LocalImServer.injectIncomingMessage("100002", "100009", "hello from 100002");
        RecentContact conversation = conversationWith("100002");
        assertEquals("hello from 100002", conversation.getContent());
        assertEquals(1, conversation.getUnreadCount());

        LiveCallChatActivity.Launcher.start(application, "100002", null, null);
        Intent intent = shadowOf(application).getNextStartedActivity();
        assertEquals(LiveCallChatActivity.class.getName(), intent.getComponent().getClassName());
        Bundle extras = intent.getExtras();
        extras.putSerializable(StringDecoder.decode("typ(e"), SessionTypeEnum.P2P);
        Fragment screen = ResourceHelper.requireService(ChatScreenRouter.class)
                .newFragment(extras, ChatScreenType.Default.INSTANCE).getFirst();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class,
                new Intent().putExtras(screen.getArguments())).setup().get();
        ChatFragment page = new ChatFragment();
        page.setArguments(new Bundle(screen.getArguments()));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        idle(500);
        assertEquals("hello from 100002", lastText(page.messagePanel.getMsgList()));

        IMMessage reply = MessageBuilder.createTextMessage(page.getPeerAccount(), page.getSessionType(), "hi back");
        Map<String, Object> extension = new HashMap<>();
        page.fillMessageExtension(extension);
        reply.setRemoteExtension(extension);
        assertTrue(page.sendMessage(reply, false));
        idle(500);
        assertEquals("hi back", lastText(page.messagePanel.getMsgList()));
        List<IMMessage> theirs = LocalImServer.historyOf("100002");
        assertEquals("hi back", lastText(theirs));
        assertEquals(MsgDirectionEnum.In, theirs.get(theirs.size() - 1).getDirect());
        for (int i = 0; i < 300 && !"hi back".equals(conversationWith("100002").getContent()); i++) {
            idle(20);
            Thread.sleep(10);
        }
        assertEquals("hi back", conversationWith("100002").getContent());

        LocalImServer.injectIncomingMessage("100002", "100009", "second");
        idle(500);
        assertEquals("second", lastText(page.messagePanel.getMsgList()));
        assertEquals(3, page.messagePanel.getMsgList().size());
    }
}
