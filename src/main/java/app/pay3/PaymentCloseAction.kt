/*
 * Binds a PaymentDialog so that invoking it runs PaymentDialog.closeWithTracking on that dialog.
 */
package app.pay3

class PaymentCloseAction(val dialog: app.pay3.PaymentDialog) : () -> Unit {
    override fun invoke() {
        app.pay3.PaymentDialog.closeWithTracking(dialog)
    }
}
