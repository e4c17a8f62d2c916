package app.handler

import app.api4.Logger
import app.locator.ResourceHelper

/**
 * Service holder providing lazy access to the [Logger] service.
 */
object ServiceHolder {
    /**
     * Resolved on the first getService() call; lazy's default mode makes concurrent first calls
     * share one lookup.
     */
    private val service = lazy { ResourceHelper.requireService(Logger::class.java) }
    @JvmStatic
    fun getService(): Logger = service.value
}
