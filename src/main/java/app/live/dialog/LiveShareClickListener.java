/*
 * Handles a click according to a type that is fixed at construction. For types other than 0 and 1
 * it reads the floating room from FloatWindowManager several times, logs an analytics event, and
 * stores the RTC audio mixing position into the pending controller's music. If a foreground
 * activity and a current room both exist, it then starts that room's live session through the
 * LiveSession service. Every step reads shared static state, so the outcome depends on that state
 * at the moment of the click.
 */
package app.live.dialog;

import android.app.Activity;
import android.view.View;

import app.analytics3.EventTracker;
import app.audio2.ActivityTracker;
import app.audio2.Logger;
import app.call3.PageTracker;
import app.live.core.FloatRoomState;
import app.live.core.FloatWindowManager;
import app.live3.LiveSession;
import app.live.room.LiveRoomController2;
import app.locator.Services;
import app.rtc2.RtcManager;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.MusicInfo;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.live.AnchorInfo;
import com.alnera.video.vibe.lib_commons.model.live.RoomModeType;
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;

/**
 * Click listener whose behaviour is selected by a type: types 0 and 1 do nothing,
 * any other type logs the event, saves the music position and enters the live room
 * of the current floating state.
 */
public final class LiveShareClickListener implements View.OnClickListener {

    /** Selects the click behaviour. */
    public final int mType;

    public LiveShareClickListener(int type) {
        this.mType = type;
    }

    @Override
    public void onClick(View view) {
        // Types 0 and 1 share the empty branch. Any other value, including negative ones, takes
        // the default path.
        switch (mType) {
            case 0:
            case 1:
                break;
            default: {
                String page = AppHelper.removeMarkers("pip");
                FloatRoomState state = FloatWindowManager.INSTANCE.getCurrentRoom();
                // When there is no floating room the code is "-1"; a room of type 3 gives "3".
                String stateCode = String.valueOf(state != null ? state.getType() : -1);
                String action = AppHelper.removeMarkers("bac(k");
                FloatRoomState modeState = FloatWindowManager.INSTANCE.getCurrentRoom();
                LiveRoomInfo modeRoomInfo;
                Object mode;
                // The mode falls back to MODE_NONE when there is no room or the room has no info.
                // Its toString() is what gets logged.
                if (modeState != null && (modeRoomInfo = modeState.roomInfo) != null) {
                    mode = modeRoomInfo.getModeType();
                } else {
                    mode = RoomModeType.MODE_NONE;
                }
                EventTracker.logLiveMoreMinimize(page, stateCode, action, mode.toString());

                Logger.INSTANCE.debug(AppHelper.removeMarkers("xhs(-Ag)ora*Flo+atU,til"),
                        AppHelper.removeMarkers("ent(erL)ive*Roo+m"));

                // Save the current music position before leaving.
                LiveRoomController2 pending = FloatWindowManager.pendingState;
                // This is skipped when there is no pending controller or the controller has no
                // current music; otherwise the RTC wrapper's current mixing position is written
                // into that music.
                if (pending != null) {
                    MusicInfo music = pending.getCurrentMusic();
                    if (music != null) {
                        music.setCurPosition(RtcManager.INSTANCE.getWrapper().getAudioMixingCurrentPosition());
                    }
                }

                // Navigation needs both a foreground activity and a current room. If either is
                // null, the click ends after logging and saving the position.
                Activity activity = ActivityTracker.foregroundActivity;
                if (activity != null) {
                    FloatRoomState room = FloatWindowManager.INSTANCE.getCurrentRoom();
                    if (room != null) {
                        PageTracker.updatePages(AppHelper.removeMarkers("flo(at_)liv*e"), null, 2);
                        LiveSession navigator = (LiveSession) Services.requireService(LiveSession.class);
                        UserInfo userInfo = new UserInfo();
                        LiveRoomInfo roomInfo = room.roomInfo;
                        AnchorInfo anchorInfo;
                        String anchorUid;
                        if (roomInfo != null && (anchorInfo = roomInfo.getAnchorInfo()) != null) {
                            anchorUid = anchorInfo.getAnchorUid();
                        } else {
                            anchorUid = null;
                        }
                        // A missing anchor uid or live id is replaced by the removeMarkers result
                        // instead of being passed as null.
                        userInfo.setUid(anchorUid == null ? AppHelper.removeMarkers("") : anchorUid);
                        String liveId;
                        if (roomInfo != null) {
                            liveId = roomInfo.getLiveId();
                        } else {
                            liveId = null;
                        }
                        userInfo.setLiveId(liveId == null ? AppHelper.removeMarkers("") : liveId);
                        // currentRoom is read again here only for its session ids. A null state
                        // passes a null list.
                        FloatRoomState current = FloatWindowManager.INSTANCE.getCurrentRoom();
                        // Source and type come from the room checked above, while the session ids
                        // come from the fresh read just before this call. The trailing 0, nulls
                        // and 480 are passed unchanged to the defaults helper.
                        LiveSession.LiveSessionDefaults.startLiveWithDefaults(navigator, activity, userInfo, room.getSource(),
                                room.getType(), current != null ? current.getSessionIds() : null, 0, null, null, null,
                                480);
                    }
                }
                break;
            }
        }
    }
}
