/*
 * Dispatches one event to a LiveRoomController, chosen by code and carrying an id. Codes 6 and 9
 * act only while the controller is resumed. Code 6 joins, posts the room params, stops all
 * effects, reports a render event and clears the anchor-leave flag for anchors; code 9 leaves and
 * logs. Codes 12, 13, 14 and 15 handle a joined user, an offline user, a first decoded video and a
 * rendered remote frame. Any other code does nothing.
 */
package app.live.room;

import app.audio2.Logger;
import app.eventbus.EventBus;
import app.game3.KeyEventTask;
import app.live.message.NotificationCmdEvent;
import app.model3.TaggedValue;
import app.rtc2.RtcManager;
import app.text.AppHelper;
import app.user.UserManager;

import app.logformat.LogFormatter;

import unnamed.MiscUtils;

public final class RoomEventRunnable implements Runnable {
    public final int code;
    /**
     * Passed as the uid to every handler, including onJoinChannel for code 6 and onLeaveChannel
     * for code 9.
     */
    public final int roomId;
    public final LiveRoomController handler;

    public RoomEventRunnable(int i, int i2, LiveRoomController liveRoomController) {
        this.code = i;
        this.roomId = i2;
        this.handler = liveRoomController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.code;
        int i2 = this.roomId;
        LiveRoomController liveRoomController = this.handler;
        if (i == 6) {
            if (liveRoomController.getResumed()) {
                liveRoomController.onJoinChannel(i2);
                EventBus.postEvent(new TaggedValue(4139, liveRoomController.roomParams));
                RtcManager.INSTANCE.stopAllEffects();
                liveRoomController.reportRenderEvent(i2, AppHelper.removeMarkers("joi(n_c)han*nel"));
                UserManager.instance.getClass();
                // Both branches return. The only difference is that an anchor also has its leave
                // flag cleared.
                if (UserManager.isAnchor()) {
                    liveRoomController.setIsAnchorLeave(false);
                    return;
                }
                return;
            }
            return;
        }
        if (i != 9) {
            if (i != 12) {
                if (i != 13) {
                    if (i == 14) {
                        // The shared renderHandled flag is cleared only when the id is the current
                        // anchor's. The KeyEventTask is posted 600 ms later for any id.
                        if (i2 == liveRoomController.getCurrentAnchorUid()) {
                            LiveRoomController.renderHandled.set(false);
                        }
                        liveRoomController.getMainHandler().postDelayed(new KeyEventTask(i2, 1, liveRoomController), 600L);
                        liveRoomController.onFirstRemoteVideoDecoded(i2);
                        return;
                    }
                    if (i != 15) {
                        return;
                    }
                    LiveRoomController.onRemoteFrameRendered(liveRoomController, i2);
                    EventBus.postEvent(new NotificationCmdEvent(8206, Integer.valueOf(i2)));
                    return;
                }
                liveRoomController.onRemoteUserOffline(i2);
                liveRoomController.reportRenderEvent(i2, AppHelper.removeMarkers("use(r_o)ffl*ine"));
                return;
            }
            // Failures while handling a joined user are caught and logged, so they do not escape
            // run.
            try {
                Logger logger = Logger.INSTANCE;
                Logger.info(LiveRoomController.TAG, AppHelper.removeMarkers("sen(d u)ser* jo+in ,uid-:") + i2);
                liveRoomController.reportRenderEvent(i2, AppHelper.removeMarkers("use(r_j)oin*ed"));
                liveRoomController.onUserJoined(i2);
                return;
            } catch (Exception e) {
                Logger logger2 = Logger.INSTANCE;
                LogFormatter.logError("joi(n e)rro*r e+:", new StringBuilder(), e, logger2, LiveRoomController.TAG);
                return;
            }
        }
        // Only code 9 reaches this point, and it is ignored while the controller is not resumed.
        if (liveRoomController.getResumed()) {
            liveRoomController.onLeaveChannel(i2);
            Logger logger3 = Logger.INSTANCE;
            MiscUtils.appendAndSend("ACT(ION)_LE*AVE+_CH,ANN-EL .uid/=", new StringBuilder(), i2, LiveRoomController.TAG);
        }
    }
}
