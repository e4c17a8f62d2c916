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
	// Java callers (EchoService, HttpProbeCoroutine) read the lazy itself.
	@JvmField
	val logger: Lazy<Logger> = lazy { requireService(Logger::class.java) }

	@JvmStatic
	fun log(tag: String?, message: String)
	{
		logger.value.d(removeMarkers("[Ec(ho]") + (tag ?: removeMarkers("")), message)
	}
}
