/*
 * Holds a lazily resolved tag source from the TagListHolder application service; @JvmField
 * publishes the Lazy to Java, and the lookup runs on the first value read.
 */
package app.di.session

import app.api4.ApplicationProvider
import app.locator.Services
import com.alnera.lib.ralratia.RalraTia

object SessionHolder {
    // 单例生命周期
    @JvmField
    val lazyInstance = lazy {
        val application = RalraTia.get().iZ(ApplicationProvider::class.java).getApplication();
        Services.getApplicationService(
            application,
            TagListHolder::class.java
        ).getTagSource();
    }

}
