/*
 * Relays a view click to the guide dialog's static submit-and-dismiss routine.
 */
package app.lorderio

import android.view.View

class DismissClickHandler(private val launcher: LiveRoomGuideDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        LiveRoomGuideDialog.submitAndDismiss(launcher)
    }
}
