/*
 * Click action on the account settings screen that opens SwitchAccountActivity, using the owner
 * itself as the Intent's context.
 */
package app.ui11

import android.content.Intent
import android.view.View
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.AccountSettingsFragment
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.SwitchAccountActivity

class OpenActivityAction(private val owner: AccountSettingsFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        owner.startActivity(Intent(owner, SwitchAccountActivity::class.java))
    }
}
