/*
 * Receives Google Play's answer to a consume request and follows the same report, retry and notify
 * path as AutoAcknowledgeListener. It counts retries in the manager's counter field and tags
 * results CONSUME. Success reports, clears the counter and hands a new OrderRecord and the
 * Purchase to syncPurchaseToServer. Failure resends through autoConsumePurchase until the third
 * failure, then reports and notifies every listener.
 */
package billing

import app.order.OrderRecord
import app.pay.report.PayReport
import app.support.Logger
import app.text.AppHelper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase

class AutoConsumeListener(
    val owner: BillingManager,
    val purchase: Purchase,
    val uid: String
) : ConsumeResponseListener {

    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
        // Runs before the response code is read, so the purchase leaves processingPurchases on
        // success and on every failure alike.
        owner.processingPurchases.remove(purchase)
        val code = billingResult.responseCode
        when(code) {
            BillingClient.BillingResponseCode.OK -> {
                Logger.logDebug(BillingManager.logger, AppHelper.removeMarkers("aut(o c)ons*ume+ su,c."))
                // Only the first element of purchase.products is reported, so that list must be
                // non-empty.
                PayReport.reportPurchase(
                    owner.userId,
                    owner.appKey,
                    AppHelper.removeMarkers("bil(lin)g_a*uto+_co,nsu-me_.suc"),
                    null,
                    purchase.products[0],
                    purchase.purchaseToken,
                    owner.getSkuType(purchase.products[0]),
                    AppHelper.removeMarkers(""),
                    AppHelper.removeMarkers("")
                )
                // counter is one field on the manager; clearing it gives the next consume its full
                // three sends.
                owner.counter = 0
                owner.syncPurchaseToServer(OrderRecord(
                    purchase.purchaseToken,
                    purchase.products[0],
                    owner.userId,
                    AppHelper.removeMarkers("")
                ), uid, purchase)
            }
            else -> {
                // Incremented before the test: failures one and two leave it at 1 and 2 and
                // resend, and the third leaves it at 3 and ends retrying.
                when {
                    // retry the consume up to three times before reporting failure
                    ++owner.counter < 3 -> owner.autoConsumePurchase(purchase, uid)
                    else -> {
                        owner.counter = 0
                        Logger.logDebug(BillingManager.logger, "auto consume fail. code: $code msg: ${billingResult.debugMessage}")
                        PayReport.reportPurchase(
                            owner.userId,
                            owner.appKey,
                            AppHelper.removeMarkers("bil(lin)g_a*uto+_co,nsu-me_.fai/l"),
                            null,
                            purchase.products[0],
                            purchase.purchaseToken,
                            owner.getSkuType(purchase.products[0]),
                            billingResult.responseCode.toString(),
                            billingResult.debugMessage
                        )
                        // Notification runs under the list's lock; isThisTask is true only for a
                        // listener whose tag equals uid.
                        synchronized(owner.listeners) {
                            for (listener in owner.listeners) {
                                val msg = "auto consume fail. code: ${billingResult.responseCode} msg: ${billingResult.debugMessage}"
                                val isThisTask = uid == listener.tag
                                listener.onResult(CouponDetail.CONSUME, msg, isThisTask)
                            }
                        }
                    }
                }
            }
        }
    }
}
