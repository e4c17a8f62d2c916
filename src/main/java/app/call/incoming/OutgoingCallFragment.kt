/*
 * Runs the outgoing-call screen and handles events for the scenes "outgoing", "before_connect" and
 * "all". isHandled emits a preview-switch event on "beforeConnectSwitchVideoPreviewView" and hides
 * the timer on "connectSuccess". onViewCreated may start a pulsing flash icon once, based on
 * callExtraInfo, and onDestroy cancels it. onConnectLeave may play the connecting ringer, then
 * dispatches an analytics record.
 */
package app.call.incoming

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import com.alnera.video.vibe.R
import com.netease.nim.base.common.sound.AVChatSoundPlayer
import app.log3.FlagDefaults.FlagDefaultsHelper
import app.analytics2.EventRecord
import app.call.report.RingerPlayer
import logging.Logger
import app.audio2.ViewTypeChecker
import app.image.target.ImageLoader
import app.storage.ActivityUtils
import app.text.StringDecoder
import app.ui.util.ViewUtils

internal class OutgoingCallFragment : IncomingCallFragment3() {

    private var flashAnimator: ObjectAnimator? = null
    private var flashView: ImageView? = null
    private val tag = StringDecoder.decode("Anc(hor)Out*goi+ngC,all-Com.pon/ent")
    override fun getLayoutId(): Int = R.layout.d0a

    override fun isHandled(scene: String, event: String, data: Any?): Boolean {
        logEvent2(scene, event, data)
        // Events from any other scene return false after being logged, and no view is changed.
        if (scene != "outgoing" && scene != "before_connect" && scene != "all") return false
        when (event) {
            "beforeConnectSwitchVideoPreviewView" -> {
                emitEvent(
                    StringDecoder.decode("vid(eo"),
                    StringDecoder.decode("swi(tch)Vid*eoP+rev,iew-Vie.w"),
                    true
                )
                return true
            }

            "connectSuccess" -> {
                timerView?.visibility = View.GONE
                return true
            }

            else -> return false
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()
        flashView = rootView?.findViewById(R.id.nvv)
        if (ViewTypeChecker.isType(6)) {
            // With no data the method returns early and the flash icon stays hidden.
            val groupData = data ?: return
            val callExtraInfo = groupData.callExtraInfo
            // A null callExtraInfo or flag counts as false, so the flash needs an explicit true.
            if (callExtraInfo?.premiumStyleProtrude == true) {
                val flashView = flashView
                if (!ActivityUtils.isActivityFinished(activity) && flashView != null) {
                    Logger.i(tag, StringDecoder.decode("sho(wFl)ash*Ani+m"))
                    ImageLoader.loadResource(activity!!, flashView, R.mipmap.sw9)
                    ViewUtils.show(flashView)
                    // Cancels any earlier animator so that only one infinite pulse runs on
                    // flashView.
                    flashAnimator?.cancel()
                    // Pulse the flash icon's alpha until the component is destroyed.
                    val animator = ObjectAnimator.ofFloat(
                        flashView, StringDecoder.decode("alp(ha"), 1f, 0.5f, 1f
                    )
                    animator.duration = 1000
                    animator.repeatMode = ValueAnimator.REVERSE
                    animator.repeatCount = ValueAnimator.INFINITE
                    animator.start()
                    this@OutgoingCallFragment.flashAnimator = animator

                }
            }
        }
    }

    /**
     * Stops the pulse and any ViewPropertyAnimator on flashView before the superclass teardown.
     */
    override fun onDestroy() {
        flashAnimator?.cancel()
        flashAnimator = null
        flashView?.animate()?.cancel()
        super.onDestroy()
    }

    override fun onConnectLeave() {
        super.onConnectLeave()
        val viewModel = viewModel
        // && binds tighter than ||, so this reads as a non-null viewModel with ringId 4130, or a
        // non-null viewModel with ringId 4132. Any other ringId plays no ringer.
        if (viewModel != null && viewModel.ringId == 4130 || viewModel != null && viewModel.ringId == 4132) {
            RingerPlayer.playRinger(data?.chatId, AVChatSoundPlayer.RingerTypeEnum.CONNECTING)
        }
        // Unlike the incoming screen, this record adds no fixTime, and its third parameter gets a
        // different fixed value.
        val eventRecord = EventRecord(StringDecoder.decode("bef(ore)_co*nne+ct_,cal-l_c.omp/one0nt"))

        eventRecord.putParam(StringDecoder.decode("cha(t_i)d"), data?.chatId)
        eventRecord.putParam(StringDecoder.decode("cal(l_t)ag_*id"), data?.callExtraInfo?.callTagId)
        eventRecord.putParam(StringDecoder.decode("is_(inc)omi*ng"), StringDecoder.decode("fal(se"))
        eventRecord.putParam(StringDecoder.decode("is_(anc)hor"), StringDecoder.decode("tru(e"))

        FlagDefaultsHelper.dispatchWithDefaults(eventRecord)

    }
}
