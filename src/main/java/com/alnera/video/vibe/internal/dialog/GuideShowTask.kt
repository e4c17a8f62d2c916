/*
 * A delayed check, posted from GuideLifecycleObserver.onStop, that puts the guide card back into
 * its static state and leaves a channel once the app is in the background. It does nothing while
 * the app is in the foreground, a call is active or picture-in-picture is showing. It acts only
 * for a non-party guide whose room is still RtcManager's current room.
 */
package com.alnera.video.vibe.internal.dialog

import android.widget.ImageView
import androidx.cardview.widget.CardView
import app.audio2.ActivityTracker
import app.call3.CallStateTracker
import app.chatroom3.RoomChannelManager
import app.live.room.PipPermissionUtils
import app.rtc2.RtcManager
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.GuideData

/** Shows the guide avatar card after a delayed check. */
class GuideShowTask(
    private val guide: GuideData,
    private val thumbnail: ImageView,
    private val frame: CardView,
    private val icon: ImageView,
    private val card: CardView
) : Runnable {
    override fun run() {
        if (ActivityTracker.isAppForeground ||
            CallStateTracker.instance.isAnyStateActive() ||
            PipPermissionUtils.isPipShowing()) {
            return
        }
        if (!guide.isPartyRoom && RtcManager.currentRoomId == guide.roomID) {
            // Passing true matches what RemoteVideoListener passes when no remote video is
            // rendered.
            GuideDialogHelper.updateAvatarVisibility(guide, thumbnail, frame, icon, card, true)
            RoomChannelManager.leaveChannelByType(AppHelper.removeMarkers("dia(log"))
        }
    }
}
