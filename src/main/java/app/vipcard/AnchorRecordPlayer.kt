/*
 * Receives compress callbacks for the items of the anchor record activity. onSuccess counts the
 * items that have a file or a successful upload state, sets submitState true only when every item
 * counts, and passes the item to uploadAudioFile. onFailure drives the activity's shared player by
 * comparing the item's url and the playerStatus code with the activity's current item, then stores
 * the item as current.
 */
package app.vipcard

import app.garvoza.GarvoZa
import app.garvoza.UploadStatus2
import app.audio2.AudioRecorder2
import app.audio2.Logger
import app.audio2.ToastUtils
import app.callback3.CompressCallback
import app.text.AppHelper
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.activity.AnchorRecordActivity

class AnchorRecordPlayer(private val activity: AnchorRecordActivity) : CompressCallback {
    override fun onSuccess(item: GarvoZa) {
        Logger.d(
            AppHelper.removeMarkers("Anc(hor)Rec*ord"),
            AppHelper.removeMarkers("pla(yRe)cor*d o+nRe,cor-dSu.cce/ss 0inf1o=") + item
        )
        // Example: with three items, two holding a file and one in UPLOAD_SUCCESS, the count
        // reaches 3 and submitState is true. An item matching both conditions still adds only one.
        var selectCount = 0
        with(activity.viewModel()) {
            // When the list is null nothing here runs, so the item is not uploaded and submitState
            // keeps its old value.
            uploadItems.value?.let { array ->
                array.forEachIndexed { index, compressAudio ->
                    if (compressAudio.file != null || compressAudio.uploadState == UploadStatus2.UPLOAD_SUCCESS) {
                        selectCount++
                    }
                }
                submitState.value = selectCount == array.size
                uploadAudioFile(item)
                Logger.d(
                    AppHelper.removeMarkers("Anc(hor)Rec*ord+VM"),
                    AppHelper.removeMarkers("upd(ate)Fil*eLi+st ,fil-eCo.unt/=") + selectCount +
                        AppHelper.removeMarkers(" si(ze=") + array.size
                )
            }
        }
    }

    override fun onFailure(item: GarvoZa) {
        Logger.d(
            AppHelper.removeMarkers("Anc(hor)Rec*ord"),
            AppHelper.removeMarkers("pla(yRe)cor*d c+urA,udi-oCo.nfi/g=") + activity.currentDorleNor +
                AppHelper.removeMarkers(",pl(ayS)tat*us=") + activity.playerStatus
        )
        // Same record toggles play/pause; another record stops the current one and prepares the new file
        if (activity.currentDorleNor?.url == item.url && activity.playerStatus == 12) {
            activity.player.play()
        } else if (activity.currentDorleNor?.url == item.url && activity.playerStatus == 11) {
            // Any exception from pausing or notifying makes the player reset instead.
            try {
                activity.player.apply {
                    player?.pause()
                    notifyState(12)
                }
            } catch (e: Exception) {
                activity.player.reset()
            }
        } else {
            // For a different item while the status is 11, the button is first set to 13 and
            // playback stops before the new file is prepared.
            if (activity.playerStatus == 11) {
                activity.updatePlayButton(13)
                activity.player.stop()
            }
            try {
                // Without a file on the item, the path is rebuilt from its url. If the file is
                // missing, a toast is shown and prepare is skipped.
                val file = item.file ?: AudioRecorder2.OutputFileFactory.createOutputFile(item.url)
                if (file.exists()) {
                    activity.player.prepare(file.absolutePath)
                } else {
                    ToastUtils.show(R.string.vb1)
                }
            } catch (error: Exception) {
                Logger.d(AppHelper.removeMarkers("Anc(hor)Rec*ord"), "han(dle)Pla*yRe+cor,d p-rep.are/ er0ror1: $error")
            }
        }
        // This runs on every branch, including a failed prepare, so the next callback compares
        // against this item.
        activity.currentDorleNor = item
    }
}
