package remote

import android.app.Application
import app.ConfigCallback

/**
 * Settings of the cloud config: where it is fetched, how often (seconds) and who is told the result.
 */
class CloudConfigOptions(builder: Builder) {
    val application: Application = builder.application
    val host: String? = builder.host
    val path: String? = builder.path
    val interval: Long = builder.interval
    val callback: ConfigCallback? = builder.callback

    /** Collects the settings of [CloudConfigOptions]. */
    class Builder(val application: Application) {
        var host: String? = null
        var path: String? = null
        var interval: Long = 0L
        var callback: ConfigCallback? = null
    }
}
