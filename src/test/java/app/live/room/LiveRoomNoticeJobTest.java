package app.live.room;

import android.os.Looper;

import com.alnera.video.vibe.lib_commons.model.live.LiveChannelInfo;
import com.netease.nimlib.local.LocalImServer;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.live.command.CustomNotificationType;
import app.text.AppHelper;
import start.HiddenNameContext;
import start.SkippedStartup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The server's live-room notices over the IM reach the room as its TaggedValue events: the room
 * kick (KickOutRoom, read into KickOutRoomCmd) reaches LiveRoomController2 as 4136, which shows
 * the kick message in the room of that live id. Setup as AnchorLiveEndNoticeJobTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class LiveRoomNoticeJobTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void theKickNoticeShowsItsMessageInThatRoom() throws Exception {
        SkippedStartup.imSignedIn();
        LiveRoomController2 room = new LiveRoomController2("scene_room");
        room.setActive(true);
        room.liveInfo = new LiveChannelInfo();
        room.liveInfo.setLiveId("L7");

        LocalImServer.injectCustomNotification("1", "100009", "{\"" + AppHelper.decode("cmd(_id") + "\":"
                + CustomNotificationType.KickOutRoom.getType() + ",\"live_id\":\"L7\",\"msg\":\"Removed\"}");
        long end = System.currentTimeMillis() + 10_000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        assertEquals("Removed", ShadowToast.getTextOfLatestToast());
    }
}
