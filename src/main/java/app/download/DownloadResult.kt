package app.download

import java.io.File

/**
 * The outcome of one download: the stored file on success, else an error code and message;
 * from tells a fresh download (0), a reused cached file (1) or a job already running (2).
 */
data class DownloadResult(
    val success: Boolean,
    val file: File? = null,
    val from: Int = 0,
    val errorCode: Int = 0,
    val errorMessage: String? = null,
)
