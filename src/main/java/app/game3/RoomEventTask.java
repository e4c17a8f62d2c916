/*
 * Holds one deferred call and runs it later as a Runnable. In renderer mode it reports surface
 * creation and then the size pair (targetPort, value) to a GLRenderer. In room mode targetPort is
 * an event code and value its argument: events are reported to a LiveRoomController2, and codes 9
 * and 12 to 15 are also forwarded to the controller's audioSession with the current live id. All
 * fields are final, so a task repeats the same call each time it runs.
 */
package app.game3;

import app.audio2.Logger;
import app.chatroom3.RoomCallback;
import app.live.core.FloatRoomState;
import app.live.room.LiveRoomController2;
import app.text.AppHelper;

import com.alnera.lib.game.engine.GLTextureView2;
import com.alnera.video.vibe.lib_commons.model.live.LiveChannelInfo;
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;

import app.text.StringFieldAppender;
import app.log.LogFormat;

/**
 * Runnable with two uses chosen by the constructor. It either sets up a renderer's surface or
 * routes one room event code to a LiveRoomController2.
 */
public final class RoomEventTask implements Runnable {
    // 0 drives a renderer, any other value handles a room event.
    public final int action;
    /**
     * In renderer mode this is the first argument of onSurfaceChanged. In room mode it is the
     * event code run switches on: 6, 9 and 12 to 15 act, and any other code does nothing.
     */
    public final int targetPort;
    /**
     * Holds a GLTextureView2.GLRenderer or a LiveRoomController2. Each constructor stores the type
     * that the cast in run expects for its action.
     */
    public final Object inner;
    /**
     * In renderer mode this is the second argument of onSurfaceChanged. In room mode it is the
     * number passed to reportRtcEvent and onResult.
     */
    public final int value;

    /**
     * Room-mode constructor: action 1 sends run to the default branch.
     */
    public RoomEventTask(int targetPort, LiveRoomController2 controller, int value) {
        action = 1;
        this.targetPort = targetPort;
        inner = controller;
        this.value = value;
    }

    /**
     * Renderer-mode constructor. The object comes first here but second in the room-mode
     * constructor.
     */
    public RoomEventTask(GLTextureView2.GLRenderer renderer, int targetPort, int value) {
        action = 0;
        inner = renderer;
        this.targetPort = targetPort;
        this.value = value;
    }

