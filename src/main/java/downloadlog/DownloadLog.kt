package downloadlog

import android.util.Log

/**
 * Debug log of the download manager.
 */
object DownloadLog {
    private const val TAG = "DownloadManager"

    @JvmStatic
    fun d(message: String) {
        Log.d(TAG, message)
    }
}
