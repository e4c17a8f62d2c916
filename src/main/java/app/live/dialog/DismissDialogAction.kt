/*
 * Logs a close event through Analytics, then dismisses the given dialog.
 */
package app.live.dialog

import android.view.View
import app.analytics3.Analytics
import app.text.AppHelper
import app.ui6.LtrDialog

class DismissDialogAction(val dialog: LtrDialog) : (View) -> Unit {
    override fun invoke(v: View) {
        Analytics.logDiamondPopup(AppHelper.removeMarkers("clo(se"))
        dialog.dismiss()
    }
}
