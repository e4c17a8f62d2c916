/*
 * Declares a live-session contract plus static helpers in LiveSessionDefaults that emulate default
 * arguments with a bit mask: each set bit replaces one argument with a fixed default before the
 * call is forwarded to enterLive or startLive.
 */
package app.live3;

import android.content.Context;

import com.alnera.video.vibe.lib_commons.model.LiveStatParamModel;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.live.GameInfo;
import com.alnera.video.vibe.lib_commons.model.live.RoomModeType;

import java.util.List;

public interface LiveSession {

    final class LiveSessionDefaults {

        /**
         * Bits 4, 8 and 16 replace flag with FALSE, value with -1 and roomMode with
         * RoomModeType.MODE_NONE's value; bits 1 and 2 are never checked, so context and text
         * always pass through. For mask 24, flag is kept, value becomes -1 and the mode becomes
         * MODE_NONE.
         */
        public static void enterLiveWithDefaults(LiveSession liveSession, Context context, String text, Boolean flag, int value, int roomMode, int mask) {
            liveSession.enterLive(context, text, (mask & 4) != 0 ? Boolean.FALSE : flag, (mask & 8) != 0 ? -1 : value, (mask & 16) != 0 ? RoomModeType.MODE_NONE.getValue() : roomMode);
        }

        public static void startLiveWithDefaults(LiveSession liveSession, Context context, UserInfo userInfo, String text, int value, List list, int value2, String text2, GameInfo gameInfo, LiveRoomInfo2 roomInfo, int mask) {
            // Bits 16 through 256 default list, value2, text2, gameInfo and roomInfo in that
            // order; mask 496 sets all five, giving null, 0, null, null and a new LiveRoomInfo2
            // built from false flags, 0 and nulls.
            liveSession.startLive(context, userInfo, text, value, (mask & 16) != 0 ? null : list, (mask & 32) != 0 ? 0 : value2, (mask & 64) != 0 ? null : text2, (mask & 128) != 0 ? null : gameInfo, (mask & 256) != 0 ? new LiveRoomInfo2(false, false, false, 0, null, null, null) : roomInfo);
        }
    }

    void enterLive(Context context, String text, Boolean flag, int value, int roomMode);

    LiveStatParamModel getStatParams();

    int getMode();

    int getRoomLevel();

    void startLive(Context context, UserInfo userInfo, String text, int value, List<String> list, int value2, String text2, GameInfo gameInfo, LiveRoomInfo2 roomInfo);

    void stopLive();
}
