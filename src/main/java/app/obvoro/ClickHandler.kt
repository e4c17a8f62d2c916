/*
 * Turns a DismissTopDialogAction into a click callback that runs the action and ignores the
 * clicked view.
 */
package app.obvoro

import android.view.View
import app.liveroom.ui.DismissTopDialogAction

class ClickHandler(private val action: DismissTopDialogAction) : (View) -> Unit {
    override fun invoke(v: View) {
        action()
    }
}
