package app.call.control;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nimlib.local.LocalImServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.UserProfileActivity;
import app.text.AppHelper;
import app.user.UserManager;
import localserver.LocalServer;
import start.HiddenNameContext;
import start.JobSetup;
import start.LocalBackend;
import start.SkippedStartup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tap on the sender's avatar in the call-chat page's message list: the row's holder
 * (MsgViewHolderBase) posts a ChatScreenRequest (sender, the list's screen type, the session), which
 * LiveCallChatActivity.startUserInfoEvent takes up and hands to DeviceUtils.startRequest, and the
 * sender's profile (UserProfileActivity) opens. Setup as LiveCallChatJobTest; the row is created and
 * bound through the list's MsgAdapter, the page not being laid out, in a Holo theme (the material
 * progress drawable of the row's sending spinner does not inflate under Robolectric).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class ChatAvatarProfileJobTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void aTapOnTheSendersAvatarOpensTheirProfile() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        LocalBackend.start();
        SkippedStartup.cloudConfig();
        SkippedStartup.imInit();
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

        MsgAdapter adapter = page.getChatFragment().getChatListFragment().messagePanel.getAdapter();
        MsgAdapter.ItemHolder row = adapter.onCreateViewHolder(
                new FrameLayout(new ContextThemeWrapper(page, android.R.style.Theme_Holo_Light)), adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        // The received message's avatar: the first view of the row's first line.
        ((ViewGroup) ((ViewGroup) row.itemView).getChildAt(0)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // The gate check reads the user table off the main thread before it starts the page.
        Intent started = JobSetup.awaitStartedActivity(page);
        assertNotNull("the sender's profile is started", started);
        assertEquals(UserProfileActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("100002", started.getStringExtra(AppHelper.decode("ext(ra_)use*r_i+d")));
    }
}
