package app.call10;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.netease.nimlib.local.LocalImServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;

import app.audio2.ActivityLifecycleTracker;
import app.call.activity.CallBackActivity;
import app.im.ExtensionKeys;
import app.live.command.CustomNotificationType;
import app.message2.CallMessage;
import app.reflect.AttachJson;
import app.text.AppHelper;
import app.text.StringDecoder;
import app.user.UserManager;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import start.HiddenNameContext;
import start.SkippedStartup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The call notices over the IM that the first commit's NotificationCmdHandler serves, as
 * CustomNotificationObserver hands them on: a fixed call duration (FixedCallDuration) is stored on
 * the ended call's message of that channel (delayedFixedDurationReport, after 1 s), and a call-back
 * notice (CallBack) opens the call-back page for an anchor (callBackCmdHandler, after 800 ms; the
 * page itself stops at its ringer, so only its start is checked). Setup as AnchorLiveEndNoticeJobTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class CallNoticeJobTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void theFixedDurationNoticeMarksTheCallMessage() throws Exception {
        SkippedStartup.imSignedIn();
        AttachJson data = new AttachJson();
        data.put(StringDecoder.removeMarkers("act(ion"), 3);
        CallMessage call = new CallMessage();
        call.fromJson2(data);
        IMMessage message = MessageBuilder.createCustomMessage("200", SessionTypeEnum.P2P, call);
        message.setRemoteExtension(Collections.singletonMap(ExtensionKeys.KeyCallChannelId.getKey(), "ch1"));
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, false);

        LocalImServer.injectCustomNotification("1", "100009", "{\"" + AppHelper.decode("cmd(_id") + "\":"
                + CustomNotificationType.FixedCallDuration.getType()
                + ",\"target_uid\":\"200\",\"duration_second\":60,\"channel_id\":\"ch1\"}");
        String key = AppHelper.removeMarkers("fix(_du)rat*ion");
        long end = System.currentTimeMillis() + 10_000;
        while ((message.getLocalExtension() == null || !message.getLocalExtension().containsKey(key))
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertNotNull("the call message got its local extension", message.getLocalExtension());
        assertEquals(60, message.getLocalExtension().get(key));
    }

    @Test
    public void theCallBackNoticeOpensTheCallBackPageForAnAnchor() throws Exception {
        SkippedStartup.imSignedIn();
        UserInfo me = new UserInfo();
        me.setUid("100009");
        me.setUtype(AppHelper.removeMarkers("t_a(nch)or"));
        UserManager.saveUserInfo(me);
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        AppCompatActivity top = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        LocalImServer.injectCustomNotification("1", "100009", "{\"" + AppHelper.decode("cmd(_id") + "\":"
                + CustomNotificationType.CallBack.getType() + ",\"target_uid\":\"300\",\"nick_name\":\"Mia\",\"age\":\"25\",\"rate\":\"60\"}");
        Intent started = null;
        long end = System.currentTimeMillis() + 10_000;
        while (started == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            started = shadowOf(top).getNextStartedActivity();
        }
        assertNotNull("the call-back page is started", started);
        assertEquals(CallBackActivity.class.getName(), started.getComponent().getClassName());
    }
}
