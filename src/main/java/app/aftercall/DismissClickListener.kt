/*
 * Click handler that dismisses the after-call follow dialog.
 */
package app.aftercall

import android.view.View

class DismissClickListener(private val dialog: AfterCallFollowDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
    }
}
