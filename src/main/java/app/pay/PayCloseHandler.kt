/*
 * On any error, asks the PayResultActivity to poll the payment result again, ignoring the error.
 */
package app.pay

import app.pay.result.PayResultActivity
import app.result2.ErrorInfo

internal class PayCloseHandler(
    private val controller: PayResultActivity,
) : (ErrorInfo) -> Unit {
    override fun invoke(errorInfo: ErrorInfo) {
        PayResultActivity.run { controller.pollPayResult() }
    }
}
