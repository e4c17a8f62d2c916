/*
 * Resolves the application through RalraTia, then returns the source of the PageProvider
 * application service; Kotlin's lazy runs this once, on the first read of value.
 */
package app.di.account

import app.api4.ApplicationProvider
import app.locator.Services
import com.alnera.lib.ralratia.RalraTia

object AccountHolder {
    // 单例生命周期
    val lazyInstance = lazy {
        val application = RalraTia.get().iZ(ApplicationProvider::class.java).getApplication();
        Services.getApplicationService(
            application,
            PageProvider::class.java
        ).getSource();
    }

}
