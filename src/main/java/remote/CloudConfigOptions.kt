package remote

import com.alnera.video.vibe.DatingApplication

/**
 * What the application starts the cloud config with: the config server's host and path, the
 * refresh interval in seconds, and a callback told of config loads (ConfigInitTask reads them).
 */
class CloudConfigOptions(builder: Builder) {
    val application: DatingApplication = builder.application
    val host: String? = builder.host
    val path: String? = builder.path
    val interval: Long = builder.interval
    val callback: Any? = builder.callback

    /** Collects the options; [interval] is in seconds. */
    class Builder(val application: DatingApplication) {
        var host: String? = null
        var path: String? = null
        var interval: Long = 0L
        var callback: Any? = null
    }
}
