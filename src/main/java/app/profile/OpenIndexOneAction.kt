/*
 * Click handler that starts TabbedPagerActivity with an extra under a decoded key set to 1; a
 * fragment without an activity makes it a no-op.
 */
package app.profile

import android.content.Intent
import android.view.View
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.TabbedPagerActivity
import app.text.Kernel

internal class OpenIndexOneAction(private val fragment: MeFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        when (val activity = fragment.activity) {
            null -> return
            else -> {
                val intent = Intent(activity, TabbedPagerActivity::class.java)
                // OpenIndexZeroAction passes 0 under the same key.
                intent.putExtra(Kernel.decodeStringByRemove("ind(ex"), 1)
                activity.startActivity(intent)
            }
        }
    }
}
