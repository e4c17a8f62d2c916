/*
 * Creates a fetcher once, on the first read of service, by calling createFetcher on the
 * FetcherProvider that Services returns for the application.
 */
package app.fetch

import app.api4.ApplicationProvider
import app.locator.Services
import com.alnera.lib.ralratia.RalraTia

object AudienceServiceHolder {
    private val serviceLazy = lazy {
        val svc = Services.get(
            RalraTia.get().iZ(ApplicationProvider::class.java).getApplication(),
            FetcherProvider::class.java
        )
        svc.createFetcher()
    }

    val service by serviceLazy
}
