package di

import dicore.AppKoinApplication
import org.koin.core.context.GlobalContext

/**
 * The process's single Koin container. Publishing it also makes it Koin's global context, where
 * the rest of the app looks its instances up.
 */
object AppKoinContext {
    @JvmField
    val lock: Any = Any()

    var container: AppKoinApplication.Container? = null
        set(value) {
            field = value
            if (value != null) {
                GlobalContext.startKoin(value.application)
            }
        }
}
