package app.live.remote

import app.api4.ApplicationProvider
import app.locator.Services
import com.alnera.lib.ralratia.RalraTia

internal object SdkServiceHolder {

    /**
     * The lookup runs once, on the first read of sdkService. The lazy is synchronized, and a
     * lookup that throws is retried on the next read.
     */
    private val lazyService: Lazy<LiveRpcApi> = lazy {
        val sdkService = Services.get(
            RalraTia.iZ.iZ(ApplicationProvider::class.java).getApplication(),
            BillingManager::class.java
        )
        sdkService.client
    }

    val sdkService: LiveRpcApi by lazyService
}
