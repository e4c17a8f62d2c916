/*
 * Receives Google Play's answer to an acknowledgement sent by BillingManager and decides what
 * happens next. On OK it reports success, clears the manager's attemptCount and passes a new
 * OrderRecord plus the Purchase to syncPurchaseToServer. On any other code it asks the manager to
 * acknowledge again until the counter reaches 3. After that it reports the failure code and
 * message and notifies every registered listener.
 */
package billing

import app.order.OrderRecord
import app.pay.report.PayReport
import app.support.Logger
import app.text.AppHelper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.AcknowledgePurchaseResponseListener

/**
 * owner supplies the user id, app key, retry counter and listener list. uid goes to the sync call
 * and is matched against listener tags.
 */
class AutoAcknowledgeListener(
    val owner: BillingManager,
    val purchase: Purchase,
    val uid: String
) : AcknowledgePurchaseResponseListener {

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        val code = billingResult.responseCode
        when(code) {
            BillingClient.BillingResponseCode.OK -> {
                Logger.logDebug(BillingManager.logger, AppHelper.removeMarkers("aut(o a)ckn*owl+edg,e p-urc.has/e s0uc."))
                // Only the first element of purchase.products is reported, so that list must be
                // non-empty.
                PayReport.reportPurchase(
                    owner.userId,
                    owner.appKey,
                    AppHelper.removeMarkers("bil(lin)g_a*uto+_ac,kno-wle.dge/_su0c"),
                    null,
                    purchase.products[0],
                    purchase.purchaseToken,
                    owner.getSkuType(purchase.products[0]),
                    AppHelper.removeMarkers(""),
                    AppHelper.removeMarkers("")
                )
                // owner.attemptCount is a single field on the manager, not one per purchase. Reset
                // it so the next acknowledgement starts with full attempts.
                owner.attemptCount = 0
                owner.syncPurchaseToServer(OrderRecord(
                    purchase.purchaseToken,
                    purchase.products[0],
                    owner.userId,
                    AppHelper.removeMarkers("")
                ), uid, purchase)
            }
            else -> {
                // The counter is raised before the test. Starting from 0, the first two failures
                // make it 1 and 2 and resend, and the third makes it 3 and falls through, so there
                // are at most three sends in all.
                when {
                    // retry the acknowledgement up to three times before reporting failure
                    ++owner.attemptCount < 3 -> owner.autoAcknowledgePurchase(purchase, uid)
                    else -> {
                        // Cleared before reporting, so a later acknowledgement counts from 0
                        // again.
                        owner.attemptCount = 0
                        Logger.logDebug(BillingManager.logger, "auto acknowledge fail. code: $code msg: ${billingResult.debugMessage}")
                        PayReport.reportPurchase(
                            owner.userId,
                            owner.appKey,
                            AppHelper.removeMarkers("bil(lin)g_a*uto+_ac,kno-wle.dge/_fa0il"),
                            null,
                            purchase.products[0],
                            purchase.purchaseToken,
                            owner.getSkuType(purchase.products[0]),
                            billingResult.responseCode.toString(),
                            billingResult.debugMessage
                        )
                        // Holding the list's lock keeps code that also locks it from changing the
                        // list during the loop.
                        synchronized(owner.listeners) {
                            for (listener in owner.listeners) {
                                val msg = "auto acknowledge fail. code: ${billingResult.responseCode} msg: ${billingResult.debugMessage}"
                                // Each listener hears of the failure; the flag is true only where
                                // the listener's tag equals this uid.
                                val isThisTask = uid == listener.tag
                                listener.onResult(CouponDetail.ACKNOWLEDGE, msg, isThisTask)
                            }
                        }
                    }
                }
            }
        }
    }
}
