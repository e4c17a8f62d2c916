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
            RalraTia.get().iZ(ApplicationProvider::class.java).getApplication(),
            BillingManager::class.java
        )
        sdkService.reportHandler
    }

    @get:JvmName("sdkService")
    val sdkService: LiveRpcApi by lazyService

    /** The service, in the form the Java and Kotlin callers call it. */
    @JvmStatic
    fun getSdkService(): LiveRpcApi = sdkService

    /** The service under the name the splash jump calls it by. */
    @JvmStatic
    fun getLiveRpcApi(): LiveRpcApi = sdkService
}
