package chat;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.call.control.LiveCallChatActivity;
import app.chat.input.CallPanelView;
import app.locator.ResourceHelper;
import app.text.StringDecoder;
import chat.navigation.ChatScreenRouter;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.constants.ChatScreenType;
import com.netease.nimlib.local.LocalImServer;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.time.Duration;
import java.util.List;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 1:1 chat page's input panel (the CallPanelView ChatFragment builds through
 * ChatScreen.ChatScreenFactory into its R.id.oqb): a text typed into the panel's edit text turns
 * the send button on; its click sends the text through the page (it shows in the page's list and
 * reaches the other account on the in-process IM), and the panel is reset (empty text, send button
 * off). The page opens with the emoji picker and the gift panel closed (the panel opens each only
 * from GONE).
 * <p>
 * Setup in place of the start-up steps the run doesn't reach, as in PrivateChatJobTest: the local
 * server, the cloud config init, the IM SDK init and the IM
 * sign-in with a token the backend registered. The page (ChatFragment with the arguments
 * LiveCallChatActivity.start's intent gives the screen through the registered ChatScreenRouter) is
 * hosted alone: the activity stops at ChatLifecycleTrigger.kt:93 and the screen's gift layer at the
 * hidden colour of MultiScrollNumberTextView.java:47 (see PrivateChatJobTest).
 * <p>
 * The text is put into the edit text without the tap that precedes typing: a touch on it runs the
 * panel's onInputReady, whose keyboard show 200 ms later asks for the input-method service by a
 * hidden name (BackgroundTaskRunner.java:78, kind 9), gets null and throws (a known limit).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class ChatInputJobTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String lastText(List<IMMessage> list) {
        return list.isEmpty() ? null : list.get(list.size() - 1).getContent();
    }

    @Test
    public void aTextTypedInThePanelIsSentAndThePanelIsReset() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        SkippedStartup.imSignedIn();

        LiveCallChatActivity.Launcher.start(application, "100002", null, null);
        Intent intent = shadowOf(application).getNextStartedActivity();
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

        assertTrue(page.inputPanel instanceof CallPanelView);
        assertEquals(View.GONE, page.requireView().findViewById(R.id.ocp).getVisibility());
        assertEquals(View.GONE, page.requireView().findViewById(R.id.oca).getVisibility());
        EditText input = page.requireView().findViewById(R.id.n7l);
        View send = page.requireView().findViewById(R.id.n1s);
        assertFalse(send.isEnabled());
        input.setText("typed in the panel");
        assertTrue(send.isEnabled());
        assertTrue(send.performClick());
        idle(500);

        assertEquals("typed in the panel", lastText(page.messagePanel.getMsgList()));
        List<IMMessage> theirs = LocalImServer.historyOf("100002");
        assertEquals("typed in the panel", lastText(theirs));
        assertEquals(MsgDirectionEnum.In, theirs.get(theirs.size() - 1).getDirect());
        assertEquals("", input.getText().toString());
        assertFalse(send.isEnabled());
    }
}
