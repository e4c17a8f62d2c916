package downloader

/**
 * Whether the download manager was configured in this process.
 */
object DownloadManagerState {
    @Volatile
    @JvmField
    var initialized: Boolean = false
}
