package app.vipcard

import android.view.View
import app.analytics2.EventRecord
import app.garvoza.UploadStatus2
import app.home.uploadAudioFile
import app.audio2.Logger
import app.report.EventReporter
import app.text.AppHelper
import com.alnera.video.vibe.internal.activity.AnchorRecordActivity

/**
 * Click handler that starts an upload for every listed item and reports a next action. It leaves
 * the loading dialog showing.
 */
class AnchorRecordNextHandler(private val activity: AnchorRecordActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        Logger.d(AppHelper.removeMarkers("Anc(hor)Rec*ord"), AppHelper.removeMarkers("nex(tBt)n"))
        activity.loadingDialogLazy.value.show()
        val binding = activity.viewModel()
        binding.isBusy = true
        val items = binding.uploadItems.value
        // This check runs before any upload starts, so it sees each item's state from before this
        // click.
        val uploadItem = items?.firstOrNull {
            it.uploadState == UploadStatus2.UPLOADING || it.uploadState == UploadStatus2.UPLOAD_FAIL
        }
        items?.forEach {
            binding.uploadAudioFile(it)
        }
        // All items count as uploaded only when none was uploading or had failed. A null list also
        // takes this path.
        if (uploadItem == null) {
            binding.updateAllUploaded()
        }
        val event = EventRecord(AppHelper.removeMarkers("anc(hor)_re*cor+d_a,cti-on"))
        event.putParam(AppHelper.removeMarkers("fro(m"), activity.fromSource)
        event.putParam(AppHelper.removeMarkers("eve(nt_)act*ion"), AppHelper.removeMarkers("nex(t"))
        EventReporter.report(event, false, 3)
    }
}
