/*
 * Click handler that toggles recording. An idle view starts recording, while a running one stops
 * only once its recorded duration reaches the configured minimum.
 */
package app.callback3

import android.view.View
import app.audio2.Logger
import app.audio2.StopRecordingTask
import app.text.AppHelper
import com.alnera.video.vibe.internal.widget.record.AnchorRecordView

class RecordToggleClick(
    private val recordView: AnchorRecordView
) : Function1<View, Unit> {
    override fun invoke(v: View) {
        if (recordView.recording) {
            // The strict less-than check blocks stopping: with a minimum of 3, durations 0 to 2
            // only log, and 3 is allowed to stop.
            if (recordView.recordDuration < recordView.uploadRecordMinDuration) {
                // Log that duration is too short
                Logger.debug(
                    AppHelper.decode("Anc(hor)Rec*ord+Vie,w"), // tag
                    AppHelper.decode("The( ti)me *is +too, sh-ort. re/cor0dDu1rat2ion3=") + recordView.recordDuration +
                        AppHelper.decode(" up(loa)dRe*cor+dMi,nDu-rat.ion/=") + recordView.uploadRecordMinDuration // message
                )
            } else {
                // Perform stop actions
                recordView.recorder?.apply {
                    // The stop task is queued on the recorder's own executor. When recorder is
                    // null, only the view's stopRecording runs.
                    executor.execute(StopRecordingTask(this, false))
                }

                // Transition UI to stopped state
                recordView.stopRecording()
            }
        } else {
            // Start recording
            recordView.startRecording()
        }
    }
}
