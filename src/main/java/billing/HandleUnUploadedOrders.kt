/*
 * Resends orders kept in the manager's purchase database. Each row saved under the current userId
 * goes to syncPurchaseToServer with no Purchase attached, and other rows are skipped.
 */
package billing

import app.support.Logger

class HandleUnUploadedOrders(
        val owner: BillingManager,
        val uid: String
) {
    fun handle() {
        val orders = owner.database?.purchaseDao()?.getAll()
        Logger.logDebug(BillingManager.logger, "handleUnUploadOrder size = ${orders?.size}")
        if (orders == null) return
        for(order in orders) {
            // This uid belongs to the order and shadows the property, hence this.uid in the sync
            // call.
            val uid = order.uid
            val mUid = owner.userId
            val isValid = !uid.isNullOrEmpty() && uid == mUid
            Logger.logDebug(BillingManager.logger, "handleUnUploadOrder uid = $uid  mUid = $mUid condition = $isValid")
            if (!uid.isNullOrEmpty() && uid == owner.userId) {
                Logger.logDebug(BillingManager.logger, "handleUnUploadOrder id = ${order.productId}  token = ${order.purchaseToken}")
                owner.syncPurchaseToServer(order, this.uid, null)
            }
        }
    }
}
