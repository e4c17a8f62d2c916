/*
 * Uploads the file behind a single Uri. It wraps the Uri as an UploadFile and validates it, asks
 * the assets API for an upload check, then runs FileUploader on the IO dispatcher with that
 * response. Failures detected here are posted as an unsuccessful UploadStatus on statusLiveData
 * from the main thread.
 */
package app.upload3

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.api3.AssetsApi2
import app.files.UploadFile
import app.files.UriUploadFile
import app.logging.ServiceFactory
import app.net4.BaseResponse
import app.format.appendBoolean
import app.text.removeMarkers
import com.alnera.video.vibe.lib_commons.model.CheckUpload
import com.alnera.video.vibe.lib_commons.model.web.UploadStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UploadTask(
    private val uri: Uri?,
    private val context: Context,
    private val statusLiveData: MutableLiveData<UploadStatus>
) {
    suspend fun run() {
        // A null uri yields a null file, which the next check reports as a failure.
        val localMedia: UploadFile? = uri?.let {
            val file = UriUploadFile(null)
            file.context = context
            file.uri = it
            file
        }
        // Only a negative size is rejected, so an empty file still goes ahead.
        if (localMedia == null || !localMedia.exists() || localMedia.fileSize() < 0L) {
            // LiveData.setValue must be called on the main thread, hence the switch to
            // Dispatchers.Main.
            withContext(Dispatchers.Main) {
                val builder = StringBuilder()
                builder.append("fil(e e)xis*t=".removeMarkers())
                appendBoolean(builder, localMedia?.exists(), ",si(ze=")
                val message = builder.append(localMedia?.fileSize()).toString()
                statusLiveData.setValue(UploadStatus(false, message))
            }
            return
        }
        localMedia.fileSize()
        try {
            // Exceptions thrown while building the temporary path, calling the API or running the
            // IO upload are caught below.
            val path = MediaUploadUtil.buildTempUploadPath(localMedia)
            val service: AssetsApi2 = ServiceFactory.getService(AssetsApi2::class.java, true, true)
            val response: BaseResponse<CheckUpload> = service.uploadFile(path, "".removeMarkers())
            if (response.isSuccess == true) {
                // On a successful check, the FileUploader, built from the context, check response,
                // file and status LiveData, runs as the block on the IO dispatcher and carries on
                // the upload.
                withContext(
                    Dispatchers.IO,
                    FileUploader(context, response, localMedia, statusLiveData, null) as suspend CoroutineScope.() -> Any?
                )
            } else {
                withContext(Dispatchers.Main) {
                    statusLiveData.setValue(UploadStatus(false, "upl(oad) fa*il:".removeMarkers() + response.msg))
                }
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                // The exception message, when present, is added after a colon; otherwise nothing
                // is appended.
                val msg = e.message?.let { ":" + it } ?: ""
                statusLiveData.setValue(UploadStatus(false, "upl(oad) fa*il".removeMarkers() + msg))
            }
        }
    }
}
