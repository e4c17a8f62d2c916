/*
 * Click handler that hides MeFragment's body container, launches AnchorAvatarPopupDismisser on the
 * IO dispatcher, and tracks the action through trackAvatarPopup.
 */
package app.profile

import android.view.View
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.coroutineScope
import app.text.AppHelper
import app.ui.util.ViewUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class ProfileCloseListener(private val fragment: MeFragment) : (View) -> Unit {

    override fun invoke(it: View) {
        ViewUtils.hide(fragment.getBodyContainer())

        // The lifecycle coroutine scope cancels this job once the fragment's lifecycle is
        // destroyed.
        fragment.lifecycle.coroutineScope.launch(
            Dispatchers.IO,
            block = (AnchorAvatarPopupDismisser(2, null) as suspend CoroutineScope.() -> Unit)
        )

        fragment.trackAvatarPopup(AppHelper.removeMarkers("clo(se"))
    }
}
