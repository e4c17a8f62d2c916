/*
 * Holds a PaymentDialog and, when invoked, passes it to PaymentDialog.closeWithTracking.
 */
package app.pay3

class PaymentCloseReference(private val dialog: PaymentDialog) : () -> Unit {
    override fun invoke() {
        PaymentDialog.closeWithTracking(dialog)
    }
}
