/*
 * Continue-button callback of the retain dialog. Like CloseDialogAction, it sets isRetrying and
 * reports an event; only the reported action differs.
 */
package app.relation.view

import android.app.Dialog
import app.text.AppHelper

class ContinueDialogAction(
    private val dialogOwner: CallPayFragment,
    private val continueTag: String
) : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        // This flag makes ShowDialogAction dismiss its dialog on its next call.
        dialogOwner.isRetrying = true
        dialogOwner.reportDialogEvent(
            AppHelper.removeMarkers("fak(e_v)ide*o_c+all,_re-tai.n_d/ial0og"),
            AppHelper.removeMarkers("con(tin)ue"),
            continueTag
        )
    }
}
