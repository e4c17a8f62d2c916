package app.call.control;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;

import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.netease.nim.base.common.NimSdkInitGate;
import com.netease.nimlib.local.LocalImServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.model2.BonusType;
import app.model2.IntimacyDetail;
import app.user.UserManager;
import chat.ChatFragment;
import localserver.LocalServer;
import start.HiddenNameContext;
import start.LocalBackend;
import start.SkippedStartup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The call-chat page: LiveCallChatActivity opened as LiveCallChatActivity.start builds its intent,
 * for a signed-in account, gets its fake-call trigger from the account's session
 * (ChatLifecycleTrigger.Factory.attach: the AccountSession that SessionModule declares and its
 * ChannelTaskManager), adds its chat screen for the account and shows the text the other account
 * sent, from the in-process IM; the intimacy detail the screen's view model publishes (in place of
 * its fetch, TimeFlowUpdater, which is RPC) reaches the message page's input panel (ChatLoader,
 * RoomPanelToggleJob), the page sharing the screen's view model.
 * <p>
 * Setup in place of the start-up steps the run doesn't reach: the local server, the cloud config
 * init, the IM SDK init and the IM sign-in with a token the
 * backend registered (see PrivateChatJobTest); the signed-in user as UserManager.saveUserInfo
 * stores it. The page is taken to resumed, not made visible: its first layout pass stops at the
 * gift layer's hidden colour (MultiScrollNumberTextView.java:47, through
 * LiveRoomGiftStreamerLayout's layout listener).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class LiveCallChatJobTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void theCallChatPageOpensForTheAccountAndShowsItsConversation() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        LocalBackend.start();
        SkippedStartup.cloudConfig();
        SkippedStartup.imInit();
        assertTrue(NimSdkInitGate.INSTANCE.isReady());
        UserInfo me = new UserInfo();
        me.setUid("100009");
        me.setToken("token-100009");
        UserManager.saveUserInfo(me);
        LocalImServer.registerToken("100009", "im-token");
        NIMClient.getService(AuthService.class).login(new LoginInfo("100009", "im-token"));
        LocalImServer.injectIncomingMessage("100002", "100009", "hello from 100002");

        LiveCallChatActivity.Launcher.start(application, "100002", null, null);
        Intent intent = shadowOf(application).getNextStartedActivity();
        LiveCallChatActivity page = Robolectric.buildActivity(LiveCallChatActivity.class, intent)
                .create().start().postCreate(null).resume().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(Lifecycle.State.RESUMED, page.getLifecycle().getCurrentState());
        assertEquals("100002", page.getChatAccount());
        ChatFragment messages = page.getChatFragment().getChatListFragment();
        assertSame(page, messages.requireActivity());
        assertEquals("100002", messages.getPeerAccount());
        List<IMMessage> shown = messages.messagePanel.getMsgList();
        assertEquals(1, shown.size());
        assertEquals("hello from 100002", shown.get(0).getContent());

        page.getChatFragment().getViewModel().callResult.setValue(
                new IntimacyDetail(null, 7L, 0L, BonusType.NONE, 0L, 0L, null, null, null, null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(7L, messages.inputPanel.getAnchorLimit());
    }
}
