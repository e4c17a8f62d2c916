/*
 * Dialog callback that dismisses the dialog and emits a pay event carrying the owner's
 * productsData. It then reports a create-order dialog event under the given tag.
 */
package app.relation.view

import android.app.Dialog
import app.text.AppHelper

class CoinPurchaseDialogAction(
    private val dialogOwner: CallPayFragment,
    private val createOrderTag: String
) : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
        // The dismissal happens first, so without productsData the dialog still closes, but
        // neither the event nor the report is sent.
        val coinList = dialogOwner.productsData ?: return
        dialogOwner.emitEvent(
            AppHelper.removeMarkers("pay"),
            AppHelper.removeMarkers("pay(Pro)duc*t"), coinList
        )
        dialogOwner.reportDialogEvent(
            AppHelper.removeMarkers("fak(e_v)ide*o_c+all,_fa-st_.pay/_di0alo1g"),
            AppHelper.removeMarkers("cre(ate)_or*der"),
            createOrderTag
        )
    }
}
