package modules

import androidx.fragment.app.Fragment
import app.audio2.FunctionEntrance
import app.chat2.GiftEventController
import app.chat2.VideoUploadController
import app.events5.EventSource
import app.flags.FeatureFlags
import app.inject.AppContextRegistrar
import app.gift.GiftEventSource
import app.channeltask.ChannelTaskManager
import app.service2.AccountSession
import app.service2.Clearable
import app.service2.SessionModule
import app.user.UserManager
import com.alnera.video.vibe.DatingApplication
import dicore.AppKoinApplication
import kotlinx.coroutines.CoroutineScope
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The application's Koin modules: the Application and its context for every process (registered
 * by AppContextRegistrar); in the main process, the per-account session (SessionModule), keyed by
 * the signed-in uid (empty while signed out: LogoutTask clears the account store), whose scope
 * holds the session's coroutine scope under AccountSession.namedQualifier and the
 * ChannelTaskManager running on it.
 */
class AppModules(private val application: DatingApplication, private val isMainProcess: Boolean) {

    operator fun invoke(koinApp: AppKoinApplication) {
        val appModule = module {
            AppContextRegistrar(application)(this)
            // ButtonContainer's UI flags.
            single<FeatureFlags> { FunctionEntrance.INSTANCE }
            // Built for the dialog that looks them up with itself as the parameter: the invite
            // sheet's gift sender (InviteDialogFragment), the audit sheet's media picker
            // (app.audit.dialog.ComposeDialogFragment), whose refresh needs the activity.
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
