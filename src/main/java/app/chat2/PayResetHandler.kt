/*
 * Ignores the ErrorInfo it receives and asks HalfPaymentDialogFragment to poll the pay result
 * again.
 */
package app.chat2

import app.result2.ErrorInfo

class PayResetHandler(
    private val fragment: HalfPaymentDialogFragment
) : (ErrorInfo) -> Unit {
    override fun invoke(p1: ErrorInfo) {
        HalfPaymentDialogFragment.pollPayResult(fragment)
    }
}
