/*
 * Supplies session fields for analytics events: a version that starts at 2, and a tag. The tag is
 * the live room's mode type when the top activity is a RoomActivity, otherwise a fixed fallback
 * string.
 */
package app.game;

import app.audio2.ActivityTracker;
import app.chatroom3.LiveRoomReporter;
import app.device2.RoomActivity;
import app.text.AppHelper;

public final class GameSessionInfo {
    public static int version = 2;

    public static String getSessionTag() {
        String obj;
        ActivityTracker.INSTANCE.getClass();
        if (ActivityTracker.getTopActivity() instanceof RoomActivity) {
            LiveRoomReporter.INSTANCE.getClass();
            obj = String.valueOf(LiveRoomReporter.modeType);
        } else {
            obj = AppHelper.removeMarkers("");
        }
        return obj;
    }
}
