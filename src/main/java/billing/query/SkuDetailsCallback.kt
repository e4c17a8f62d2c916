package billing.query

import analytics2.EventLogger
import app.context.AppContext
import scheduler.JobContext
import app.scheduler.JobParams
import app.support.Logger
import app.text.AppHelper
import billing.BillingAction
import billing.BillingManager
import com.android.billingclient.api.SkuDetailsResponseListener
import com.android.billingclient.api.BillingResult

/**
 * Logs and reports the outcome of a product details query and notifies the manager's listeners.
 * [resolveResult] is a second use of the same three captured values.
 */
class SkuDetailsCallback(
    @JvmField val caller: Any,
    @JvmField val productType: Any,
    @JvmField val manager: Any
) : SkuDetailsResponseListener {

    /**
     * A code of 0 counts as success and any other code as failure; both paths log an event and
     * notify every listener.
     */
    override fun iZ(result: BillingResult, productDetails: ArrayList<*>) {
        val mm = this.caller as BillingManager
        val prod = this.productType as String
        val productIds = this.manager as String
        if (result.iZ == 0) {
            Logger.d(BillingManager.TAG, AppHelper.removeMarkers("que(ry )sku* de+tai,ls -suc.."))
            val userId = mm.userId
            val appKey = mm.appKey
            val details = productDetails.toString()
            EventLogger.get().logEvent(
                AppContext.get(), AppHelper.removeMarkers("bil(lin)g_q*uer+y_s,ku_-suc"),
                userId ?: AppHelper.removeMarkers(""), AppHelper.removeMarkers("gam(e_p)ay_*mid"),
                appKey ?: AppHelper.removeMarkers(""), AppHelper.removeMarkers("pay(_ch)ann*el"),
                AppHelper.removeMarkers("goo(gle)_pl*ay"), AppHelper.removeMarkers("pay(_sd)k_a*nm"), AppHelper.removeMarkers("pay(_sd)k"),
                AppHelper.removeMarkers("res(ult"), details
            )

            // Listeners are notified while holding the list's lock, so changes to the list wait
            // until dispatch ends.
            synchronized(mm.listeners) {
                for (listener in mm.listeners) {
                    // The flag is true only for a listener whose tag equals the captured product
                    // id string.
                    listener.onProducts(prod, productDetails, productIds == listener.tag)
                }
            }
        } else {
            // A null message is concatenated as the text "null".
            Logger.d(BillingManager.TAG, "query sku details fail. code: " + result.iZ + ", msg: " + result.c1)
            val userId = mm.userId
            val appKey = mm.appKey
            val code = result.iZ.toString()
            val message = result.c1
            EventLogger.get().logEvent(
                AppContext.get(), AppHelper.removeMarkers("bil(lin)g_q*uer+y_s,ku_-fai.l"),
                userId ?: AppHelper.removeMarkers(""), AppHelper.removeMarkers("gam(e_p)ay_*mid"),
                appKey ?: AppHelper.removeMarkers(""), AppHelper.removeMarkers("pay(_ch)ann*el"),
                AppHelper.removeMarkers("goo(gle)_pl*ay"), AppHelper.removeMarkers("pay(_sd)k_a*nm"), AppHelper.removeMarkers("pay(_sd)k"),
                AppHelper.removeMarkers("err(_co)de"), code, AppHelper.removeMarkers("msg"),
                message ?: AppHelper.removeMarkers("")
            )

            synchronized(mm.listeners) {
                for (listener in mm.listeners) {
                    // Listeners get the raw result code, not a mapped one.
                    listener.onError(BillingAction.QUERY, result.iZ, productIds == listener.tag)
                }
            }
        }
    }

    /**
     * Clears the job's pending receiver and builds its result, if the job is still running.
     */
    fun resolveResult(): JobOutcome? {
        // Here the same three captured values are read as job, context and request.
        val job = caller as BaseJob
        val req = productType as JobContext
        val request = manager as JobRequest
        var outcome: JobOutcome? = null
        // When the job is no longer running, this returns null and leaves the receiver untouched.
        if (job.isRunning()) {
            // The receiver is cleared under BaseJob.LOCK before the result is built.
            synchronized(BaseJob.LOCK) { job.ResultReceiver = null }
            outcome = job.createResult(req.params as JobParams, request)
        }
        return outcome
    }
}
