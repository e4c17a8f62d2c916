/*
 * Gives lazy access to the chatService of the ServiceProvider that Services returns for the
 * application.
 */
package app.chat.api

import app.api4.ApplicationProvider
import app.locator.Services
import com.alnera.lib.ralratia.RalraTia

object StatsServiceHolder {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads share one lookup.
     */
    private val serviceLazy = lazy {
        Services.get(
            RalraTia.get().iZ(ApplicationProvider::class.java).getApplication(),
            ServiceProvider::class.java
        ).chatService
    }
    val service by serviceLazy
}
