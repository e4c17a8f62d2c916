/*
 * Click handler that dismisses the host result dialog; the clicked view is ignored.
 */
package app.obvoro

import android.view.View

class CloseClick(private val host: LiveResultDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        host.dismiss()
    }
}
