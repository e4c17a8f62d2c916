/*
 * Starts Google sign-in from the account settings screen with startSignIn(false). The owner's
 * GoogleLoginHandler is created on first use and reused afterwards.
 */
package app.ui11

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.AccountSettingsFragment
import app.login3.GoogleLoginHandler

class OwnerRefreshAction(private val owner: AccountSettingsFragment) : () -> Unit {
    override fun invoke() {
        if (owner.activityResultHandler == null) {
            owner.activityResultHandler = GoogleLoginHandler(owner)
        }
        owner.activityResultHandler?.startSignIn(false)
    }
}
