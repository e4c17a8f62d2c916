/*
 * Uploads one picked media file in a single suspend run call: it resolves the file path, hashes
 * it, calls uploadByMetaUser with the hash and size, and then routes the response. Status 206
 * hands the rest to VideoUploadTask on the IO dispatcher, and any other success goes to
 * uploadAndCreateItem on the view model. Every failure, whether returned or thrown, is reported on
 * the Main dispatcher through showError and a dispatched EventRecord.
 */
package app.home

import app.analytics2.EventRecord
import kotlinx.coroutines.CoroutineScope
import app.api3.UploadApi
import app.live.core.ImageUtils
import app.log3.FlagDefaults
import app.logging.ServiceFactory
import app.lobby.TextHelpers
import app.text.AppHelper
import app.upload3.StatusViews
import com.alnera.video.vibe.R
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VideoUploadCoroutine(
    private val media: LocalMedia?,
    private val repository: MediaUploadViewModel
) {
    suspend fun run() {
        // A null media, an unresolved path or a failed hash each end the run without any error
        // report.
        val localMedia = media ?: return
        val fileSize = localMedia.M9()
        val path = MediaUploadViewModel.PathResolver.resolvePath(localMedia)
        if (path == null) return
        val md5 = ImageUtils.computeFileMd5(path)
        if (md5 == null) return
        // The defaults describe a video; only an up() value of exactly audio/aac switches both the
        // upload type and the event name.
        var uploadType = AppHelper.removeMarkers("v")
        var actionName = AppHelper.removeMarkers("upl(oad)_vi*deo")
        if (localMedia.up() == "audio/aac") {
            uploadType = AppHelper.removeMarkers("a")
            actionName = AppHelper.removeMarkers("upl(oad)_au*dio")
        }

        try {
            val service = ServiceFactory.getService(UploadApi::class.java, true, true)
            val response = service.uploadByMetaUser(uploadType, md5, fileSize)
            // This check comes before isSuccess, so a 206 never reaches uploadAndCreateItem; a
            // null isSuccess counts as a failure.
            if (response.getStatus() == 206) {
                // Partial content: the upload continues on the IO dispatcher
                val progressTask = VideoUploadTask(repository, response, path, localMedia, actionName, null)
                withContext(Dispatchers.IO, progressTask as suspend CoroutineScope.() -> Unit)
            } else if (response.isSuccess() == true) {
                repository.uploadAndCreateItem(uploadType, response, path, AppHelper.removeMarkers(""))
            } else {
                withContext(Dispatchers.Main) {
                    val message = response.getMsg() + AppHelper.removeMarkers(",co(de=") + response.getStatus()
                    repository.showError(uploadType, message)
                    val record = EventRecord(actionName)
                    TextHelpers.putPair("upl(oad)_fa*ile+d", record, AppHelper.removeMarkers("typ(e"), "err(Msg", message)
                    FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, false, 3)
                }
            }
        } catch (e: Exception) {
            // This also catches anything thrown by VideoUploadTask or uploadAndCreateItem, since
            // both run inside the try; the exception itself is neither shown nor recorded, only
            // the resource string with a suffix.
            withContext(Dispatchers.Main) {
                val exMsg = AppHelper.removeMarkers("...(.")
                val message = StatusViews.getStringRes(R.string.v7m) + exMsg
                repository.showError(uploadType, message)
                val record = EventRecord(actionName)
                TextHelpers.putPair("upl(oad)_fa*ile+d", record, AppHelper.removeMarkers("typ(e"), "err(Msg", exMsg)
                FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, false, 3)
            }
        }
    }
}
