/*
 * Applies a successful trader query to the cashier activity, but only while it is not finishing:
 * traderInfos is replaced with the model's list.
 */
package app.miretro

import app.login2.PayPageActivity as CashierActivity
import com.alnera.video.vibe.lib_commons.model.TraderModel

class TraderDiscountUpdater(private val owner: CashierActivity) : (Boolean, TraderModel?) -> Unit {
    override fun invoke(p1: Boolean, p2: TraderModel?) {
        if (owner.isFinishing().not() && p1 && p2 != null) {
            owner.traderInfos = p2.list
            // An empty discount leaves the coin adapter's text and display untouched.
            if (p2.discount.length > 0) {
                owner.coinAdapter!!.accountText = p2.discount
                owner.coinAdapter!!.notifyDataSetChanged()
            }
        }
    }
}
