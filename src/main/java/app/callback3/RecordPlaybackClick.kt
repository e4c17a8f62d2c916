package app.callback3

import android.view.View
import app.audio2.Logger
import app.text.AppHelper
import com.alnera.video.vibe.internal.widget.record.AnchorRecordView

class RecordPlaybackClick(
    private val recordView: AnchorRecordView
) : Function1<View, Unit> {
    override fun invoke(v: View) {
        val audioFile = recordView.dorleNorConfig
        // A null recordedConfig is only logged. Otherwise the config goes to the listener's
        // onFailure, and nothing happens when there is no listener.
        if (audioFile == null) {
            // Log message if the recorded config is null
            Logger.debug(
                AppHelper.decode("Anc(hor)Rec*ord+Vie,w"), // tag
                AppHelper.decode("pla(yRe)cor*d r+eco,rdF-ile. is/ nu0ll") // message
            )
        } else {
            // Hand the recorded config to the listener
            recordView.listener?.onFailure(audioFile)
        }
    }
}
