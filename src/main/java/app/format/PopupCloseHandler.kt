package app.format

import android.view.View
import androidx.lifecycle.coroutineScope
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.UserProfileActivity
import async.DispatcherHolder
import async.Launcher
import stats.Analytics
import app.text.StringDecoder

class PopupCloseHandler(
    val host: UserProfileActivity,
) : (View) -> Unit {
    /**
     * The close is logged even when no popup is showing. The follow-up task runs in the activity's
     * lifecycle scope.
     */
    override fun invoke(view: View) {
        Analytics.logProfileChangeAvatarPopup(StringDecoder.decode("clo(se"))
        host.avatarTipsPopup?.dismiss()
        Launcher.launch(
            host.lifecycle.coroutineScope, DispatcherHolder.dispatcher, null,
            AvatarTipsCloseTask(2, null), 2
        )
    }
}
