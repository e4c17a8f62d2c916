package app.download

import android.util.Log
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * Fetches one URL over HTTP into cacheDir + key + "." + extension and records the key's state in
 * [DownloadStateStore].
 */
object FileDownloader {

    private const val TAG = "FileDownloader"

    @JvmStatic
    fun download(key: String, cacheDir: String, url: String): DownloadResult {
        val extension = url.downloadExtension()
        val target = File(cacheDir + key + "." + extension)
        val temp = File(target.path + ".tmp")
        DownloadStateStore.setState(key, DownloadStateStore.STATE_DOWNLOADING)
        var connection: HttpURLConnection? = null
        try {
            connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 15_000
            connection.readTimeout = 30_000
            val code = connection.responseCode
            if (code !in 200..299) {
                DownloadStateStore.setState(key, DownloadStateStore.STATE_NONE)
                return DownloadResult(success = false, errorCode = code, errorMessage = connection.responseMessage)
            }
            temp.parentFile?.mkdirs()
            connection.inputStream.use { input ->
                temp.outputStream().use { output -> input.copyTo(output) }
            }
            if (target.exists()) {
                target.delete()
            }
            if (!temp.renameTo(target)) {
                temp.delete()
                DownloadStateStore.setState(key, DownloadStateStore.STATE_NONE)
                return DownloadResult(success = false, errorCode = -1, errorMessage = target.path)
            }
            DownloadStateStore.setState(key, DownloadStateStore.STATE_DONE)
            return DownloadResult(success = true, file = target, from = 0)
        } catch (e: Exception) {
            Log.e(TAG, "download failed: $url", e)
            temp.delete()
            DownloadStateStore.setState(key, DownloadStateStore.STATE_NONE)
            return DownloadResult(success = false, errorCode = -1, errorMessage = e.message)
        } finally {
            connection?.disconnect()
        }
    }
}
