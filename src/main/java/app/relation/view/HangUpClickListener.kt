/*
 * Handles a tap on the hang-up button. It disables the button, logs a show event, and opens a
 * confirmation dialog. The dialog's confirm, cancel-button and cancel callbacks are
 * HangUpConfirmAction, CancelLogAction and CancelDialogListener, and the fragment's dialog field
 * holds it.
 */
package app.relation.view

import android.view.View
import app.analytics3.Analytics
import app.audio2.AppLogger
import app.audio2.ResourceUtils
import app.dialog5.MessageDialogs
import app.text.AppHelper
import com.alnera.video.vibe.R

/**
 * 挂断按钮点击事件
 */
class HangUpClickListener(private val view: View, private val fragment: CallBaseFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Clicks stay off for 600 ms on both paths to block repeated taps. When the fragment has
        // no context, no dialog is shown.
        view.isClickable = false
        AppLogger.info(fragment.logTag, AppHelper.removeMarkers("han(g u)p"))
        val context = fragment.rootView?.context ?: run {
            view.postDelayed(ClickRestoreRunnable(view), 600)
            return
        }
        val action = AppHelper.removeMarkers("sho(w")
        Analytics.EventTracker.logEndOfCall(action, fragment.data?.channelId, fragment.data?.callType.toString())
        // Any earlier dialog is dismissed first, so only one confirmation dialog is open at a
        // time.
        fragment.dialog?.dismiss()
        fragment.dialog = MessageDialogs.showMessageDialog(context, ResourceUtils.getString3(R.string.vcx), null,
            HangUpConfirmAction(fragment), 0, null,
            CancelLogAction(
                fragment
            ), null, 752
        )
        fragment.dialog?.setOnCancelListener(CancelDialogListener(fragment))
        view.postDelayed(ClickRestoreRunnable(view), 600)
    }
}
