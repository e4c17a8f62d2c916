package app.callback3

import app.audio2.FlowTimer
import app.audio2.Logger
import app.jsbridge.commands.BridgeLogHelper
import app.text.AppHelper
import com.alnera.video.vibe.internal.widget.record.AnchorRecordView

class RecordProgressUpdate(
    private val recordView: AnchorRecordView
) : Function1<Number, Unit> {
    override fun invoke(duration: Number) {
        // toLong drops any fraction, so 2.7 becomes 2. recordDuration keeps it as an Int, and the
        // formatter gets it times 1000, so 2 is formatted as 2000 ms. A null timeView throws here.
        val durationInSeconds = duration.toLong()

        // Update the view's recorded duration
        recordView.recordDuration = durationInSeconds.toInt()

        // Log the current duration
        Logger.debug(
            AppHelper.decode("Anc(hor)Rec*ord+Vie,w"), // tag
            BridgeLogHelper.appendLong(
                "sta(rtR)eco*rdi+ng ,onD-ura.tio/nUp0dat1e d2ura3tio4n=",
                StringBuilder(),
                durationInSeconds
            ) // message
        )

        // Format the duration, given in milliseconds
        val formattedTime = FlowTimer.formatDuration(durationInSeconds * 1000L)

        // Update the UI text
        recordView.timeView!!.text = formattedTime
    }
}
