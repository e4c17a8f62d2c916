package downloader

import cache.CacheSettings
import libenv.LibContext
import java.io.File

/**
 * Settings of the download manager: where downloads and its database go, how many run at once,
 * retries, network and resume behaviour, and the cache.
 */
class DownloadConfig private constructor(builder: Builder) {
    val downloadDir: File? = builder.downloadDir
    val databaseDir: File? = builder.databaseDir
    val concurrency: Int = builder.concurrency
    val wifiOnly: Boolean = builder.wifiOnly
    val retryCount: Int = builder.retryCount
    val autoResume: Boolean = builder.autoResume
    val notifyEnabled: Boolean = builder.notifyEnabled
    val cacheSettings: CacheSettings = builder.cacheSettings
        ?: CacheSettings(LibContext.context.cacheDir, DEFAULT_CACHE_SIZE, DEFAULT_TASK_CACHE_SIZE, builder.databaseDir)

    override fun toString(): String =
        "DownloadConfig(downloadDir=$downloadDir, databaseDir=$databaseDir, concurrency=$concurrency, " +
            "wifiOnly=$wifiOnly, retryCount=$retryCount, autoResume=$autoResume, notifyEnabled=$notifyEnabled)"

    /** Collects the settings of a [DownloadConfig]. */
    class Builder {
        var downloadDir: File? = null
        var databaseDir: File? = null
        var concurrency: Int = 3
        var wifiOnly: Boolean = false
        var retryCount: Int = 3
        var autoResume: Boolean = false
        var notifyEnabled: Boolean = false
        var cacheSettings: CacheSettings? = null

        fun build(): DownloadConfig = DownloadConfig(this)
    }

    private companion object {
        const val DEFAULT_CACHE_SIZE = 512L * 1024 * 1024
        const val DEFAULT_TASK_CACHE_SIZE = 100L * 1024 * 1024
    }
}
