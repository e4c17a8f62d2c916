/*
 * View-click callback that ignores the clicked view and forwards to the host's onGreetClick.
 */
package app.format

import android.view.View
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.UserProfileActivity

class ViewActionHandler(
    val host: UserProfileActivity,
) : (View) -> Unit {
    override fun invoke(view: View) {
        host.onGreetClick()
    }
}
