package app.device2;

import app.audio2.ActivityTracker;
import app.live.model.SmallWindowConfig;
import ui.liveroom.LiveRoomActivity;
import com.alnera.video.vibe.live.intimate.PrivateRoomActivity;
import app.chatroom3.LiveRoomReporter;
import app.text.AppHelper;

public final class RoomStateUtil {
    public static SmallWindowConfig routeHandler;

    /**
     * Returns the room id only while a RoomActivity is current and the id is set. Every other case
     * takes the same fallback as getCurrentId.
     */
    public static String getCurrentName() {
        String name;
        if (ActivityTracker.INSTANCE.getCurrentActivity() instanceof RoomActivity) {
            name = LiveRoomReporter.roomId;
            if (name != null) {
                return name;
            }
        }

        name = AppHelper.removeMarkers("");
        return name;
    }

    /**
     * Checks foregroundActivity, not the currentActivity() used by the id getters.
     */
    public static boolean isAudioRoom() {
        return ActivityTracker.foregroundActivity instanceof LiveRoomActivity;
    }

    /**
     * Same rule as getCurrentName, but reads LiveRoomReporter.liveId.
     */
    public static String getCurrentId() {
        String id;
        if (ActivityTracker.INSTANCE.getCurrentActivity() instanceof RoomActivity) {
            id = LiveRoomReporter.liveId;
            if (id != null) {
                return id;
            }
        }

        id = AppHelper.removeMarkers("");
        return id;
    }

    /**
     * True while a room screen (a RoomActivity) is the current activity: the same test
     * getCurrentName and getCurrentId make before reading the room, which UserInfoCardFragment
     * asks before reading the stat params from that screen's roomParams.
     */
    public static boolean isMultiRoom() {
        return ActivityTracker.INSTANCE.getCurrentActivity() instanceof RoomActivity;
    }

    public static boolean isVideoRoom() {
        return ActivityTracker.foregroundActivity instanceof PrivateRoomActivity;
    }

    /**
     * True while any room screen is up: the audio room or the private video room in front, or a
     * RoomActivity current.
     */
    public static boolean isInRoom() {
        return isAudioRoom() || isVideoRoom() || isMultiRoom();
    }
}
