/*
 * Lazily looks up the CallFlowProvider application service on the first read of settings, then
 * caches and returns its asFlow() result.
 */
package app.call.flow

import app.api4.ApplicationProvider
import app.locator.Services
import com.alnera.lib.ralratia.RalraTia

object CallSettingsHolder {
    // 懒加载
    val settings = lazy {
        Services
            .getApplicationService(
                RalraTia.instance.service(ApplicationProvider::class.java).application,
                CallFlowProvider::class.java
            )
            .asFlow()
    }

}
