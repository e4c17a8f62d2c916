/*
 * Downloads a project's index file and replaces the local copy when the MD5 hashes of the two
 * texts differ. The OkHttp asynchronous call is turned into a suspension by
 * suspendCancellableCoroutine. IndexFetchCallback then resumes it with the response, or with null
 * on an IO failure. Cancellation is rethrown, while every other error is only logged, so a failed
 * update leaves the existing file in place.
 */
package app.garvefen

import app.api2.OkHttpClientHolder
import app.fileutil.FileUtils
import app.fileutil.LogFacade
import app.ui.AppUtils
import com.alnera.lib.offline_resource.model.Project
import com.alnera.lib.offline_resource.model.getUTime
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume

class IndexFileUpdater(
    private val project: Project,
    private val indexUrl: String
) : SuspendTask {

    override suspend fun execute() {
        LogFacade.getInstance().i(TAG, "ebb29d" + getUTime(this.project))
        try {
            // An unparsable URL ends the task after a warning and sends no request.
            val url = this.indexUrl.toHttpUrlOrNull()
            if (url == null) {
                LogFacade.getInstance().w(TAG, "a5960145f")
                return
            }
            val request = Request.Builder().url(url).get().build()
            val response = suspendCancellableCoroutine<Response?> { cont ->
                (OkHttpClientHolder.httpClient).newCall(request).enqueue(IndexFetchCallback(cont))
            }
            // A null response means the call failed at the network level. An unsuccessful response
            // is closed before returning.
            if (response == null || !response.isSuccessful) {
                if (response != null) {
                    LogFacade.getInstance().w(TAG, "290acc3" + response.code + "e893db" + response.message)
                    response.close()
                }
                return
            }
            // string() reads the whole body into memory, which is needed because the same text is
            // both hashed and written.
            val body = response.body ?: return
            val bodyText = body.string() ?: return
            // Both sides are hashed over their UTF-8 bytes, so equal texts give equal hashes.
            val remoteMd5 = AppUtils.md5Hex(bodyText.toByteArray(Charsets.UTF_8))


            val project = this.project
            val type = project.type
            val fullMD5 = project.fullMD5
            // No separator is inserted before the hash. For example, type X with fullMD5 abc gives
            // "X/index.htmlabc".
            val path = type.toString() + ("/index.html" + fullMD5)
            val fileText = FileUtils.readFileText(path)

            val fileMd5 =
                AppUtils.md5Hex(
                    fileText.toByteArray(Charsets.UTF_8)
                )

            LogFacade.getInstance().w(TAG, "00532fefc" + fileMd5 + "1e759d" + remoteMd5)

            // replace the local index file when it differs from the downloaded one
            if (fileMd5 != remoteMd5) {

                // The old file is deleted before the write, so an interrupted write leaves no
                // stale copy behind.
                FileUtils.deletePath(path)
                FileUtils.writeStringToFile(bodyText, path)
                LogFacade.getInstance()
                    .i(TAG, "54cd87f")
                return
            }
            return
        } catch (e: Throwable) {
            // Cancellation is rethrown so coroutine cancellation keeps propagating rather than
            // being logged as a failure.
            if (e is CancellationException) throw e
            LogFacade.getInstance()
                .e(TAG, "a287afd9" + e.message, e)
        }

    }

    private class IndexFetchCallback(
        private val continuation: CancellableContinuation<Response?>
    ) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            LogFacade.getInstance()
                .w(TAG, "8553966" + (e.message ?: "d41d8cd9"))
            // Resuming with null makes execute treat a transport error like a non-success and
            // return quietly.
            continuation.resume(null)
        }

        override fun onResponse(call: Call, response: Response) {
            LogFacade.getInstance()
                .i(TAG, "b30f2" + response.code)
            continuation.resume(response)
        }

    }

    companion object {
        private const val TAG = "5af3d7e62"
    }
}
