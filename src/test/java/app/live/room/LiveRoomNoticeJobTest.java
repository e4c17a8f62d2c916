package app.live.room;

import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alnera.video.vibe.lib_commons.model.live.LiveChannelInfo;
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;
import com.google.gson.Gson;
import com.netease.nimlib.local.LocalImServer;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.audio2.ActivityLifecycleTracker;
import app.device2.RoomActivity;
import app.live.command.CustomNotificationType;
import app.liveroom.ui.GameGiftShareHolder;
import app.text.AppHelper;
import com.alnera.video.vibe.R;
import start.HiddenNameContext;
import start.SkippedStartup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The server's live-room notices over the IM reach the room as its TaggedValue events: the room
 * kick (KickOutRoom, read into KickOutRoomCmd) reaches LiveRoomController2 as 4136, which shows
 * the kick message in the room of that live id. The game-win share notice (GameWinShareGift, read
 * into GiftShareCmd) reaches the room's GameGiftShareHolder as a GameShareEvent, which opens the
 * share dialog when the game is the room's and a seat holds someone else. The level-up notice
 * (UserLevelUpdate, read into LevelUpdateCmd) goes on the level dispatcher's channel, whose loop
 * (LevelUpdateCoroutine) shows the level dialog over a live room screen. Setup as
 * AnchorLiveEndNoticeJobTest (ActivityLifecycleTracker registered as MonthlyCardDialogJobTest does).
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

    @Test
    public void theGameWinShareNoticeOpensTheShareDialog() throws Exception {
        SkippedStartup.imSignedIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GameGiftShareHolder holder = new GameGiftShareHolder(new FrameLayout(host), host);
        shadowOf(Looper.getMainLooper()).idle();
        holder.roomViewModel.getRoomMode().setValue(2);
        holder.roomViewModel.getDefaultGameId().setValue("G1");
        holder.roomViewModel.getRoomInfo().setValue(new Gson().fromJson("{\"mic_list\":[{\"uid\":\"u2\"}]}", LiveRoomInfo.class));

        LocalImServer.injectCustomNotification("1", "100009", "{\"" + AppHelper.decode("cmd(_id") + "\":"
                + CustomNotificationType.GameWinShareGift.getType() + ",\"game_id\":\"G1\",\"count_down\":5}");
        long end = System.currentTimeMillis() + 10_000;
        while (holder.getShareDialog() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        assertNotNull("the share dialog is shown", holder.getShareDialog());
    }

    @Test
    public void theLevelUpNoticeShowsItsDialogOverTheRoom() throws Exception {
        SkippedStartup.imSignedIn();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        Robolectric.buildActivity(Room.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        LocalImServer.injectCustomNotification("1", "100009", "{\"" + AppHelper.decode("cmd(_id") + "\":"
                + CustomNotificationType.UserLevelUpdate.getType() + ",\"after_level\":5,\"msg\":\"Level 5\"}");
        long end = System.currentTimeMillis() + 10_000;
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        assertNotNull("the level-up dialog is shown", ShadowDialog.getLatestDialog());
        assertEquals("Level 5", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.gek)).getText().toString());
    }

    /** A live room screen on top, as LevelUpdateCoroutine looks for. */
    public static class Room extends RoomActivity {
        @Override
        public int getLayoutRes() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void initViews() {
        }
    }
}
