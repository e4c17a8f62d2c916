package modules

import android.app.Application
import android.content.Context
import dicore.AppKoinApplication
import org.koin.dsl.module

/**
 * The application's Koin modules: the Application and its context for every process.
 */
class AppModules(private val application: Application, private val isMainProcess: Boolean) {

    operator fun invoke(koinApp: AppKoinApplication) {
        val appModule = module {
            single<Application> { application }
            single<Context> { application }
        }
        koinApp.application.modules(appModule)
    }
}
