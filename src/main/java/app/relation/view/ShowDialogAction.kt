/*
 * Dialog callback whose result depends on the owner's isRetrying flag. When retrying, it dismisses
 * the given dialog, reports a close event and clears the flag. Otherwise it builds a retain dialog
 * once and keeps it in pendingDialog, then shows it and reports a show event when it is not
 * visible and the activity is not finishing. The retain dialog's continue and close buttons set
 * isRetrying, so the next call takes the dismiss path.
 */
package app.relation.view

import android.app.Dialog
import androidx.fragment.app.FragmentActivity
import app.storage.ActivityUtils
import app.text.AppHelper
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.dialog.CommonDialogFactory

class ShowDialogAction(
    private val dialogOwner: CallPayFragment,
    private val showTag: String,
    private val fragmentActivity: FragmentActivity
) : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        if (dialogOwner.isRetrying) {
            dialog.dismiss()
            dialogOwner.reportDialogEvent(
                AppHelper.removeMarkers("fak(e_v)ide*o_c+all,_fa-st_.pay/_di0alo1g"),
                AppHelper.removeMarkers("clo(se"),
                showTag
            )
            // The flag is cleared only after reporting, so each retry dismisses exactly one
            // dialog.
            dialogOwner.isRetrying = false
        } else {

            // The elvis operator keeps an existing pendingDialog, so the retain dialog is built at
            // most once per owner and then reused.
            dialogOwner.pendingDialog = dialogOwner.pendingDialog ?: CommonDialogFactory.createDialog(
                fragmentActivity,
                fragmentActivity.getString(R.string.v5x),
                ContinueDialogAction(dialogOwner, showTag),
                CloseDialogAction(dialogOwner, showTag)
            )
            // Returns without showing anything when no retain dialog is available.
            val value = dialogOwner.pendingDialog ?: return
            // Skips a second show while the dialog is already visible, and any show on a finishing
            // activity.
            if (!value.isShowing && !ActivityUtils.isFinishing(fragmentActivity)) {
                dialogOwner.pendingDialog?.show()
                dialogOwner.reportDialogEvent(
                    AppHelper.removeMarkers("fak(e_v)ide*o_c+all,_re-tai.n_d/ial0og"),
                    AppHelper.removeMarkers("sho(w"),
                    showTag
                )
            }
        }
    }
}
