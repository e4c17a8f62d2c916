package app.callback3

import app.analytics2.EventRecord
import app.audio2.Logger
import app.audio2.ToastUtils
import app.call4.CallTextHelper
import app.log3.FlagDefaults
import app.logging.LogFormatter
import app.text.AppHelper
import app.ui10.hide
import app.ui10.show
import com.alnera.video.vibe.internal.widget.record.AnchorRecordView

class RecordErrorHandler(
    private val recordView: AnchorRecordView
) : Function1<Exception, Unit> {
    /**
     * Order is log, toast, analytics, then UI reset. Any null view among icon, panel, time,
     * container or title throws before recording is set to false.
     */
    override fun invoke(exception: Exception) {
        // Log the error
        LogFormatter.logError(
            "sta(rtR)eco*rdi+ng ,onE-rro.r ",
            StringBuilder(),
            exception,
            Logger,
            AppHelper.decode("Anc(hor)Rec*ord+Vie,w")
        )

        // Show error message to the user
        ToastUtils.showShortToastRes(com.alnera.video.vibe.R.string.fmj)

        // Dispatch an event for analytics
        val event = EventRecord(AppHelper.decode("anc(hor)_re*cor+d_s,tat-us"))
        // Stores a failure status and returns the key for the next value
        val key = CallTextHelper.storeAndReturn("0", event, AppHelper.decode("sta(tus"), "dur(ati)on")
        // The status is written as "0" here and "1" in RecordAudioSuccess, with the same event
        // name and keys.
        event.putParam(key, recordView.recordDuration.toString()) // Store recording duration
        // A null exception message is stored as the text "null" through toString.
        event.putParam(AppHelper.decode("rea(son"), exception.message.toString()) // Store error reason
        FlagDefaults.dispatchWithDefaults(event, false, 3)

        // Update the UI to reflect an error state
        recordView.iconView!!.setImageResource(com.alnera.video.vibe.R.mipmap.i3k) // Reset the icon
        // The panel and icon are shown while time, container and title are hidden, and the timer
        // text is reset first.
        recordView.panel!!.show()
        recordView.iconView!!.show()

        // Reset the timer display
        recordView.timeView!!.text = AppHelper.decode("00:(00")
        recordView.timeView!!.hide()

        // Hide additional UI elements
        recordView.container!!.hide()
        recordView.titleView!!.hide()

        // Set recording state to false
        recordView.recording = false
    }
}
