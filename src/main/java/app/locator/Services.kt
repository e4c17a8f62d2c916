package app.locator

import android.content.Context

/**
 * One place to reach the app's services: those registered with RalraTia (through
 * [ResourceHelper]) and the application's entry-point components.
 */
object Services {
    /** The resource and service helper, reached as Services.ResourceHelper. */
    @JvmField
    val ResourceHelper = app.locator.ResourceHelper

    /** The offline resource manager, reached as Services.OfflineManager. */
    internal val OfflineManager = app.locator.OfflineManager

    /** The service registered for [interfaceClass]; throws IllegalStateException if none is. */
    @JvmStatic
    fun <T> requireService(interfaceClass: Class<T>): T = app.locator.ResourceHelper.requireService(interfaceClass)

    @JvmStatic
    fun <T> require(interfaceClass: Class<T>): T = requireService(interfaceClass)

    @JvmStatic
    fun <T> get(interfaceClass: Class<T>): T = requireService(interfaceClass)

    @JvmStatic
    fun <T> getService(interfaceClass: Class<T>): T = requireService(interfaceClass)

    @JvmStatic
    fun <T> locate(interfaceClass: Class<T>): T = requireService(interfaceClass)

    @JvmStatic
    fun <T> inject(interfaceClass: Class<T>): T = requireService(interfaceClass)

    /** The application's entry-point component of type [contractClass], found from [context]. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> getApplicationService(context: Context, contractClass: Class<T>): T =
        app.locator.ResourceHelper.getApplicationService(context, contractClass) as T

    @JvmStatic
    fun <T> get(context: Context, contractClass: Class<T>): T = getApplicationService(context, contractClass)

    @JvmStatic
    fun <T> injectFrom(context: Context, contractClass: Class<T>): T = getApplicationService(context, contractClass)

    /**
     * Restarts the check of all offline resource configs and the downloads that
     * OfflineManager.checkResources stopped (GarveFenManager.resumeDownloads, as the call screens do
     * when they end); SocialGameController calls it when the game closes.
     */
    @JvmStatic
    fun release() = app.audio2.GarveFenManager.resumeDownloads()

    /** Throws IllegalStateException unless the offline resource client has been set up. */
    @JvmStatic
    fun ensureInitialized() = app.locator.ResourceHelper.checkInitialized()
}
