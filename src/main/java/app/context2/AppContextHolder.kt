/*
 * Returns the assigned appContext or, when it is null, the Application resolved from the global
 * Koin container.
 */
package app.context2

import android.app.Application
import android.content.Context
import org.koin.core.context.GlobalContext

object AppContextHolder {
    @JvmField
    var appContext: Context? = null

    @JvmStatic
    fun getAppContext(): Context {
        return appContext ?: GlobalContext.get().get<Application>()
    }
}
