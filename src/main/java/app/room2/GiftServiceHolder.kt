package app.room2

import app.api4.ApplicationProvider
import app.locator.Services
import com.alnera.lib.ralratia.RalraTia

object GiftServiceHolder {
    /**
     * Resolved on the first read of service and kept for the life of the process. Read as
     * lazyService by the guide-tip coroutines (GuideTipCoroutine, TipScheduler, FetchGuideCoroutine).
     */
    @JvmField
    val lazyService = lazy {
        Services.get(
            RalraTia.get().iZ(ApplicationProvider::class.java).getApplication(),
            RepositoryProvider::class.java
        ).repository2
    }
    val service by lazyService
}
