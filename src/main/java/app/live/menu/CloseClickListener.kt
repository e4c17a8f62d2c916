/*
 * Closes the given PromptDialog when its close view is clicked.
 */
package app.live.menu

import android.view.View

class CloseClickListener(private val prompt: PromptDialog) : (View) -> Unit {
    override fun invoke(v: View) {
        prompt.dismiss()
    }
}
