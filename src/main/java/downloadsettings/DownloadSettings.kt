package downloadsettings

/**
 * Settings every download task reads: how often a failed transfer is retried.
 */
object DownloadSettings {
    @Volatile
    @JvmField
    var retryTimes: Int = 0
}
