package hosts

import core.CoreContext

/**
 * Identity of this app towards the crash report server.
 */
object ProductInfo {
    /** The product id crash reports carry: the app's package name. */
    @JvmStatic
    val productId: String
        get() = CoreContext.application.packageName
}
