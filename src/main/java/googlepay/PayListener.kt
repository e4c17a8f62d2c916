package googlepay

import com.base.paysdk.pay.model.PayResult
import payment.order.PayCallback

/**
 * Told how a Google Play purchase ended once the pay server has answered it (BillingManager's
 * listener): paid (server status 1), paid and notified (status 2), or failed with the SDK's result
 * code and message. Every call carries the id of the order the purchase belongs to. It is the
 * order's PayCallback (PayOrderHandler.ResultListener), which PurchaseUpdateListener reads back.
 */
interface PayListener : PayCallback {
    fun onPaySuccess(orderId: String?)

    fun onPayNotified(orderId: String?)

    fun onPayFailed(result: PayResult, orderId: String?)
}
