package rpc.client

import app.api4.ApplicationProvider
import app.locator.getService
import com.alnera.lib.ralratia.RalraTia

/**
 * Holds the shared [RpcService] resolved from the application's [RpcServiceProvider].
 */
object UserHolder {
	/**
	 * Lazily resolved on first access.
	 */
	private val lazyInstance = lazy {
		// The default synchronized lazy runs this lookup at most once across threads; if it
		// throws, the next read of user retries it.
		RalraTia.get(ApplicationProvider::class.java)
			.application
			.getService(RpcServiceProvider::class.java)
			.service3
	}

	/**
	 * Returns the shared instance.
	 */
	@JvmStatic
	val user: RpcService
		get() = lazyInstance.value
}
