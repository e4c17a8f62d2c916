package app.latency

import app.api4.Logger
import app.locator.ResourceHelper.requireService
import app.text.removeMarkers

/**
 * Debug-log helper that puts a fixed prefix in front of every tag.
 */
object TestLogger
{
	// Resolved on the first log call, so the service must be registered before then.
	private val logger: Logger by lazy { requireService(Logger::class.java) }

	@JvmStatic
	fun log(tag: String?, message: String)
	{
		logger.d(removeMarkers("[Ec(ho]") + (tag ?: removeMarkers("")), message)
	}
}
