/*
 * Controller for the PK result badge. It clears the result icons on every room update and on
 * command 8205. On end command 69637 with result 1, it pops the result icon in, and
 * ResultAnimatorListener and ResultMoveRunnable then move and shrink it. Results 2 and 3 instead
 * post the same solo-live switch as CountdownFinishHandler. The shared view model's lastText and
 * running fields carry the previous room id and a flag across room updates, and initViews must run
 * first because it sets every lateinit field.
 */
package app.pk.anchor

import app.eventbus.Subscribe as EventSubscriber
import app.eventbus.EventBus
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.LifecycleOwner
import app.audio2.AppLogger
import app.audio2.ToastUtils
import app.call.runtime.TwoArgTask as DelayedAction
import app.chatroom3.EventType
import app.chatroom3.RoomLog
import app.live.message.NotificationCmdEvent
import app.live.model.LiveType
import app.live.model.SwitchRoomInfo
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.pk.message.PKEndCmd
import app.settings.store.AppSettings
import app.storage.AppUtils
import app.text.removeMarkers as deobfuscate
import app.ui.util.ViewUtils
import app.viewmodel.PkCountdownViewModel
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@EventSubscriber
internal class PkResultHolder(view: View, context: LifecycleOwner) : LiveRoomController(view, context) {

    /**
     * 10 dp in pixels, added by ResultMoveRunnable to the result icon's final translation.
     */
    val offsetX = AppUtils.intDpToPx(10).toInt()
    val offsetY = AppUtils.intDpToPx(10).toInt()
    lateinit var pkViewModel: PkCountdownViewModel
    lateinit var leftResultIcon: ImageView
    lateinit var resultContainer: View
    lateinit var rightResultIcon: ImageView
    lateinit var resultIcon: ImageView
    override fun initViews(view: View) {
        // Taken from host's ViewModelProvider, so other code that uses the same host and class
        // shares this instance and its lastText and running fields.
        pkViewModel = ViewModelProvider(host).get(PkCountdownViewModel::class.java)
        leftResultIcon = view.findViewById(R.id.ofu)
        resultIcon = view.findViewById(R.id.oa2)
        resultContainer = view.findViewById(R.id.od4)
        rightResultIcon = view.findViewById(R.id.oj5)
    }

    override fun onCleanup() = Unit

    override fun onRoomInfoUpdated(roomInfo: LiveRoomInfo) {
        AppLogger.info(
            deobfuscate("Roo(mPK)Res*ult+Con,tro-lle.r"),
            deobfuscate("onR(oom)Inf*oCh+ang,ed -Roo.mMo/de=") + roomInfo.getLiveMode() +
                    deobfuscate(" st(atu)s=") + roomInfo.pkInfo?.status +
                    deobfuscate(" ro(omI)nfo*.ro+omI,d=") + roomInfo.roomId +
                    deobfuscate(" ro(omI)d=") + pkViewModel.lastText +
                    deobfuscate(" is(Fir)stR*oom+Inf,oCh-ang.ed=") + pkViewModel.running
        )
        // Clears any badge left from the previous room before deciding anything.
        resetIcons()
        if (roomInfo.isPkLive && roomInfo.pkInfo?.isFinished == true) {
            val currentRoomId = roomInfo.roomId ?: deobfuscate("")
            // A chat room follows running alone. Otherwise, running must be false and the previous
            // room id must match, e.g. lastText "A", current room "A", running false gives true.
            val shouldShow = if (isChatRoom) {
                pkViewModel.running
            } else {
                !pkViewModel.running && pkViewModel.lastText == currentRoomId
            }
            // The DelayedAction with code 3 is scheduled 500 ms later on leftResultIcon's handler,
            // and only when shouldShow is false.
            if (!shouldShow) {
                leftResultIcon.postDelayed(DelayedAction(3, this, roomInfo), 500)
            }
        }
        // Written after the check so the next update compares against this room, and running is
        // cleared each time.
        pkViewModel.lastText = roomInfo.roomId
        pkViewModel.running = false
    }

    /**
     * Results 1 and 2 get their own mipmaps; any other value, including null, falls to il1.
     */
    fun iconForResult(result: Int?): Int = when (result) {
        1 -> R.mipmap.ild
        2 -> R.mipmap.ilc
        else -> R.mipmap.il1
    }

    fun showResultAnimation(meWin: Int?, targetWin: Int?) {
        // Without the own result, no view is touched.
        if (meWin == null) {
            return
        }
        val currentIcon = iconForResult(meWin)
        ViewUtils.show(resultIcon)
        resultIcon.setImageResource(currentIcon)
        rightResultIcon.setImageResource(iconForResult(targetWin))
        // The container's screen position is captured before the pop and passed on as the
        // reference point for the later move.
        val startLocation = intArrayOf(0, 0)
        resultContainer.getLocationOnScreen(startLocation)
        if (AppSettings.isEasterEgg) {
            AppLogger.d(deobfuscate("Roo(mPK)Res*ult+Con,tro-lle.r"), deobfuscate("pla(yPK)Res*ult+Ani,m e-ndP.os=") + startLocation[0] + '-' + startLocation[1])
        }
        // 500 ms pop on both axes from 0 to a 1.3 overshoot, then back to 1.
        val animatorSet = AnimatorSet()
        animatorSet.duration = 500
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(resultIcon, deobfuscate("sca(leX"), 0.0f, 1.3f, 1.0f),
            ObjectAnimator.ofFloat(resultIcon, deobfuscate("sca(leY"), 0.0f, 1.3f, 1.0f)
        )
        // The listener carries on the sequence once this pop ends.
        animatorSet.addListener(ResultAnimatorListener(meWin, this, startLocation))
        animatorSet.start()
    }

    fun resetIcons() {
        ViewUtils.makeInvisible(resultIcon)
        ViewUtils.hide(rightResultIcon)
        // Clearing translation undoes ResultMoveRunnable's move. Scale is left as is, since
        // showResultAnimation restarts it from 0.
        resultIcon.translationX = 0.0f
        resultIcon.translationY = 0.0f
    }

    fun returnToSoloLive() {
        EventBus.post(NotificationCmdEvent(69633, 1))
        roomViewModel.roomEvent.postValue(SwitchRoomInfo(LiveType.SOLO_LIVE, null, null, null))
    }

    /**
     * Delivered on the main thread, so the view calls below run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPKRoomEvent(event: NotificationCmdEvent) {
        when (event.code) {
            8205 -> {
                resetIcons()
            }
            69637 -> {
                // Code 69637 is expected to carry a PKEndCmd; any other payload makes this cast
                // throw.
                val endCmd = event.payload as PKEndCmd
                resetIcons()
                // A non-blank error message is toasted whatever the result.
                if (!endCmd.errMsg.isNullOrBlank()) {
                    ToastUtils.showShortToast(endCmd.errMsg)
                }
                // Result 1 animates, 2 or 3 leave PK for solo live, and any other value is only
                // logged below.
                if (endCmd.result == 1) {
                    showResultAnimation(endCmd.meWin, endCmd.targetWin)
                } else if (endCmd.result == 2 || endCmd.result == 3) {
                    returnToSoloLive()
                }
                // Logged for every 69637 event, with the target score as a string, or null when
                // any link of the chain is missing.
                RoomLog.logRoomPresence(isChatRoom, EventType.PK_RESULT, 1, endCmd.result.toString(), endCmd.info?.pkResult?.target?.score?.toString(), endCmd.errMsg)
            }
        }
    }
}
