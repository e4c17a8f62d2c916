package app.ui.loading

import android.app.Activity
import android.app.Dialog
import android.widget.ProgressBar

/**
 * The wait indicator the native pay flow shows on [activity] while it fetches the pay config
 * (PayController shows it, KycConfigHandler hides it once the config answer or error is in). The
 * dialog is a spinner that back and outside taps do not close; it is made only while the activity
 * can still show windows (never without an activity).
 */
class LoadingView(val activity: Activity?) {
    val dialog: Dialog? = if (activity != null && canShow()) {
        Dialog(activity).apply {
            setContentView(ProgressBar(activity))
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    } else {
        null
    }

    /** True while there is an activity and it is neither finishing nor destroyed. */
    fun canShow(): Boolean = activity != null && !activity.isFinishing && !activity.isDestroyed

    /** Closes the spinner if it is showing and the activity is still there. */
    fun hide() {
        val d = dialog ?: return
        if (d.isShowing && canShow()) {
            d.dismiss()
        }
    }
}
