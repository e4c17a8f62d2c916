package camera.billing

import analytics2.Tracing
import androidx.camera.view.PreviewView
import app.text.AppHelper
import billing.BillingManager
import billing.QueryType
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.BillingResult
import core.AppContext
import device.CameraHandle
import device.RemoveObserverTask
import device.StateObservable
import executor.TaskExecutors
import app.support.Logger
import payment.PurchaseInfo

/**
 * One class serves two callbacks, and what first, second and third must be depends on which method
 * runs. A mismatched type throws ClassCastException at the cast.
 */
class HistoryResponseHandler(
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : androidx.camera.view.is_2.iZ {

    override fun c1() {
        val owner = first as PreviewView.iZ
        val observer = second as androidx.camera.view.ox
        val cameraHandle = third as CameraHandle
        val reference = owner.`this$0`.M9
        // The reference is cleared only while it still holds this observer. The loop ends as soon
        // as it holds anything else, so a newer observer is never cleared. IDLE is reported only
        // by the call that did the clearing.
        do {
            if (reference.compareAndSet(observer, null)) {
                observer.iZ(PreviewView.ty.IDLE)
                break
            }
        } while (reference.get() === observer)
        val future = observer.n0
        // The pending future is cancelled without interrupting and then set to null, so a later
        // call will not cancel it again.
        if (future != null) {
            future.cancel(false)
            observer.n0 = null
        }
        val observable = cameraHandle.getStateObservable()
        // Removal happens under the observers lock. The wrapper is marked inactive before the
        // removal task is queued, so it stops counting as active even before that task runs.
        synchronized(observable.observers) {
            val wrapper = observable.observers.remove(observer) as StateObservable.ObserverWrapper?
            if (wrapper != null) {
                wrapper.active.set(false)
                TaskExecutors.defaultExecutor().execute(RemoveObserverTask(observable, wrapper))
            }
        }
    }

    fun onQueryPurchaseHistoryResponse(
        billingResult: BillingResult,
        list: List<PurchaseHistoryRecord>?,
    ) {
        val billingManager = first as BillingManager
        val tempBillingId = second as String?
        val isSub = third as String?
        val responseCode = billingResult.iZ
        // Only response code 0 counts as success. Every other code is logged, traced and reported
        // to listeners.
        if (responseCode == 0) {
            Logger
                .info(
                    BillingManager.TAG,
                    "query history purchase suc. size = ${list?.size?.toString() ?: "null"}",
                )
            Tracing.getInstance().trace(
                AppContext.get(),
                AppHelper.removeMarkers("bil(lin)g_h*ist+ory,_su-c"),
                billingManager.traceId ?: AppHelper.removeMarkers(""),
                AppHelper.removeMarkers("gam(e_p)ay_*mid"),
                billingManager.traceTag ?: AppHelper.removeMarkers(""),
                AppHelper.removeMarkers("pay(_ch)ann*el"),
                AppHelper.removeMarkers("goo(gle)_pl*ay"),
                AppHelper.removeMarkers("pay(_sd)k_a*nm"),
                AppHelper.removeMarkers("pay(_sd)k"),
                AppHelper.removeMarkers("msg"),
                tempBillingId,
                AppHelper.removeMarkers("sku(_ty)pe"),
                isSub,
            )
            if (list != null) {
                for (purchaseHistoryRecord in list) {
                    val purchase = Purchase(purchaseHistoryRecord.iZ, purchaseHistoryRecord.c1)
                    // Each history record is rebuilt as a Purchase, and only those whose c3() is 1
                    // are considered.
                    if (purchase.c3() == 1) {
                        // 订购关系创建时间，毫秒时间戳
                        val purchaseTime = purchase.`is`()
                        Logger
                            .debug(BillingManager.TAG, "queryHistoryPurchase purchase time = $purchaseTime")
                        // The age is current time minus purchase time in milliseconds. Only
                        // records younger than HISTORY_WINDOW_MILLIS are processed again, and a
                        // future timestamp gives a negative age that also passes.
                        if (System.currentTimeMillis() - purchaseTime < BillingManager.HISTORY_WINDOW_MILLIS) {
                            billingManager.processPurchase(
                                PurchaseInfo(
                                    purchase.n0(),
                                    purchase.c1()[0],
                                    billingManager.traceId,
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
            Logger
                .info(
                    BillingManager.TAG,
                    "query $isSub history err. code: $responseCode msg: ${billingResult.c1}",
                )
            Tracing.getInstance().trace(
                AppContext.get(),
                AppHelper.removeMarkers("bil(lin)g_h*ist+ory,_fa-il"),
                billingManager.traceId ?: AppHelper.removeMarkers(""),
                AppHelper.removeMarkers("gam(e_p)ay_*mid"),
                billingManager.traceTag ?: AppHelper.removeMarkers(""),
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
                billingResult.c1,
            )

            // error callback
            synchronized(billingManager.listeners) {
                // Every listener is told about the failure. The last argument is true only for a
                // listener whose tag equals tempBillingId.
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
