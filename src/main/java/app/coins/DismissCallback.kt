/*
 * Zero-argument callback that dismisses the given recharge dialog, allowing state loss.
 */
package app.coins

class DismissCallback(private val dialog: RechargeDialog) : Function0<Unit> {
    override fun invoke() {
        dialog.dismissAllowingStateLoss()
    }
}
