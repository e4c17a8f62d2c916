package app.context2

import android.app.Application
import android.content.Context
import org.koin.core.context.GlobalContext

object AppContextHolder {
    var appContext: Context? = null

    fun getAppContext(): Context {
        // Falls back to the Application registered in Koin when appContext was never set.
        return appContext ?: GlobalContext.get().get<Application>()
    }
}
