/*
 * Close handler for the avatar tips popup: it logs the close, dismisses the popup if shown, and
 * launches AnchorAvatarPopupDismisser on the IO dispatcher. The launch uses the activity's
 * lifecycle scope, so the work is cancelled when the lifecycle is destroyed.
 */
package app.format

import android.view.View
import androidx.lifecycle.coroutineScope
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.UserProfileActivity
import app.analytics3.EventTracker as Analytics
import app.profile.AnchorAvatarPopupDismisser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.text.StringDecoder

class PopupCloseHandler(
    val host: UserProfileActivity,
) : (View) -> Unit {
    override fun invoke(view: View) {
        Analytics.logProfileChangeAvatarPopup(StringDecoder.decode("clo(se"))
        host.avatarTipsPopup?.dismiss()
        host.lifecycle.coroutineScope.launch(
            Dispatchers.IO,
            block = (AnchorAvatarPopupDismisser(2, null) as suspend CoroutineScope.() -> Unit)
        )
    }
}
