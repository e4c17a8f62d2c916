package app.upload3

import app.session2.LogoutTask
import app.session2.SessionEvent
import app.text.AppHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The app's logout as the login module asks for it through AuthClient.logout
 * (app.bootstrap.LoginPresenter hands it a scope on the IO dispatcher and does not wait).
 *
 * Worked out from its one caller and the logout it stands for: AuthClient.logout takes no reason
 * and no result, so this runs the same cleanup that the account page runs after an account
 * delete (app.session2.LogoutTask: token, stores, caches, NIM session,
 * AuthInterceptor.AuthManager.logout), with the "log(out" reason the logout steps already pass to
 * GoogleLoginHandler and FloatWindowManager, and a [SessionEvent.Coded] without a code, so the
 * logout runnable (DispatchRunnable kind 5) opens the login screen with code -1.
 */
object FeedbackHelper {
    @JvmStatic
    fun launch(scope: CoroutineScope): Job = scope.launch {
        with(LogoutTask(AppHelper.decode("log(out"), SessionEvent.Coded(false, -1))) { run() }
    }
}
