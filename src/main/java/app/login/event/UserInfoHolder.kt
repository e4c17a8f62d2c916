/*
 * Lazily resolves the LoginEventProvider application service on first access and keeps its event
 * source. @JvmField exposes userInfo as a static field for Java callers.
 */
package app.login.event

import app.api4.ApplicationProvider
import app.locator.Services
import com.alnera.lib.ralratia.RalraTia

object UserInfoHolder {
    // 懒加载
    @JvmField
    val userInfo = lazy {
        Services
            .getApplicationService(
                RalraTia.instance.service(ApplicationProvider::class.java).application,
                LoginEventProvider::class.java
            )
            .getEventSource()
    }

}
