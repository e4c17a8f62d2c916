package app

import billing.BillingManager
import kotlinx.coroutines.CoroutineScope

/**
 * Queries Google Play again for the product ids that a product sync found without details.
 * [productIds] is the comma-joined list PurchaseSyncAction reports: each id BillingManager does not
 * list yet is added to its in-app ids, and the in-app details are queried again once the billing
 * client is ready; without a ready client the ids stay listed for the next query.
 */
class PurchaseQueryCoroutine(private val productIds: String) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val billing = BillingManager.Holder.instance
        synchronized(billing.inappSkus) {
            for (id in productIds.split(",")) {
                if (id.isNotEmpty() && !billing.inappSkus.contains(id)) {
                    billing.inappSkus.add(id)
                }
            }
        }
        if (billing.billingClient?.isReady == true) {
            billing.querySkuDetails(PurchaseQueryCoroutine::class.java.simpleName, "inapp")
        }
    }
}
