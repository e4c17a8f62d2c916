/*
 * Maps loading state to dialog visibility: LOADING shows the dialog and every other state
 * dismisses it.
 */
package app.ui.util

import android.app.Dialog
import app.result2.EventChannel

class DialogVisibilityListener(
    private val dialog: Dialog,
) : Function1<EventChannel.LoadingState, Unit> {
    override fun invoke(p1: EventChannel.LoadingState) {
        if (p1 == EventChannel.LoadingState.LOADING)
            dialog.show()
        else
            dialog.dismiss()
    }
}
