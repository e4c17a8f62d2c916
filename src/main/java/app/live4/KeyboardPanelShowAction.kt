/*
 * Shows the music panel's panelView when invoked, ignoring the clicked view and doing nothing if
 * panelView is null.
 */
package app.live4

import android.view.View
import app.storage.AppUtils as ViewHelper

class KeyboardPanelShowAction(private val outer: MusicPanel) : (View) -> Unit {
    override fun invoke(view: View) {
        val panelView = outer.panelView
        if (panelView != null) {
            ViewHelper.setVisible(panelView, true)
        }
    }
}
