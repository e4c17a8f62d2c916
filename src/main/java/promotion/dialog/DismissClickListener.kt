/*
 * Dismisses the promotion dialog it was built with when its view is tapped, ignoring the view.
 */
package promotion.dialog

import android.view.View

internal class DismissClickListener(private val dialog: VipPromotionDialog) : Function1<View, Unit> {
    override fun invoke(view: View) {
        dialog.dismiss()
    }
}
