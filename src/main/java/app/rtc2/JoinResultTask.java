/*
 * Handles one RTC join-related action on a posted thread and updates RtcManager's shared join
 * state. It resets the retry counter, works out whether a call or live follow is active, and logs
 * the action, uid and that flag. Only when nothing is active do actions 6, 9, 14 and 15 change the
 * joined and pending flags.
 */
package app.rtc2;

import androidx.appcompat.app.EW;

import app.audio2.Logger;
import app.call3.CallStateTracker;
import app.live3.LiveRoomController;
import app.locator.ResourceHelper;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.live.LiveChannelInfo;

public final class JoinResultTask implements Runnable {
    public final int action;
    public final int uid;
    public final String channelName;

    public JoinResultTask(int action, int uid, String channelName) {
        this.action = action;
        this.uid = uid;
        this.channelName = channelName;
    }

    @Override
    public final void run() {
        // Resetting runs before any other check, so each join result restarts the retry count that
        // RtcErrorReporter's 5003 branch reads and increments.
        RtcManager.INSTANCE.setRetryState(0);

        boolean isCalling = false;
        LiveRoomController liveRoomController =
                ResourceHelper.requireService(LiveRoomController.class);
        // Following a live room counts as calling outright, and otherwise any active state in the
        // call tracker does.
        if (!liveRoomController.isFollowing()) {
            CallStateTracker tracker = CallStateTracker.INSTANCE;
            if (CallStateTracker.InstanceHolder.INSTANCE.getInstance().isAnyStateActive()) {
                isCalling = true;
            }
        } else {
            isCalling = true;
        }

        String tag = AppHelper.removeMarkers("dq-(Rtc)Hel*per");
        StringBuilder builder = new StringBuilder();
        builder.append(AppHelper.removeMarkers("onS(ucc)ess* ac+tio,n="));
        EW.Fv(builder, this.action, ",ui(d=");
        Logger.INSTANCE.info(
                tag,
                builder.append(this.uid)
                        .append(AppHelper.removeMarkers(",is(Cal)lin*g="))
                        .append(isCalling)
                        .toString()
        );

        // While calling, the action is only logged and RtcManager's join flags stay unchanged.
        if (!isCalling) {
            switch (this.action) {
                case 6: {
                    RtcManager rtcManagerInstance = RtcManager.INSTANCE;
                    // Reports code 0 with this task's channel name before marking the channel
                    // joined and clearing pending.
                    RtcManager.reportJoinFailure(0, this.channelName);
                    RtcManager.INSTANCE.setChannelJoined(true);
                    RtcManager.INSTANCE.setJoinPending(false);
                    LiveChannelInfo liveInfo = RtcManager.INSTANCE.getLiveInfo();
                    // The current room id is copied from the live info, or set to null when there
                    // is no live info.
                    RtcManager.currentRoomId = liveInfo != null ? liveInfo.getRoomId() : null;
                    break;
                }
                case 9: {
                    RtcManager.INSTANCE.setChannelJoined(false);
                    RtcManager.INSTANCE.setJoinPending(false);
                    break;
                }
                // Actions 14 and 15 share this branch and only mark a join as pending.
                case 14:
                case 15: {
                    RtcManager.INSTANCE.setJoinPending(true);
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }
}
