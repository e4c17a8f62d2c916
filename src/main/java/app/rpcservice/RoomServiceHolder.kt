/*
 * Supplies one RpcFetcher, made by calling fetcher on the RpcFetcherProvider that Services returns
 * for the application, on the first read of service.
 */
package app.rpcservice

import app.api4.ApplicationProvider
import app.locator.Services
import com.alnera.lib.ralratia.RalraTia

/**
 * The private constructor leaves the companion as the only way in.
 */
class RoomServiceHolder private constructor() {

    companion object {
        private val lazyService: Lazy<RpcFetcher> = lazy {
            val service: RpcFetcherProvider = Services.get(
                RalraTia.get().iZ(ApplicationProvider::class.java).getApplication(),
                RpcFetcherProvider::class.java
            )
            service.fetcher()
        }
        val service: RpcFetcher by lazyService
    }

}
