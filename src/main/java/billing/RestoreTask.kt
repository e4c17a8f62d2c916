/*
 * Connection callback whose connection runs querySkuDetails for this tag and uid. Disconnects call
 * onStart on every listener, and failures send each listener a CONNECTION error.
 */
package billing

import com.android.billingclient.api.BillingResult

class RestoreTask(
    val owner: BillingManager,
    val tag: String,
    val uid: String
) : BillingManager.ConnectionCallback {

    override fun onConnected() {
        owner.querySkuDetails(tag, uid)
    }

    override fun onDisconnected() {
        synchronized(owner.listeners) {
            for (listener in owner.listeners) {
                listener.onStart()
            }
        }
    }

    override fun onFailure(result: BillingResult) {
        synchronized(owner.listeners) {
            for (listener in owner.listeners) {
                // Unlike the other connection tasks, the listener that owns the failure is picked
                // by tag, not uid.
                val isThisTask = tag == listener.tag
                listener.onError(CouponDetail.CONNECTION, result.responseCode, isThisTask)
            }
        }
    }
}
