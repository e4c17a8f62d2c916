/*
 * Click handler that starts recording on the anchor record view. The clicked view, which may be
 * null, is ignored.
 */
package app.callback3

import android.view.View
import com.alnera.video.vibe.internal.widget.record.AnchorRecordView

class RecordResetClick(
    private val recordView: AnchorRecordView
) : Function1<View?, Unit> {
    override fun invoke(view: View?) {
        // Start recording
        recordView.startRecording()
    }
}
