/*
 * Supplies one ServiceApi, the api2 of the ApiProvider that Services returns for the application,
 * resolved on the first read of service.
 */
package app.service.account

import app.api4.ApplicationProvider
import app.locator.Services
import com.alnera.lib.ralratia.RalraTia

class SessionInfoHolder private constructor() {

    companion object {
        /**
         * Exposed as a field so code can test isInitialized; reading service or value runs the
         * lookup once.
         */
        @JvmField
        val lazyService: Lazy<ServiceApi> = lazy {
            val service: ApiProvider = Services.get(
                RalraTia.get().iZ(ApplicationProvider::class.java).getApplication(),
                ApiProvider::class.java
            )
            service.api2
        }
        val service: ServiceApi by lazyService
    }

}
