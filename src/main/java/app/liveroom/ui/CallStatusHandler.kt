/*
 * Handles each room-call notification from the bus that PrivateCallController subscribes it to.
 * For an established call on the interviewee side it opens the call activity, unless avChatActive
 * is set. It then ends the controller's call when the notification's roomCallId matches that call.
 */
package app.liveroom.ui

import app.audio2.Logger
import app.audio2.ToastUtils
import app.call3.CallStateTracker
import app.coroutine.intrinsics.CommonUtils
import app.decoration.SpecieSettleScene
import app.eventbus.EventBus as EventBusUtils
import app.live.call.LiveCallActivity
import app.model.RoomCall
import app.model4.EmptyMarker
import app.text.AppHelper
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.live.FinishFrom

class CallStatusHandler(private val controller: PrivateCallController):Function2<RoomCall, Boolean, Unit> {
    override fun invoke(roomCall: RoomCall, changed: Boolean) {
        roomCall.callInfo?.run {
            // While avChatActive is set, only pendingFlag is raised and nothing launches, but the
            // matching check below still runs.
            if (CallStateTracker.instance.avChatActive.get()) {
                CallStateTracker.instance.pendingFlag.set(true)
            } else {
                // A launch needs a positive establishedAt and the interviewee side, and
                // controller.activity must be non-null here; EmptyMarker is posted before the
                // launch.
                if (establishedAt > 0 && CommonUtils.isInterviewee()) {
                    EventBusUtils.post(EmptyMarker())
                    LiveCallActivity.Launcher.start(
                        controller.activity!!,
                        SpecieSettleScene.SPECIE_SETTLE_SCENE_CALL_PRIVATE_ROOM,
                        this.roomCallId,
                        FinishFrom.PrivateFinish.toString()
                    )
                }
            }
            // callState is assigned in bindViewContent before this handler is subscribed, so the
            // !! holds; other roomCallIds skip this block.
            if (controller.callState!!.callInfo?.roomCallId == this.roomCallId
            ) {
                val reason = this.statusIno?.endReason?.name
                if (reason == "PRIVATE_ROOM_END_REASON_SERVER_RINGING_TIMEOUT" && !controller.callState!!.isSameUser(controller.callState!!.uid) && !controller.callState!!.isSameUser(controller.callState!!.uid)){
                    ToastUtils.showLongToastRes(R.string.fz4)
                }
                Logger.info(
                    PrivateCallController.TAG,
                    AppHelper.getSecureString("rec(eiv)e c*all+ en,d a-llI.d:")
                            + this.roomCallId + AppHelper.getSecureString(",re(aso)n:") + reason
                )
                // A missing reason arrives as the text "null", since Kotlin's toString on null
                // yields that.
                controller.endCallWithReason(reason.toString())
            }
        }
    }
}
