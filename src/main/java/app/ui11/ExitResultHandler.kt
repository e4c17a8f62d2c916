/*
 * Toasts an outcome: true shows vln and then finishes the screen, false shows vlx and keeps it
 * open. The navigator is not dismissed in either case.
 */
package app.ui11

import app.audio2.ToastUtils
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.FeedbackFragment
import com.alnera.video.vibe.R

class ExitResultHandler(private val activity: FeedbackFragment) : (Boolean) -> Unit {
    override fun invoke(booleanValue: Boolean) {
        if (booleanValue) {
            ToastUtils.showShortToast(activity.getString(R.string.vln))
            activity.finish()
        } else {
            ToastUtils.showShortToast(activity.getString(R.string.vlx))
        }
    }
}
