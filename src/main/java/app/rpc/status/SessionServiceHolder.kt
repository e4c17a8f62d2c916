/*
 * Keeps one StatusQuery in the companion, taken from the query of QueryHolder on the first read of
 * service.
 */
package app.rpc.status

import app.api4.ApplicationProvider
import app.locator.Services
import com.alnera.lib.ralratia.RalraTia

class SessionServiceHolder {

    companion object {
        /**
         * If the lookup throws, Kotlin's lazy stores no value, so a later read of service tries
         * again.
         */
        private val lazyService: Lazy<StatusQuery> = lazy {
            Services.get(
                RalraTia.get().iZ(ApplicationProvider::class.java).getApplication(),
                QueryHolder::class.java
            ).query
        }
        val service: StatusQuery by lazyService
    }

}
