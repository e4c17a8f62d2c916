/*
 * Resolves the fetcher of the MallRequestSource that Services returns for the application, once,
 * on the first read of service.
 */
package app.mall

import app.api4.ApplicationProvider
import app.locator.Services
import com.alnera.lib.ralratia.RalraTia

object RewardServiceHolder {
    private val serviceLazy = lazy {
        Services.get(
            RalraTia.get().iZ(ApplicationProvider::class.java).getApplication(),
            MallRequestSource::class.java
        ).fetcher
    }
    val service by serviceLazy
}
