/*
 * Lazily obtains the PrivateRoomApi from the PrivateRoomApiSource application service; getService
 * triggers the one-time lookup, which needs RalraTia to already provide ApplicationProvider.
 */
package app.di.service

import app.api4.ApplicationProvider
import app.locator.Services
import com.alnera.lib.ralratia.RalraTia

object ServiceHolder {
    // 单例生命周期
    private val lazyInstance = lazy {
        val application = RalraTia.get().iZ(ApplicationProvider::class.java).getApplication();
        Services.getApplicationService(
            application,
            PrivateRoomApiSource::class.java
        ).getApi();
    }

    @JvmStatic
    fun getService(): PrivateRoomApi = lazyInstance.value

}
