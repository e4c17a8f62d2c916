package hosts

import core.CoreContext

/**
 * Identity of this app towards the monitoring report host.
 */
object HostConfig {
    /** The key the monitoring host knows this app by: its package name. */
    @JvmStatic
    val appKey: String
        get() = CoreContext.application.packageName
}
