/*
 * Dismisses the progress dialog, then clears the presenter's popup reference to it.
 */
package app.live.mic2

import app.dialog5.ProgressDialog as Dialog

class DismissAction(
    val dialog: Dialog,
    val controller: LiveMicPresenter2
) : () -> Unit {

    override fun invoke() {
        dialog.dismiss()
        controller.popupRef = null
    }
}
