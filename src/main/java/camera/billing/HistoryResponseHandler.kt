/*
 * Handles a Play Billing purchase-history result. On success it logs the record count and tracks a
 * success event. It then rebuilds each history record as a Purchase and sends recent purchased
 * ones to the server through the BillingManager. On failure it logs, tracks an event carrying the
 * error code and message, and reports a HISTORY error to every registered listener. Records are
 * processed in list order, one syncPurchaseToServer call per qualifying record.
 */
package camera.billing

import analytics.EventTracker as Tracing
import app.text.AppHelper
import billing.BillingManager
import billing.QueryType
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.BillingResult
import app.lifecycle4.PaySdk as AppContext
import app.support.Logger
import app.order.OrderRecord as PurchaseInfo

/**
 * Play Billing's purchase-history callback: first must be the BillingManager, second the tag and
 * third the SKU type. A mismatched type throws ClassCastException at the cast. (The CameraX
 * PreviewView callback this class also implemented is in LibraryInternals.kt, left out.)
 */
class HistoryResponseHandler(
    val first: Any?,
    val second: Any?,
    val third: Any?,
) {

    /**
     * The list may be null even on success. In that case the log shows "null", nothing is synced
     * and no listener is called.
     */
    fun onQueryPurchaseHistoryResponse(
        billingResult: BillingResult,
        list: List<PurchaseHistoryRecord>?,
    ) {
        val billingManager = first as BillingManager
        val tempBillingId = second as String
        val isSub = third as String
        val responseCode = billingResult.responseCode
        // Response code 0 is BillingResponseCode.OK. Any other code reports an error.
        if (responseCode == 0) {
            Logger
                .logInfo(
                    BillingManager.logger,
                    "query history purchase suc. size = ${list?.size?.toString() ?: "null"}",
                )
            // The success event carries tempBillingId and isSub in the same positions that the
            // failure event uses before it appends its error fields.
            Tracing.getInstance().track(
                AppContext.getApplication(),
                AppHelper.removeMarkers("bil(lin)g_h*ist+ory,_su-c"),
                billingManager.userId ?: AppHelper.removeMarkers(""),
                AppHelper.removeMarkers("gam(e_p)ay_*mid"),
                billingManager.appKey ?: AppHelper.removeMarkers(""),
                AppHelper.removeMarkers("pay(_ch)ann*el"),
                AppHelper.removeMarkers("goo(gle)_pl*ay"),
                AppHelper.removeMarkers("pay(_sd)k_a*nm"),
                AppHelper.removeMarkers("pay(_sd)k"),
                AppHelper.removeMarkers("msg"),
                tempBillingId,
                AppHelper.removeMarkers("sku(_ty)pe"),
                isSub,
            )
            // A null or empty list still counts as success, so no listener hears about it.
            if (list != null) {
                for (purchaseHistoryRecord in list) {
                    // The Purchase constructor parses originalJson and throws JSONException on
                    // malformed JSON, which would end the loop for the remaining records. A
                    // purchaseState of 1 is Purchase.PurchaseState.PURCHASED, so pending purchases
                    // (state 2) are skipped.
                    val purchase = Purchase(purchaseHistoryRecord.originalJson, purchaseHistoryRecord.signature)
                    // Each history record is rebuilt as a Purchase, and only those whose purchaseState is 1
                    // are considered.
                    if (purchase.purchaseState == 1) {
                        // 订购关系创建时间，毫秒时间戳
                        val purchaseTime = purchase.purchaseTime
                        Logger
                            .logDebug(BillingManager.logger, "queryHistoryPurchase purchase time = $purchaseTime")
                        // The age is current time minus purchase time in milliseconds. Only
                        // records younger than THREE_DAYS_MILLIS are processed again, and a
                        // future timestamp gives a negative age that also passes.
                        if (System.currentTimeMillis() - purchaseTime < BillingManager.THREE_DAYS_MILLIS) {
                            // Only products[0] goes into the record, so for a multi-product
                            // purchase the other products are not listed in it. tempBillingId and
                            // the rebuilt Purchase travel alongside the record.
                            billingManager.syncPurchaseToServer(
                                PurchaseInfo(
                                    purchase.purchaseToken,
                                    purchase.products[0],
                                    billingManager.userId,
                                    AppHelper.removeMarkers(""),
                                ),
                                tempBillingId,
                                purchase,
                            )
                        }
                    }
                }
            }
        } else {
            // The failure log names the SKU type (isSub), so a subscription history error can be
            // told apart from an in-app one.
            Logger
                .logInfo(
                    BillingManager.logger,
                    "query $isSub history err. code: $responseCode msg: ${billingResult.debugMessage}",
                )
            // The failure event appends the response code as a string and the debug message to the
            // success event's arguments.
            Tracing.getInstance().track(
                AppContext.getApplication(),
                AppHelper.removeMarkers("bil(lin)g_h*ist+ory,_fa-il"),
                billingManager.userId ?: AppHelper.removeMarkers(""),
                AppHelper.removeMarkers("gam(e_p)ay_*mid"),
                billingManager.appKey ?: AppHelper.removeMarkers(""),
                AppHelper.removeMarkers("pay(_ch)ann*el"),
                AppHelper.removeMarkers("goo(gle)_pl*ay"),
                AppHelper.removeMarkers("pay(_sd)k_a*nm"),
                AppHelper.removeMarkers("pay(_sd)k"),
                AppHelper.removeMarkers("msg"),
                tempBillingId,
                AppHelper.removeMarkers("sku(_ty)pe"),
                isSub,
                AppHelper.removeMarkers("err(_co)de"),
                responseCode.toString(),
                AppHelper.removeMarkers("msg"),
                billingResult.debugMessage,
            )

            // error callback
            synchronized(billingManager.listeners) {
                // Every listener is told about the HISTORY error under the list's lock. Only a
                // listener whose tag equals tempBillingId receives true as the third argument.
                for (billingUpdatesListener in billingManager.listeners) {
                    billingUpdatesListener.onError(
                        QueryType.HISTORY,
                        responseCode,
                        (tempBillingId == billingUpdatesListener.tag),
                    )
                }
            }
        }
    }
}
