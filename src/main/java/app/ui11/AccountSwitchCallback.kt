package app.ui11

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.SwitchAccountActivity
import androidx.lifecycle.lifecycleScope
import app.login6.LoginListener
import com.alnera.video.vibe.lib_commons.model.UserInfo
import kotlinx.coroutines.launch

/**
 * SwitchAccountActivity's login listener (registered on LoginService in onViewReady). A
 * successful login of type 5 is the switch-account fast login, as AccountSwitchTask notifies it
 * (LoginTracker.notifyLoginSuccess(5, true, isNew, userInfo, ...)); its user is then taken over by
 * the page's switchAccount (stored uid/sign pair, NIM re-login, result report) in the page's
 * lifecycle scope. Other login types and failures are the login screens' own and are left alone;
 * AccountSwitchTask reports its failures itself.
 */
class AccountSwitchCallback(private val activity: SwitchAccountActivity) : LoginListener() {
    override fun onLogin(loginType: Int, success: Boolean, isNewUser: Boolean, data: UserInfo?, message: String?) {
        if (loginType == 5 && success && data != null) {
            activity.lifecycleScope.launch {
                activity.switchAccount(data)
            }
        }
    }
}
