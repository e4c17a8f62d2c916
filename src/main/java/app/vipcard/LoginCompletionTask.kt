package app.vipcard

import androidx.activity.ComponentActivity
import app.user.UserManager
import kotlinx.coroutines.CoroutineScope

/**
 * Start-up step for a user who is already logged in: completes the login with the stored user as LoginListener does for a fresh one.
 */
class LoginCompletionTask(
    private val isNewUser: Boolean,
    private val loginHelper: LoginHelper,
    private val activity: ComponentActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val userInfo = UserManager.currentUserInfo()
        if (userInfo != null) {
            LoginHelper.handleLoginResult(loginHelper, activity, isNewUser, userInfo)
        } else {
            // No stored user to complete with; key routes on the stored state and closes the screen.
            LoginHelper.key(activity, isNewUser)
        }
    }
}
