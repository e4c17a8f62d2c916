/*
 * Opens the user dialog for a tapped audience entry and ignores users with a null uid. The
 * inflated view's context must be a FragmentActivity, or the cast fails.
 */
package app.liveroom.ui

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.dialog6.DialogCallback
import app.live.model.UserInfo6
import app.locator.Services

class RankItemClickHandler(private val rankView: View) : (UserInfo6) -> Unit {
    override fun invoke(p1: UserInfo6) {
        val userId = p1.uid
        if (userId != null) {
            DialogCallback.DialogDefaults.show(Services.requireService(DialogCallback::class.java),
                rankView.context as FragmentActivity, userId, false, 12)
        }
    }
}
