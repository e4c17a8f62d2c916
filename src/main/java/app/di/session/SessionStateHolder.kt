/*
 * Lazily resolves the UserRemote from ProfileProvider's getRemote; both static accessors read the
 * same Lazy, so whichever is called first runs the lookup and both then return that one instance.
 */
package app.di.session

import app.api4.ApplicationProvider
import app.locator.Services
import com.alnera.lib.ralratia.RalraTia

object SessionStateHolder {
    // 单例生命周期
    private val lazyInstance = lazy {
        val application = RalraTia.get().iZ(ApplicationProvider::class.java).getApplication();
        Services.getApplicationService(
            application,
            ProfileProvider::class.java
        ).getRemote();
    }

    @JvmStatic
    fun getSessionState(): UserRemote = lazyInstance.value

    /** Same as [getSessionState]. */
    @JvmStatic
    fun sessionState(): UserRemote = lazyInstance.value

}