    @Override
    public final void run() {
        int kind = action;
        int value = this.value;
        int code = targetPort;
        Object target = inner;
        switch (kind) {
            case 0: {
                GLTextureView2.GLRenderer renderer = (GLTextureView2.GLRenderer) target;
                renderer.onSurfaceCreated();
                // onSurfaceCreated runs before onSurfaceChanged within the same task, so this task
                // never gives a size before creation.
                renderer.onSurfaceChanged(code, value);
                return;
            }
            default: {
                LiveRoomController2 controller = (LiveRoomController2) target;
                // Code 6 only reports through reportRtcEvent and never reaches audioSession.
                if (code != 6) {
                    // Shared by the forwarding branches below. Each branch sets it only when
                    // liveInfo is non-null.
                    String liveId = null;
                    if (code != 9) {
                        // Codes 12 and 13 report and then forward, 14 and 15 only forward, and any
                        // other code does nothing. For example, code 13 with value 42 calls
                        // reportRtcEvent(42, ...) and then onResult(13, 42, liveId).
                        switch (code) {
                            case 12: {
                                controller.reportRtcEvent(value, AppHelper.removeMarkers("use(r_j)oin*ed"));
                                // A zero value skips the log and the pending start, but still
                                // forwards to audioSession below.
                                if (value != 0) {
                                    Logger logger = Logger.INSTANCE;
                                    String tag = AppHelper.removeMarkers("xhs(-Gl)oba*lLi+veC,ont-rol.ler");
                                    StringBuilder builder = new StringBuilder();
                                    StringFieldAppender.appendField("han(dle)Use*rJo+ine,d,u-id=", builder, value,
                                            ",mC(urr)ent*Anc+hor,Uid-=");
                                    FloatRoomState holder = controller.roomHolder;
                                    LiveRoomInfo roomInfo;
                                    String roomUid;
                                    // Any missing link (no holder, no roomInfo or no anchor info)
                                    // leaves roomUid null, and that null is still passed to
                                    // appendAndLog.
                                    if (holder != null && (roomInfo = holder.roomInfo) != null) {
                                        roomUid = roomInfo.getAnchorInfo() != null ? roomInfo.getAnchorInfo().getAnchorUid() : null;
                                    } else {
                                        roomUid = null;
                                    }
                                    LogFormat.appendAndLog(builder, roomUid, tag);
                                    // The flag is cleared before startLive is called, so a later
                                    // code-12 event with a nonzero value does not start again
                                    // unless something sets the flag again.
                                    if (controller.pendingStartLive) {
                                        controller.pendingStartLive = false;
                                        controller.startLive();
                                        logger.debug(AppHelper.removeMarkers("xhs(-Gl)oba*lLi+veC,ont-rol.ler"),
                                                AppHelper.removeMarkers("wai(t s)tar*t l+ivi,ng"));
                                    }
                                }
                                RoomCallback process = controller.audioSession;
                                if (process != null) {
                                    LiveChannelInfo channelInfo = controller.liveInfo;
                                    if (channelInfo != null) {
                                        liveId = channelInfo.getLiveId();
                                    }
                                    // A null liveId, from a missing liveInfo or from getLiveId, is
                                    // replaced by the removeMarkers result before onResult.
                                    process.onResult(12, value, liveId == null ? AppHelper.removeMarkers("") : liveId);
                                }
                                break;
                            }
                            case 13: {
                                controller.reportRtcEvent(value, AppHelper.removeMarkers("use(r_o)ffl*ine"));
                                RoomCallback process = controller.audioSession;
                                if (process != null) {
                                    LiveChannelInfo channelInfo = controller.liveInfo;
                                    if (channelInfo != null) {
                                        liveId = channelInfo.getLiveId();
                                    }
                                    process.onResult(13, value, liveId == null ? AppHelper.removeMarkers("") : liveId);
                                }
                                break;
                            }
                            case 14: {
                                RoomCallback process = controller.audioSession;
                                if (process != null) {
                                    LiveChannelInfo channelInfo = controller.liveInfo;
                                    if (channelInfo != null) {
                                        liveId = channelInfo.getLiveId();
                                    }
                                    process.onResult(14, value, liveId == null ? AppHelper.removeMarkers("") : liveId);
                                }
                                break;
                            }
                            case 15: {
                                RoomCallback process = controller.audioSession;
                                if (process != null) {
                                    LiveChannelInfo channelInfo = controller.liveInfo;
                                    if (channelInfo != null) {
                                        liveId = channelInfo.getLiveId();
                                    }
                                    process.onResult(15, value, liveId == null ? AppHelper.removeMarkers("") : liveId);
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    } else {
                        // Code 9 logs the value and reports it, then forwards code 9 the same way
                        // the codes above are forwarded.
                        Logger logger = Logger.INSTANCE;
                        Logger.info(AppHelper.removeMarkers("xhs(-Gl)oba*lLi+veC,ont-rol.ler"),
                                AppHelper.removeMarkers("ACT(ION)_LE*AVE+_CH,ANN-EL .uid/=") + value);
                        controller.reportRtcEvent(value, AppHelper.removeMarkers("lea(ve_)cha*nne+l"));
                        RoomCallback process = controller.audioSession;
                        if (process != null) {
                            LiveChannelInfo channelInfo = controller.liveInfo;
                            if (channelInfo != null) {
                                liveId = channelInfo.getLiveId();
                            }
                            process.onResult(9, value, liveId == null ? AppHelper.removeMarkers("") : liveId);
                        }
                    }
                } else {
                    controller.reportRtcEvent(value, AppHelper.removeMarkers("joi(n_c)han*nel"));
                }
                return;
            }
        }
    }
}
