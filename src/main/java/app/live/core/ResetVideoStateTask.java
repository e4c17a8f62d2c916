package app.live.core;

import static app.text.AppHelper.removeMarkers;

import app.audio2.Logger;
import registry.DialogFactory;
import org.greenrobot.eventbus.EventBus;
import factory.FloatingNodeFactory;
import app.live.room.LiveRoomController2;
import app.live.room.LiveRoomPage;

/**
 * Tears down the floating window state and releases the pending room controller. keepRoom decides
 * whether the channel is left and whether the chat room and live room are exited.
 */
public final class ResetVideoStateTask implements java.lang.Runnable {

    public final String roomId;
    public final String extra;
    public final boolean keepRoom;
    public final boolean channelFlag;

    public ResetVideoStateTask(String roomId, String extra, boolean keepRoom, boolean channelFlag) {
        this.keepRoom = keepRoom;
        this.channelFlag = channelFlag;
        this.roomId = roomId;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // Both float flags are cleared before anything else, whatever the controller state.
        FloatWindowManager.pipActive = false;
        FloatWindowManager.floatHidden = false;
        FloatingNodeFactory floatNotificationHelper = DialogFactory.findOverlay(removeMarkers("tag(_fl)oat*_pi+p"));
        if (floatNotificationHelper != null) {
            floatNotificationHelper.onDestroy();
        }
        LiveRoomController2 globalState = FloatWindowManager.pendingState;
        if (globalState != null) {
            globalState.muteAllStreams();
        }
        LiveRoomController2 pendingState = FloatWindowManager.pendingState;
        boolean keep = keepRoom;
        if (pendingState != null) {
            Logger.INSTANCE.d(removeMarkers("xhs(-Gl)oba*lLi+veC,ont-rol.ler"), removeMarkers("rel(eas)e"));
            // The controller is reset and removed from the dispatcher before it leaves the
            // channel, so it gets no more dispatched events.
            pendingState.pendingStartLive = false;
            pendingState.roomHolder = null;
            pendingState.liveInfo = null;
            pendingState.liveStarted.set(false);
            EventBus dispatcher = EventBus.getDefault();
            if (dispatcher.isRegistered(pendingState)) {
                dispatcher.unregister(pendingState);
            }
            // The first argument is !keep; channelFlag is passed through.
            pendingState.release(!keep, channelFlag);
            if (!keep) {
                pendingState.exitChatRoom();
            }
        }
        // Cleared in every case, so a second run finds no controller.
        FloatWindowManager.pendingState = null;
        String id = roomId;
        String info = extra;
        if (!keep) {
            String tag = LiveRoomPage.Companion.getTAG();
            // A null room id is replaced before leaving.
            LiveRoomPage.LeaveRoomHelper.INSTANCE.leaveLiveRoom(id == null ? removeMarkers("") : id, info);
        }
        // Always called with false, whether or not the room was kept.
        FloatWindowManager.enterOrLeaveRoom(id, info, false);
    }
}
