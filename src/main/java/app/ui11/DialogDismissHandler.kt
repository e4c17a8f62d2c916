/*
 * Dismisses the navigator and toasts vln on true or vlx on false; the fragment stays open either
 * way.
 */
package app.ui11

import app.audio2.ToastUtils
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.FeedbackFragment
import com.alnera.video.vibe.R

class DialogDismissHandler(private val activity: FeedbackFragment) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        activity.navigator.dismiss()
        ToastUtils.showShortToast(activity.getString(if (b) R.string.vln else R.string.vlx))
    }
}
