/*
 * Asks SessionManager for a login with a marker-stripped tag. The owner is held but not used, and
 * the return value is discarded.
 */
package app.ui11

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.AccountSettingsFragment
import app.session2.SessionManager
import app.text.AppHelper

class OpenSettingAction(private val owner: AccountSettingsFragment) : () -> Unit {
    override fun invoke() {
        SessionManager.requestLogin(AppHelper.removeMarkers("set(tin)g"))
    }
}
