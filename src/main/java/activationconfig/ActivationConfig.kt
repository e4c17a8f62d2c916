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

    // Read as fields by app.userinfo.UserInfoSource (the AppConfig the attribution and Adjust code load); nothing in
    // the tree sets them, so they keep the values that leave that code on its normal path: no tag or sub-channel,
    // no Adjust app token (AdjustTracker gets ""), cloud config off, not a test build, not the sandbox.
    @JvmField var userTag: String? = null
    @JvmField var subChannel: String? = null
    @JvmField var appToken: String? = null
    @JvmField var cloudConfigEnabled: Boolean = false
    @JvmField var testMode: Boolean = false
    @JvmField var crashTrackingEnabled: Boolean = false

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
