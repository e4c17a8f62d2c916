/*
 * Action with no arguments that closes the pay page of the owning cashier activity.
 */
package app.miretro

import app.login2.PayPageActivity as CashierActivity

class InitAction(private val owner: CashierActivity) : () -> Unit {
    override fun invoke() {
        val entranceMode: String = CashierActivity.entranceMode
        owner.closePayPage()
    }
}
