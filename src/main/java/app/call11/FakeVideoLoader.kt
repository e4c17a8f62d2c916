/*
 * Chooses a video for a call, turns it into a local file and posts the file's absolute path to
 * callVM.callEvents. A non-empty url is used as given. Otherwise the first VideoQueue.pending
 * entry not yet in CallManager.usedVideos is chosen and recorded there, and ListJoiner.pickOne
 * over the whole queue is the fallback once all are used. An existing file from EY_2.QV is posted
 * at once; otherwise the URL is downloaded and posted only on success. cancelCountDown ends every
 * path.
 */
package app.call11

import app.audio2.Logger
import app.call.CallManager
import app.download.DownloadManager2
import app.text.AppHelper
import app.upload3.VideoQueue
import app.collections.ListJoiner

class FakeVideoLoader(
    private val url: String?,
    private val callVM: CallViewModel
) {
    suspend fun load() {
        var videoUrl: String? = url
        // An empty url is handled like null, so it also triggers queue selection.
        if (videoUrl != null && videoUrl.length <= 0) {
            videoUrl = null
        }

        if (videoUrl == null) {
            var found = false
            val n = VideoQueue.pending.iterator()
            while (n.hasNext()) {
                val pending = n.next()
                val used = CallManager.usedVideos
                // With usedVideos empty, no entry has been used yet, so the first pending entry is
                // taken without searching.
                if (used.size != 0) {
                    val find = used.firstOrNull {
                        pending == it
                    }
                    if (find != null) {
                        continue
                    }
                }
                // Recording the choice makes later loads skip it; nothing here ever removes
                // entries.
                used.add(pending)
                Logger.i(
                    AppHelper.decode("Fak(eCa)llH*elp+er"),
                    AppHelper.decode("get(Fak)eVi*deo+Url, ") + pending + AppHelper.decode(" si(ze=") + used.size
                )
                videoUrl = pending
                found = true
                break
            }
            if (!found) {
                // Every candidate has been used already; fall back to one from the full list
                videoUrl = ListJoiner.pickOne(VideoQueue.pending) as String?
            }
        }

        val videoUrlFile = kotlin.jvm.internal.EY_2.QV(videoUrl)
        if (videoUrlFile != null && videoUrlFile.exists()) {
            Logger.d(
                AppHelper.decode("Fak(eCa)llV*iew+Mod,el"),
                AppHelper.decode("sou(ndF)ile*=") + videoUrlFile.absolutePath
            )
            callVM.callEvents.postValue(videoUrlFile.absolutePath)
            callVM.cancelCountDown()
            return
        }

        Logger.d(
            AppHelper.decode("Fak(eCa)llV*iew+Mod,el"),
            AppHelper.decode("get(Fak)eVi*deo+Fil,ePa-th .sta/rtD0own1loa2dAl3one4 be5gin")
        )
        val downloadResult = DownloadManager2.downloadUrl(videoUrl)
        Logger.d(
            AppHelper.decode("Fak(eCa)llV*iew+Mod,el"),
            AppHelper.decode("get(Fak)eVi*deo+Fil,ePa-th .sta/rtD0own1loa2dAl3one4 re5sul6t=") + downloadResult
        )
        // On a failed download or a null file, nothing is posted, and the caller sees only the
        // cancelled countdown.
        if (downloadResult.success) {
            val file = downloadResult.file
            if (file != null) {
                callVM.callEvents.postValue(file.absolutePath)
            }
        }
        callVM.cancelCountDown()
    }
}
