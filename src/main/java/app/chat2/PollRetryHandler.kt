/*
 * Treats any coin-order query error, including a null ErrorInfo, as one more poll attempt.
 */
package app.chat2

import app.result2.ErrorInfo

/**
 * 金币订单查询失败时继续轮询。
 */
internal class PollRetryHandler(
    private val fragment: HalfPaymentDialogFragment
) : Function1<ErrorInfo?, Unit> {
    override fun invoke(p0: ErrorInfo?) {
        HalfPaymentDialogFragment.pollPayResult(fragment)
    }
}
