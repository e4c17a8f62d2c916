/*
 * Drives the PK countdown and score bar for a live room. The countdown lives in a
 * PkCountdownViewModel from the host, and ResultTextSetter and CountdownFinishHandler observe its
 * text and visibility. It is started from the room event when the room is ready, from PK room-info
 * updates, and from event-bus commands. Scores from room info or score commands become the bar's
 * left, right, total and progress values. initViews must run before the other callbacks, and
 * onRoomReady before the handlers, because the lateinit fields are otherwise unset.
 */
package app.pk.anchor

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.LifecycleOwner
import app.audio2.Logger
import app.call.runtime.CallTimerRunnable
import app.eventbus.EventBus
import app.eventbus.Subscribe as EventBusSubscriber
import app.live.message.NotificationCmdEvent
import app.live.model.RemainCountdown
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.pk.message.PKEndCmd
import app.pk.message.PkScoreCmd
import org.greenrobot.eventbus.Subscribe
import app.text.AppHelper
import app.viewmodel.PkCountdownViewModel
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import com.alnera.video.vibe.live.view.PKPlayMaskingLayerView
import com.alnera.video.vibe.live.view.PKScoreProgressView
import org.greenrobot.eventbus.ThreadMode

@EventBusSubscriber
class PkRoomView(
    liveRoomView: View,
    contextHolder: LifecycleOwner
) : LiveRoomController(liveRoomView, contextHolder) {

    lateinit var viewModel: PkCountdownViewModel
    lateinit var scoreProgress: PKScoreProgressView
    lateinit var maskingLayer: PKPlayMaskingLayerView
    lateinit var maskView: View
    lateinit var titleText: TextView

    /**
     * The activity's view (R.id.oeb) the masking layer is placed under; CallTimerRunnable (kind 3)
     * finds it when it sets the layer's top margin and keeps it here. Null until then.
     */
    var anchorView: View? = null

    override fun initViews(view: View) {
        scoreProgress = view.findViewById(R.id.onr)
        titleText = view.findViewById(R.id.of3)
        maskingLayer = view.findViewById(R.id.bun)
        val maskLayer = view.findViewById<PKPlayMaskingLayerView>(R.id.off)
        val bgImg = view.findViewById<ImageView>(R.id.ofq)

        // The runnable is queued on the view's message queue, so it runs on the UI thread after
        // initViews returns.
        scoreProgress.post(CallTimerRunnable(this, 3))
    }

    override fun onRoomReady() {
        viewModel = ViewModelProvider(host).get(PkCountdownViewModel::class.java)

        viewModel.timerText.observeNonNull(lifecycleOwner, ResultTextSetter(this))
        viewModel.timerVisible.observeNonNull(lifecycleOwner, CountdownFinishHandler(this))

        // PK 模式：从房间信息恢复倒计时
        val rv = roomViewModel
        // A missing room event or pkTime gives 0, and no countdown starts unless the value is
        // above zero.
        val pkRemaining = rv.roomEvent.getValue()?.pkTime?.remainingSeconds() ?: 0
        if (pkRemaining > 0) {
            viewModel.startCountdown(pkRemaining, isChatRoom(), false)
        }
    }

    override fun onRoomInfoUpdated(info: LiveRoomInfo) {
        Logger.d(AppHelper.removeMarkers("Roo(mPK)Sco*reP+rog,res-sCo.ntr/oll0er"), AppHelper.removeMarkers("onR(oom)Inf*oCh+ang,ed -Roo.mMo/de=") + info.getLiveMode() + AppHelper.removeMarkers(" ro(omI)nfo*.ro+omI,d=") + info.roomId + AppHelper.removeMarkers(" ro(omI)d=") + viewModel.lastText)
        if (info.isPkLive) {
            // 同一房间且倒计时仍在进行时直接返回
            val sameRoom = viewModel.lastText == info.roomId
            val countdownRunning = viewModel.countdownJob?.isActive == true

            // Returning here also skips the score refresh below. An update for the same room
            // during a running countdown therefore leaves the bar unchanged.
            if (sameRoom && countdownRunning) {
                return
            }

            // A missing pkInfo gives a remaining time of 0, so nothing restarts, and scores of 0
            // on both sides.
            val pkRemaining = info.pkInfo?.remainTime ?: 0
            if (pkRemaining > 0) {
                viewModel.startCountdown(pkRemaining, isChatRoom(), info.pkInfo?.isFinished ?: false)
            }

            val leftScore = info.pkInfo?.ownSide?.score ?: 0
            val rightScore = info.pkInfo?.otherSide?.score ?: 0
            val totalScore = leftScore + rightScore
            scoreProgress.leftScore = leftScore
            scoreProgress.rightScore = rightScore
            scoreProgress.totalScore = totalScore
            // Progress is the left side's share of the total. Left 30 and right 10 give 0.75. With
            // no points on either side it is fixed at 0.5 instead of dividing 0 by 0.
            scoreProgress.progress = if (totalScore > 0) leftScore.toFloat() / totalScore else 0.5f
            val dv = scoreProgress
            dv.updateProgress()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPKRoomEvent(event: NotificationCmdEvent) {
        Logger.d(AppHelper.removeMarkers("Roo(mPK)Sco*reP+rog,res-sCo.ntr/oll0er"), AppHelper.removeMarkers("onP(KRo)omE*ven+t e,ven-tCo.de=") + event.code)

        when (event.code) {
            8205 -> {
                // If the payload is not a RemainCountdown, the countdown starts from 300 seconds.
                // The bar is then reset to zeros with an even 0.5 split.
                val remainingSec = (event.payload as? RemainCountdown)?.remainingSeconds() ?: 300
                viewModel.startCountdown(remainingSec, isChatRoom(), false)
                scoreProgress.leftScore = 0
                scoreProgress.rightScore = 0
                scoreProgress.totalScore = 0
                scoreProgress.progress = 0.5f
                scoreProgress.updateProgress()
            }

            69637 -> {
                val payload = event.payload as PKEndCmd
                when (payload.result) {
                    1 -> {
                        // Result 1 restarts the countdown with the command's remaining time and
                        // true as the last argument. It then posts a NotificationCmdEvent with
                        // code 69633, which has no branch in this method.
                        viewModel.startCountdown(payload.remainingTime, isChatRoom(), true)
                        EventBus.postEvent(NotificationCmdEvent(69633, 4))
                    }

                    // Results 2 and 3 stop the countdown. Any other result does nothing.
                    2, 3 -> {
                        viewModel.cancelCountdown()
                    }
                }
            }

            69638 -> {
                val payload = event.payload as PkScoreCmd
                val leftLiked = payload.leftScore
                val rightLiked = payload.rightScore
                val totalLiked = leftLiked + rightLiked
                scoreProgress.leftScore = leftLiked
                scoreProgress.rightScore = rightLiked
                scoreProgress.totalScore = totalLiked
                // This uses the same split as onRoomInfoUpdated: 5 and 15 give 0.25, and 0 and 0
                // give 0.5.
                scoreProgress.progress = if (totalLiked > 0) leftLiked.toFloat() / totalLiked else 0.5f
                val dv = scoreProgress
                dv.updateProgress()
            }
        }
    }

    override fun onCleanup() {
        Logger.d(AppHelper.removeMarkers("Roo(mPK)Sco*reP+rog,res-sCo.ntr/oll0er"), AppHelper.removeMarkers("PKR(oom)Sco*reP+rog,res-sVi.ewM/ode0l o1nDe2str3oy"))
        // The view model comes from ViewModelProvider(host), so it can outlive this controller.
        // Clearing both values stops a later observer on the same host from receiving the last
        // timer text and visibility.
        viewModel.timerText.setValue(null)
        viewModel.timerVisible.setValue(null)
        Logger.d(AppHelper.removeMarkers("PKR(oom)Sco*reP+rog,res-sVi.ewM/ode0l"), AppHelper.removeMarkers("rel(eas)eDa*ta"))
    }

}
