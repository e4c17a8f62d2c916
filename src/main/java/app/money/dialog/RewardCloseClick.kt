/*
 * Click handler that dismisses the given RewardDialog, ignoring which view was clicked.
 */
package app.money.dialog

import android.view.View

class RewardCloseClick(private val dialog: RewardDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
    }
}
