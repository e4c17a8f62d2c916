package app.call.api

import app.api4.ApplicationProvider
import app.locator.getService
import com.alnera.lib.ralratia.RalraTia

/**
 * Holds the call service resolved from the application's [CallServiceProvider].
 */
object ConfigHolder {
	/** Lazily resolved on first access. */
	val lazyInstance = lazy {
		// Kotlin lazy is synchronized by default, so the lookup runs once; a throwing lookup is
		// retried on next access.
		RalraTia.service<ApplicationProvider>().application.getService(CallServiceProvider::class.java).callService
	}

	/** The resolved call service ([lazyInstance]'s value). */
	val instance: CallService get() = lazyInstance.value
}
