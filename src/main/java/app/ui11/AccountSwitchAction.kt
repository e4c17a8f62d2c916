/*
 * Asks SessionManager for a login with a marker-stripped tag and stores the returned Deferred as
 * the switch-account activity's loginJob; the Boolean argument is ignored.
 */
package app.ui11

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.SwitchAccountActivity
import app.session2.SessionManager
import app.text.AppHelper
import kotlinx.coroutines.Deferred

class AccountSwitchAction(private val owner: SwitchAccountActivity) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // The cast is to a nullable type, so a null return clears loginJob instead of throwing.
        owner.loginJob = SessionManager.requestLogin(AppHelper.removeMarkers("swi(tch) ac*cou+nt")) as Deferred<Result<Unit>>?
    }
}
