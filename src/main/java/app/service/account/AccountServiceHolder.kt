/*
 * Supplies one Submitter, the submitter of the SubmitterProvider from Services, built when first
 * needed.
 */
package app.service.account

import app.api4.ApplicationProvider
import app.locator.Services
import com.alnera.lib.ralratia.RalraTia

class AccountServiceHolder private constructor() {

    companion object {
        /**
         * JvmField exposes the Lazy itself, so callers can check isInitialized without starting
         * the lookup.
         */
        @JvmField val lazyService: Lazy<Submitter> = lazy {
            val svc = Services.get(
                RalraTia.get().iZ(ApplicationProvider::class.java).getApplication(),
                SubmitterProvider::class.java
            )
            svc.submitter
        }

        val service: Submitter by lazyService
    }

}
