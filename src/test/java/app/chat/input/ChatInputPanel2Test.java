package app.chat.input;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import app.call.control.LiveCallChatActivity;
import app.chat4.LockState;
import app.session.ExhaustedLevel;
import app.session.FreeTimesState;
import chat.ChatFragment;

import com.alnera.video.vibe.R;
import com.netease.nimlib.local.LocalImServer;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.time.Duration;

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
 * The 1:1 chat input panel's send rules (ChatInputPanel2.updateSendButton and the send click's
 * checkPermission, which asks the page's checkCanChat), on the panel ChatFragment builds: text of
 * blanks only leaves the send button off; a locked chat (the lock state the chat detail config
 * sets, FreeTimesLoader) refuses the send and keeps the typed text. The page is hosted alone with
 * the arguments LiveCallChatActivity.start gives (see ChatInputJobTest); the refusal case signs the
 * in-process IM in first (local server, cloud config, network settings, IM init, as
 * PrivateChatJobTest), so that a send that slipped through would reach the IM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class ChatInputPanel2Test {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static ChatFragment openPage() {
        Application application = RuntimeEnvironment.getApplication();
        LiveCallChatActivity.Launcher.start(application, "100002", null, null);
        Bundle extras = shadowOf(application).getNextStartedActivity().getExtras();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class, new Intent().putExtras(extras)).setup().get();
        ChatFragment page = new ChatFragment();
        page.setArguments(extras);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        idle(500);
        return page;
    }

    @Test
    public void blankTextLeavesTheSendButtonOff() {
        ChatFragment page = openPage();
        EditText input = page.requireView().findViewById(R.id.n7l);
        input.setText(" \n  ");
        assertFalse(page.requireView().findViewById(R.id.n1s).isEnabled());
    }

    @Test
    public void aLockedChatRefusesTheSendAndKeepsTheText() throws Exception {
        SkippedStartup.imSignedIn();
        ChatFragment page = openPage();

        page.getChatViewModel().lockState.setValue(new FreeTimesState(ExhaustedLevel.IM_FREE_TIMES_EXHAUSTED_LOCK, 0));
        idle(600);
        assertEquals(LockState.ShowLock, page.getChatViewModel().getUiState().getValue().lockState);
        EditText input = page.requireView().findViewById(R.id.n7l);
        View send = page.requireView().findViewById(R.id.n1s);
        input.setText("not while locked");
        assertTrue(send.isEnabled());
        send.performClick();
        idle(500);

        for (IMMessage m : LocalImServer.historyOf("100002")) {
            assertFalse("not while locked".equals(m.getContent()));
        }
        assertTrue(page.messagePanel.getMsgList().isEmpty());
        assertEquals("not while locked", input.getText().toString());
    }
}
