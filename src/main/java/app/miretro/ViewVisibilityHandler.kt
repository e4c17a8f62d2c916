/*
 * On a view click, switches the cashier activity to its pay tab unless cashierTabText is GONE;
 * INVISIBLE still switches, and a null tab view throws.
 */
package app.miretro

import android.view.View
import app.login2.PayPageActivity as CashierActivity

class ViewVisibilityHandler(private val owner: CashierActivity) : (View) -> Unit {
    override fun invoke(response: View) {
        val tabView: View? = owner.cashierTabText
        if (tabView!!.visibility != View.GONE) {
            owner.switchPayTab(true)
        }
    }
}
