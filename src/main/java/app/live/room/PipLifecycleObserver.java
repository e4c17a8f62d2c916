package app.live.room;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import app.chatroom3.LiveRoomReporter;
import com.alnera.video.vibe.live.base_comm.BaseRoomParams;

/**
 * Tracks the time spent in picture-in-picture through pipStateFlag. It is set on pause only when
 * the activity is in PiP, and cleared on resume and on every event not handled here.
 */
public final class PipLifecycleObserver implements LifecycleEventObserver {
    public final PipController host;

    public PipLifecycleObserver(PipController host) {
        this.host = host;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        PipController pipManager = this.host;
        switch (event) {
            case ON_RESUME:
                // Reports the end of a PiP period only if one was recorded on pause.
                if (pipManager.pipStateFlag) {
                    LiveRoomReporter.INSTANCE.getClass();
                    LiveRoomReporter.reportPipTime(true);
                }
                pipManager.pipStateFlag = false;
                return;
            case ON_PAUSE:
                // Entering PiP pauses the activity, so this is where a PiP period starts and its
                // start is reported.
                if (PipPermissionUtils.isActivityInPip(pipManager.host != null ? pipManager.host : null)) {
                    pipManager.pipStateFlag = true;
                    LiveRoomReporter.INSTANCE.getClass();
                    LiveRoomReporter.reportPipTime(false);
                    return;
                }
                return;
            case ON_STOP:
                // Stopping while floating sends a leave for the live id, which may be null, and
                // reports the end. pipStateFlag stays set, so a later ON_RESUME still sees it.
                if (pipManager.pipStateFlag) {
                    BaseRoomParams baseRoomParams = pipManager.roomParams;
                    PipController.enterOrLeaveRoom(baseRoomParams != null ? baseRoomParams.getLiveId() : null, LiveRoomReporter.sessionTag, false);
                    LiveRoomReporter.INSTANCE.getClass();
                    LiveRoomReporter.reportPipTime(true);
                    return;
                }
                return;
            default:
                pipManager.pipStateFlag = false;
                return;
        }
    }
}
