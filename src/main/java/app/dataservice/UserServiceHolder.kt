/*
 * Hands out one DataService, obtained on the first read of userService from the DataServiceHolder
 * that Services returns for the application.
 */
package app.dataservice

import app.api4.ApplicationProvider
import app.locator.Services
import com.alnera.lib.ralratia.RalraTia

/**
 * provide lazy-init data service instance
 * */
internal object UserServiceHolder {

    private val lazyService: Lazy<DataService> = lazy {
        val service = Services.get(
            RalraTia.get().iZ(ApplicationProvider::class.java).getApplication(),
            DataServiceHolder::class.java
        )
        service.service()
    }

    /**
     * JvmStatic gives Java callers a static getter; the lookup still runs only once.
     */
    @JvmStatic
    val userService: DataService by lazyService
}
