/*
 * Starts a live room from a notification. The shorter overloads fill in defaults through the mask
 * bits, and the full overload builds a LiveRoomInfo2 and asks the LiveSession service to start the
 * room.
 */
package app.notify2;

import static app.text.AppHelper.getString;

import android.content.Context;

import app.live3.LiveRoomInfo2;
import app.live3.LiveSession;
import app.locator.ResourceHelper;

import java.util.Collections;

public final class NotificationSender {

    /** With the default source and no planInfo. */
    public static void sendNotification(Context context, String roomId, String coverUrl, boolean autoMic) {
        // 48 is 16 + 32, so both bits are set and source and planInfo take their defaults.
        sendNotification(context, roomId, coverUrl, autoMic, null, null, 48);
    }

    /** With the given source and no planInfo. */
    public static void sendNotification(Context context, String roomId, String coverUrl, boolean autoMic, String source) {
        // 32 sets only the planInfo bit, so the given source is kept.
        sendNotification(context, roomId, coverUrl, autoMic, source, null, 32);
    }

    // bits 16 and 32 of mask select the defaults for source and planInfo
    public static void sendNotification(Context context, String roomId, String coverUrl, boolean autoMic, String source, String planInfo, int mask) {
        String source2;
        String planInfo2;
        if ((mask & 16) != 0) source2 = getString("fro(m_n)oti*fic+ati,on");
        else source2 = source;
        if ((mask & 32) != 0) planInfo2 = null;
        else planInfo2 = planInfo;
        // A null roomId starts nothing; otherwise the room id is sent as a one-element list, with
        // autoMic and planInfo carried in LiveRoomInfo2.
        if (roomId != null) {
            LiveSession.LiveSessionDefaults.startLiveWithDefaults((LiveSession) ResourceHelper.requireService(LiveSession.class), context, null, source2, -1, Collections.singletonList(roomId), 0, coverUrl, null, new LiveRoomInfo2(autoMic, false, false, 0, null, planInfo2, null), 160);
        }
    }
}
