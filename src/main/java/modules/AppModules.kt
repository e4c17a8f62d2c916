package modules

import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import app.channeltask.ChannelTaskManager
import app.chat2.GiftEventController
import app.chat2.VideoUploadController
import app.events5.EventSource
import app.gift.GiftEventSource
import app.service2.AccountSession
import app.service2.Clearable
import app.service2.SessionModule
import app.user.UserManager
import dicore.AppKoinApplication
import kotlinx.coroutines.CoroutineScope
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The application's Koin modules: the Application and its context for every process; in the main
 * process, the per-account session (SessionModule), keyed by the signed-in uid (empty while
 * signed out: LogoutTask clears the account store), whose scope holds the session's coroutine
 * scope under AccountSession.namedQualifier and the ChannelTaskManager running on it.
 */
class AppModules(private val application: Application, private val isMainProcess: Boolean) {

    operator fun invoke(koinApp: AppKoinApplication) {
        val appModule = module {
            single<Application> { application }
            single<Context> { application }
            // Asked with the fragment as parameter: InviteDialogFragment's gift sender and the admin
            // audit sheet's (app.audit.dialog.ComposeDialogFragment) media picker and upload.
            factory<GiftEventSource> { (fragment: Fragment) -> GiftEventController(fragment, fragment, fragment) }
            factory<EventSource> { (fragment: Fragment) -> VideoUploadController(fragment.requireActivity(), fragment) }
            if (isMainProcess) {
                SessionModule(UserManager::getUid) {
                    scoped<CoroutineScope>(AccountSession.namedQualifier) { getSource<AccountSession>()!!.cachedScope }
                    scoped { ChannelTaskManager(get(AccountSession.namedQualifier)) } bind Clearable::class
                }(this)
            }
        }
        koinApp.application.modules(appModule)
    }
}
