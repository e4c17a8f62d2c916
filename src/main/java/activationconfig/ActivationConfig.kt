package activationconfig

import activation.ActivationCallback
import java.util.concurrent.ExecutorService

/**
 * Settings of the device activation: the activation host and its three request paths, channel and
 * attribution data, and how the activation runs.
 */
class ActivationConfig {
    var enabled: Boolean = false
    var appId: String? = null
    var attributionToken: String? = null
    var channel: String? = null
    var selfActivation: Boolean = false
    var uploadOnStart: Boolean = false
    var host: String? = null
    var primaryPath: String? = null
    var secondaryPath: String? = null
    var tertiaryPath: String? = null
    var encrypt: Boolean = false
    var channelName: String? = null
    var autoInit: Boolean = false
    var withAttribution: Boolean = false
    var verbose: Boolean = false
    var callback: ActivationCallback? = null
    var activityWatcher: Any? = null
    var extraParams: Map<String, String>? = null
    var executor: ExecutorService? = null
    var debug: Boolean = false

    /** Collects the activation settings before they are copied into an [ActivationConfig]. */
    class Builder {
        var enabled: Boolean = false
        var appId: String? = null
        var attributionToken: String? = null
        var channel: String? = null
        var selfActivation: Boolean = false
        var host: String? = null
        var primaryPath: String? = null
        var secondaryPath: String? = null
        var tertiaryPath: String? = null
        var encrypt: Boolean = true
        var channelName: String? = null
        var withAttribution: Boolean = false
        var callback: ActivationCallback? = null
        var debug: Boolean = false
    }
}
