/*
 * Close-button callback of the retain dialog built in ShowDialogAction. It sets isRetrying and
 * reports a close event under the given tag.
 */
package app.relation.view

import android.app.Dialog
import app.text.AppHelper

class CloseDialogAction(
    private val dialogOwner: CallPayFragment,
    private val closeTag: String
) : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        // With isRetrying true, the next ShowDialogAction call dismisses its dialog instead of
        // showing the retain dialog.
        dialogOwner.isRetrying = true
        dialogOwner.reportDialogEvent(
            AppHelper.removeMarkers("fak(e_v)ide*o_c+all,_re-tai.n_d/ial0og"),
            AppHelper.removeMarkers("clo(se"),
            closeTag
        )
    }
}
