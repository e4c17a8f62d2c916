/*
 * Handles the reply to a product details query. On response code 0 it logs success, records an
 * analytics event carrying the details list, and hands a copy of the list to each registered
 * listener. On any other code it records the code and debug message and reports a QUERY error to
 * each listener. The three constructor values are untyped and cast where they are used, so their
 * runtime types must match what each method reads them as.
 */
package billing.query

import analytics2.EventLogger
import app.lifecycle4.PaySdk as AppContext
import scheduler.JobBase
import scheduler.JobContext
import app.support.Logger
import app.text.AppHelper
import billing.BillingAction
import billing.BillingManager
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.BillingResult

/**
 * Logs and reports the outcome of a product details query and notifies the manager's listeners.
 * [resolveResult] is a second use of the same three captured values.
 */
class SkuDetailsCallback(
    @JvmField val caller: Any,
    @JvmField val productType: Any,
    @JvmField val manager: Any
) : ProductDetailsResponseListener {

    override fun onProductDetailsResponse(result: BillingResult, productDetails: MutableList<ProductDetails>) {
        // The casts follow the constructor order: caller holds the manager, productType the
        // product type string, and manager the string matched against each listener's tag.
        val mm = this.caller as BillingManager
        val prod = this.productType as String
        val productIds = this.manager as String
        // Response code 0 is the billing library's OK code; every other code, including
        // cancellation, takes the failure branch.
        if (result.responseCode == 0) {
            Logger.logDebug(BillingManager.logger, AppHelper.removeMarkers("que(ry )sku* de+tai,ls -suc.."))
            val userId = mm.userId
            val appKey = mm.appKey
            // The whole details list goes into the event as its toString form, so the event value
            // grows with the number of products returned.
            val details = productDetails.toString()
            EventLogger.getInstance().log2(
                AppContext.getApplication(), AppHelper.removeMarkers("bil(lin)g_q*uer+y_s,ku_-suc"),
                userId ?: AppHelper.removeMarkers(""), AppHelper.removeMarkers("gam(e_p)ay_*mid"),
                appKey ?: AppHelper.removeMarkers(""), AppHelper.removeMarkers("pay(_ch)ann*el"),
                AppHelper.removeMarkers("goo(gle)_pl*ay"), AppHelper.removeMarkers("pay(_sd)k_a*nm"), AppHelper.removeMarkers("pay(_sd)k"),
                AppHelper.removeMarkers("res(ult"), details
            )

            // Iterating while holding the listener collection's lock keeps it from changing
            // mid-loop, as long as code that edits it locks the same object. Each listener gets
            // its own ArrayList copy, so one listener changing its list cannot affect the next.
            // The last argument is true only for a listener whose tag equals the string in
            // manager: with "a" there and tags "a" and "b", only the first listener gets true.
            synchronized(mm.listeners) {
                for (listener in mm.listeners) {
                    listener.onProducts(prod, ArrayList(productDetails), productIds == listener.tag)
                }
            }
        } else {
            Logger.logDebug(BillingManager.logger, "query sku details fail. code: " + result.responseCode + ", msg: " + result.debugMessage)
            val userId = mm.userId
            val appKey = mm.appKey
            // The numeric code is sent as text, e.g. 3 becomes "3".
            val code = result.responseCode.toString()
            val message = result.debugMessage
            EventLogger.getInstance().log2(
                AppContext.getApplication(), AppHelper.removeMarkers("bil(lin)g_q*uer+y_s,ku_-fai.l"),
                userId ?: AppHelper.removeMarkers(""), AppHelper.removeMarkers("gam(e_p)ay_*mid"),
                appKey ?: AppHelper.removeMarkers(""), AppHelper.removeMarkers("pay(_ch)ann*el"),
                AppHelper.removeMarkers("goo(gle)_pl*ay"), AppHelper.removeMarkers("pay(_sd)k_a*nm"), AppHelper.removeMarkers("pay(_sd)k"),
                AppHelper.removeMarkers("err(_co)de"), code, AppHelper.removeMarkers("msg"),
                message ?: AppHelper.removeMarkers("")
            )

            synchronized(mm.listeners) {
                for (listener in mm.listeners) {
                    // Listeners get the raw response code and the same tag flag as on success.
                    listener.onError(BillingAction.QUERY, result.responseCode, productIds == listener.tag)
                }
            }
        }
    }

    /**
     * Clears the job's pending receiver and builds its result, if the job is still running.
     */
    fun resolveResult(): JobOutcome<*>? {
        // The same three fields are read here as a job, its context and a manager, which differ
        // from the types the response callback expects.
        val job = caller as BaseJob<JobBase, *>
        val req = productType as JobContext<JobBase>
        val request = manager as billing.query.BillingManager
        var outcome: JobOutcome<*>? = null
        if (job.isRunning()) {
            // timeoutTask is cleared under the shared BaseJob.LOCK before createResult runs.
            synchronized(BaseJob.LOCK) { job.timeoutTask = null }
            outcome = job.createResult(req.params, request)
        }
        // Null means the job was no longer running, so no result was built.
        return outcome
    }
}
