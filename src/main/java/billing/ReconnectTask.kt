/*
 * Connection callback for BillingManager. A connection triggers queryPurchaseHistory with this tag
 * and uid, and a disconnect calls onStart on every listener. A failure sends each listener a
 * CONNECTION error with the response code, flagged where the listener's tag equals uid.
 */
package billing

import com.android.billingclient.api.BillingResult

class ReconnectTask(
    val owner: BillingManager,
    val tag: String,
    val uid: String
) : BillingManager.ConnectionCallback {

    override fun onConnected() {
        owner.queryPurchaseHistory(tag, uid)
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
                val isThisTask = uid == listener.tag
                listener.onError(CouponDetail.CONNECTION, result.responseCode, isThisTask)
            }
        }
    }
}
