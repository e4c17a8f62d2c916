package app.call.repo

import app.api4.ApplicationProvider
import app.locator.Services
import com.alnera.lib.ralratia.RalraTia

object CallPanelHolder {
    /**
     * The block runs on the first read of value, so RalraTia must already provide
     * ApplicationProvider by then.
     */
    private val lazyInstance = lazy {
        val application = RalraTia.get().iZ(ApplicationProvider::class.java).getApplication();
        Services.getApplicationService(
            application,
            RepositoryProvider::class.java
        ).getRepository()
    }
    /**
     * Every call returns the value held by lazyInstance.
     */
    @JvmStatic
    fun getCallPanel(): CallApi = lazyInstance.value
}
