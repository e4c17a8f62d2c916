package app.remote.adapter

import app.api4.ApplicationProvider
import app.locator.getService
import com.alnera.lib.ralratia.RalraTia

/**
 * Holds the [RequestHandler] resolved from the application's [RequestHandlerProvider].
 */
object SessionHolder {
	/** Lazily resolved on first access. */
	private val lazyInstance = lazy {
		// Resolution is deferred until the first read of session; under the default synchronized
		// lazy it runs once, and an exception here is retried on the next read.
		val provider = RalraTia.service<ApplicationProvider>().application.getService(RemoteAdapter::class.java)
		provider.adsHandler
	}

	/**
	 * Returns the shared [RequestHandler].
	 */
	@JvmStatic
	val session: RequestHandler
		get() = lazyInstance.value
}
