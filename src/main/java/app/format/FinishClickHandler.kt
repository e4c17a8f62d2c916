/*
 * View-click callback that ignores the clicked view and calls the host's onVideoCallClick.
 */
package app.format

import android.view.View
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.UserProfileActivity

class FinishClickHandler(
    val host: UserProfileActivity,
) : (View) -> Unit {
    override fun invoke(view: View) {
        host.onVideoCallClick()
    }
}
