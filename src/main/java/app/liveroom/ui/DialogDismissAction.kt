/*
 * Click handler that runs the callback first, then dismisses the dialog.
 */
package app.liveroom.ui

import android.view.View
import app.ui6.LtrDialog

class DialogDismissAction(
    private val d: LtrDialog,
    private val callBack: () -> Unit
) : (View) -> Unit{
    override fun invoke(v: View) {
        callBack.invoke()
        d.dismiss()
    }
}
