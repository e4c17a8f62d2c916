/*
 * Lazily returns FeedHolder's getService result; @JvmField exposes the Lazy object itself to Java,
 * so callers read value to trigger the one-time resolution.
 */
package app.di.config

import app.api4.ApplicationProvider
import app.locator.Services
import com.alnera.lib.ralratia.RalraTia

object ConfigHolder {
    // 单例生命周期
    @JvmField
    val lazyInstance = lazy {
        val application = RalraTia.get().iZ(ApplicationProvider::class.java).getApplication();
        Services.getApplicationService(
            application,
            FeedHolder::class.java
        ).getService();
    }

}
