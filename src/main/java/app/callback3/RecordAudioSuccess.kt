package app.callback3

import app.analytics2.EventRecord
import app.garvoza.AudioFileInfo
import app.garvoza.UploadStatus2
import app.audio2.Logger
import app.call4.CallTextHelper
import app.log3.FlagDefaults
import app.text.AppHelper
import com.alnera.video.vibe.internal.widget.record.AnchorRecordView
import java.io.File

class RecordAudioSuccess(
    private val recordView: AnchorRecordView
) : Function2<File?, AudioFileInfo, Unit> {
    /**
     * When dorleNorConfig is null, only the log runs: no listener call, no stopRecording and
     * no analytics event.
     */
    override fun invoke(file: File?, audioFileInfo: AudioFileInfo) {
        // Log the success and file details
        Logger.debug(
            AppHelper.decode("Anc(hor)Rec*ord+Vie,w"), // tag
            AppHelper.decode("sta(rtR)eco*rdi+ng ,onS-ucc.ess/ au0dio1=") + audioFileInfo +
                AppHelper.decode(" fi(le=") + file // message
        )

        // Check if dorleNorConfig is not null
        if (recordView.dorleNorConfig != null) {
            // Update the audio template configuration
            recordView.dorleNorConfig?.apply {
                // File, audio info and a NONE upload state are written together before the
                // listener receives the config.
                this.file = file
                this.audio = audioFileInfo
                this.uploadState = UploadStatus2.NONE
            }

            // Notify the success listener
            recordView.listener?.onSuccess(recordView.dorleNorConfig)

            // Stop recording
            recordView.stopRecording()

            // Create and dispatch the event
            val event = EventRecord(AppHelper.decode("anc(hor)_re*cor+d_s,tat-us"))
            // Stores the success status and returns the key for the next value
            val key = CallTextHelper.storeAndReturn("1", event, AppHelper.decode("sta(tus"), "dur(ati)on")
            // Under the same event name and keys as RecordErrorHandler, this writes status "1"
            // where the error path writes "0". The duration value is whole seconds from the
            // progress callback.
            event.putParam(key, recordView.recordDuration.toString()) // store recording duration
            FlagDefaults.dispatchWithDefaults(event, false, 3)
        }
    }
}
