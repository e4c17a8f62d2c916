/*
 * Click handler that forwards a view click to the host activity's back-press dispatcher and does
 * nothing once detached.
 */
package app.chat.history

import android.view.View

class BackPressClick(private val f: RecordListFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        f.apply {
            val onBackPressedDispatcher = activity?.onBackPressedDispatcher
            onBackPressedDispatcher?.onBackPressed()
        }
    }
}
