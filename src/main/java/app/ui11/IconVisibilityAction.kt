/*
 * Shows the avatar overlay with the given drawable resource id, or hides it when the value is 0.
 */
package app.ui11

import android.view.View
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.RealNameVerifyActivity

class IconVisibilityAction(private val owner: RealNameVerifyActivity) : (Int?) -> Unit {
    override fun invoke(it: Int?) {
        if (it != null && it == 0) {
            owner.avatarOverlay.visibility = View.GONE
        } else {
            owner.avatarOverlay.visibility = View.VISIBLE
            // A null value also reaches this branch, where !! throws NullPointerException.
            owner.avatarOverlay.setImageResource(it!!)
        }
    }
}
