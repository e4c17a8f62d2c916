package app.live4;

import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.netease.nimlib.local.LocalImServer;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.fileutil.FileUtils;
import app.live.command.CustomNotificationType;
import app.live.message.LiveRoomInfo2;
import app.text.AppHelper;
import app.user.UserManager;
import start.HiddenNameContext;
import start.SkippedStartup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The server's live-end notice (a custom notification over the IM, id AnchorLiveEnd), which
 * NotificationParser reads into an AnchorLiveEndCmd, ends the anchor's own live of that id through
 * the live room's AnchorLiveEndController (handleEndCmd, then endLive, which flags the view model's
 * liveState; the stop request itself goes to the RPC gateway, not served). The controller is built
 * on a plain activity as the room builds it; the anchor's private call room (mode 2, two pending
 * lives) is the case endLive handles. The punish notice (AnchorPunish) shows the punishment's
 * notice dialog in a room that is not a private call. Setup as PaySuccessNoticeJobTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class AnchorLiveEndNoticeJobTest {

    @After
    public void stopServer() {
        FileUtils.INSTANCE.setPendingCount(0);
        LocalServer.stop();
    }

    @Test
    public void theLiveEndNoticeEndsTheAnchorsLive() throws Exception {
        SkippedStartup.imSignedIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AnchorLiveEndController controller = new AnchorLiveEndController(new FrameLayout(host), host);
        shadowOf(Looper.getMainLooper()).idle();
        controller.roomViewModel.getRoomMode().setValue(2);
        controller.roomViewModel.getAnchorUserId().setValue(UserManager.getUid());
        FileUtils.INSTANCE.setPendingCount(2);
        controller.getRoomViewModel6().liveInfo.setValue(new Gson().fromJson("{\"live_id\":\"L7\"}", LiveRoomInfo2.class));

        LocalImServer.injectCustomNotification("1", "100009", "{\"" + AppHelper.decode("cmd(_id") + "\":"
                + CustomNotificationType.AnchorLiveEnd.getType() + ",\"live_id\":\"L7\"}");
        long end = System.currentTimeMillis() + 10_000;
        while (!Boolean.TRUE.equals(controller.getRoomViewModel6().liveState.getValue()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        assertEquals(Boolean.TRUE, controller.getRoomViewModel6().liveState.getValue());
        assertEquals(AppHelper.removeMarkers("end(_by)_se*rve+r_c,md"), controller.getLastEndReason());
    }

    @Test
    public void thePunishNoticeShowsItsDialog() throws Exception {
        SkippedStartup.imSignedIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AnchorLiveEndController controller = new AnchorLiveEndController(new FrameLayout(host), host);
        shadowOf(Looper.getMainLooper()).idle();

        LocalImServer.injectCustomNotification("1", "100009", "{\"" + AppHelper.decode("cmd(_id") + "\":"
                + CustomNotificationType.AnchorPunishment.getType() + ",\"msg\":\"Warning\",\"desc\":\"Rule 3\"}");
        long end = System.currentTimeMillis() + 10_000;
        while (controller.getPunishDialog() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        assertNotNull("the punish notice dialog is shown", controller.getPunishDialog());
    }
}
