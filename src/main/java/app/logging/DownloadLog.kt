package app.logging

import android.util.Log
import downloadlog.DownloadLog

/** The downloader's log lines go through android.util.Log under this tag. */
private const val DOWNLOAD_TAG = "Download"

/** Logs one line of the downloader's progress. */
fun logDownload(message: String) {
    Log.i(DOWNLOAD_TAG, message)
}

/** Logs one debug line of the downloader (configuration values read, span lengths); the download manager's debug log. */
fun logDebugDownload(message: String) {
    DownloadLog.d(message)
}

/** Logs a downloader error, with its throwable when there is one. */
fun logErrorDownload(message: String, throwable: Throwable?) {
    Log.e(DOWNLOAD_TAG, message, throwable)
}

/** The value of the response header named [name], matched without regard to case (HTTP header names are case-insensitive). */
fun findMatchingKey(name: String, headers: Map<String, String>): String? =
    headers.entries.firstOrNull { it.key.equals(name, ignoreCase = true) }?.value
