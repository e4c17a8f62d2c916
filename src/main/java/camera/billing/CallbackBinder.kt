/*
 * Receives two kinds of asynchronous completion through one class: a Play Billing purchases query
 * result and a task-completion signal from a state machine. The constructor's three untyped slots
 * mean different things for each callback. Each callback casts them itself, so an instance is only
 * usable for the callback whose slot types it was built with. A purchases result is logged,
 * tracked as an analytics event and then either handed to the BillingManager or reported to every
 * registered listener. A completion feeds the task result into the state machine and then posts
 * any state queued while the task ran.
 */
package camera.billing

import task.Task2 as ActionResult
import analytics.EventTracker as Tracing
import app.text.AppHelper
import billing.BillingManager
import billing.QueryType
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.BillingResult
import app.lifecycle4.PaySdk as AppContext
import app.task4.CompletionCallback as CompletionListener
import app.support.Logger
import billing.query.JobOutcome as State
import billing.query.ActivityStateTracker as StateEvent
import billing.query.BaseJob as StateMachine
import scheduler.JobContext as Trigger

/**
 * A slot holding the wrong type throws ClassCastException at the cast in whichever callback runs.
 */
class CallbackBinder(
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : com.android.billingclient.api.PurchasesResponseListener,
    CompletionListener {

    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        purchaseList: List<Purchase>,
    ) {
        // For a purchases result, first must be the BillingManager, and second and third must be
        // Strings: the purchase type and the SKU type.
        val billingManager = first as BillingManager
        val purchaseType = second as String
        val isSub = third as String
        val responseCode = billingResult.responseCode
        // Response code 0 is BillingResponseCode.OK. Every other code, including a cancelled or
        // disconnected result, takes the failure branch.
        if (responseCode == 0) {
            Logger.logInfo(BillingManager.logger, "query unFinish purchase suc. size = ${purchaseList!!.size}")
            // A null userId or appKey is replaced by AppHelper.removeMarkers("") so that track
            // always receives a non-null String in those positions.
            Tracing.getInstance().track(
                AppContext.getApplication(),
                AppHelper.removeMarkers("bil(lin)g_q*uer+y_p,urc-has.e_s/uc"),
                billingManager.userId ?: AppHelper.removeMarkers(""),
                AppHelper.removeMarkers("gam(e_p)ay_*mid"),
                billingManager.appKey ?: AppHelper.removeMarkers(""),
                AppHelper.removeMarkers("pay(_ch)ann*el"),
                AppHelper.removeMarkers("goo(gle)_pl*ay"),
                AppHelper.removeMarkers("pay(_sd)k_a*nm"),
                AppHelper.removeMarkers("pay(_sd)k"),
                AppHelper.removeMarkers("msg"),
                purchaseType,
                AppHelper.removeMarkers("sku(_ty)pe"),
                isSub,
            )

            // The purchases are handed to autoHandlePurchases only on success. The failure branch
            // never touches them.
            billingManager.autoHandlePurchases(purchaseType, purchaseList)
        } else {
            Logger
                .logInfo(
                    BillingManager.logger,
                    "query purchase fail, code: $responseCode msg: ${billingResult.debugMessage}",
                )
            // The failure event repeats the success arguments and appends the response code as a
            // string and the billing debug message.
            Tracing.getInstance().track(
                AppContext.getApplication(),
                AppHelper.removeMarkers("bil(lin)g_q*uer+y_p,urc-has.e_f/ail"),
                billingManager.userId ?: AppHelper.removeMarkers(""),
                AppHelper.removeMarkers("gam(e_p)ay_*mid"),
                billingManager.appKey ?: AppHelper.removeMarkers(""),
                AppHelper.removeMarkers("pay(_ch)ann*el"),
                AppHelper.removeMarkers("goo(gle)_pl*ay"),
                AppHelper.removeMarkers("pay(_sd)k_a*nm"),
                AppHelper.removeMarkers("pay(_sd)k"),
                AppHelper.removeMarkers("msg"),
                purchaseType,
                AppHelper.removeMarkers("sku(_ty)pe"),
                isSub,
                AppHelper.removeMarkers("err(_co)de"),
                responseCode.toString(),
                AppHelper.removeMarkers("msg"),
                billingResult.debugMessage,
            )

            // 查询失败
            synchronized(billingManager.listeners) {
                // Listeners are iterated while holding the list's monitor, so other code that
                // locks the same list cannot change it mid-loop. Every listener gets the error,
                // but only one whose tag equals purchaseType gets true. For example, with
                // purchaseType "inapp", a listener tagged "subs" receives false.
                for (billingUpdatesListener in billingManager.listeners) {
                    billingUpdatesListener.onError(
                        QueryType.SYNC,
                        responseCode,
                        (purchaseType == billingUpdatesListener.tag),
                    )
                }
            }
        }
    }

    override fun onComplete() {
        // For a completion, first must be the state machine and second the finished task. Third
        // may be null and is passed through as the trigger.
        val machine = first as StateMachine<*, *>
        val action = second as ActionResult<*, *>
        val trigger = third as Trigger<*>?

        if (machine.isRunning()) {
            // A completion that arrives after the machine has stopped running is dropped. A null
            // task result is dropped as well, and then no queued state is posted.
            val result = action.result
            if (result != null) {
                // The result is handled before the queued state is drained, so a state queued
                // during the task is posted after the task's own result.
                machine.handleResult(trigger, result, true)
                // 检查是否有积压的，直接进行发射
                synchronized(StateMachine.LOCK) {
                    // The read, post and clear happen under StateMachine.LOCK. Setting
                    // pendingResult to null afterwards keeps the same queued pair from being
                    // posted twice.
                    if (machine.pendingResult != null) {
                        machine.logger.verbose(AppHelper.removeMarkers("Upd(ati)ng *sta+te ,fro-m u.pda/te 0que1ued2 du3rin4g d5oAc6tio7n"))

                        val pair = machine.pendingResult
                        // The queued pair holds the outcome in first and the event in second, and
                        // both are cast back before posting.
                        machine.postState(pair.first as State<*>, pair.second as StateEvent)
                        machine.pendingResult = null
                    }
                }
            }
        }
    }
}
