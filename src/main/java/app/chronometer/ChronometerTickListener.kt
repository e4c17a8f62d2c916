package app.chronometer

import app.audio2.FlowTimer
import app.relation.view.AnchorVideoCallFragment
import com.alnera.video.vibe.thirdlib.agora_ui.ui.MyChronometer

/**
 * The anchor call page's chronometer tick (AnchorVideoCallFragment.onVideoConnected sets it when
 * the video connects). Once a LastMinuteGuidePayCmd has set the fragment's secondsElapsed (mark 1
 * or 2: the chronometer second at which the caller's paid time runs out), each tick shows the time
 * left until then in the timer text, as "mm:ss" (00:00 once it is past); mark 3 puts it back to 0,
 * which stops the updates.
 */
class ChronometerTickListener(private val fragment: AnchorVideoCallFragment) : MyChronometer.ChronometerTickListener {
    override fun onCustomChronometerTick(chronometer: MyChronometer) {
        val endSecond = fragment.secondsElapsed
        if (endSecond > 0) {
            fragment.timerText?.text = FlowTimer.formatDuration((endSecond - chronometer.second) * 1000L)
        }
    }
}
