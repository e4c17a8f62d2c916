package services

import java.util.concurrent.ExecutorService

/**
 * Settings of the offline resources: the resource service host and its two paths, a fallback host,
 * how many downloads run at once and the executor they run on.
 */
class OfflineConfig {
    var enabled: Boolean = false
    var host: String? = null
    var primaryPath: String? = null
    var secondaryPath: String? = null
    var fallbackHost: String? = null
    var concurrency: Int = 0
    var verbose: Boolean = false
    var executor: ExecutorService? = null

    /** Collects the settings before they are copied into an [OfflineConfig]. */
    class Builder {
        var enabled: Boolean = false
        var host: String? = null
        var primaryPath: String? = null
        var secondaryPath: String? = null
        var concurrency: Int = 0
    }
}
