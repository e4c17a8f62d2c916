package app.currency.fetch

import app.api4.ApplicationProvider
import app.locator.getService
import com.alnera.lib.ralratia.RalraTia

/**
 * Holds the fetcher resolved from the application's [FetcherProvider].
 */
object AccountHolder {
	/** Lazily resolved on first access. */
	val lazyInstance = lazy {
		// Runs once under the synchronized lazy default; a throwing lookup is retried on next
		// access.
		RalraTia.service<ApplicationProvider>()
			.application
			.getService(FetcherProvider::class.java)
			.fetcher2
	}
}
