package app.pay.report

import app.pay.store.OrderGooglePlayResponse
import app.support.Logger

/**
 * Records the Google Play billing events (connection, acknowledge, consume) with the user and app
 * they belong to, in the pay log.
 */
object PayReport {
    const val FLAG_DISABLED = 0

    @JvmField
    var mode = 0

    @JvmField
    var reportFlag = 0

    private val logTag = Logger.LogTag("PayReport")

    /** The user and app the following events belong to. */
    @JvmField
    var userId: String? = null

    @JvmField
    var appKey: String? = null

    @JvmStatic
    fun setInfo(uid: String?, mid: String?, message: String?) {
        userId = uid
        appKey = mid
        Logger.logInfo(logTag, message)
    }

    @JvmStatic
    fun reportPurchase(
        uid: String?,
        mid: String?,
        event: String?,
        orderInfo: OrderGooglePlayResponse?,
        productId: String?,
        purchaseToken: String?,
        skuType: String?,
        code: String?,
        message: String?,
    ) {
        Logger.logInfo(
            logTag,
            "$event uid=$uid mid=$mid order=${orderInfo?.orderId} product=$productId " +
                "type=$skuType token=$purchaseToken code=$code msg=$message"
        )
    }

    /** The same events under the name the billing listeners call them by. */
    object PayEvents {
        @JvmStatic
        fun reportPurchase(
            uid: String?,
            mid: String?,
            event: String?,
            orderInfo: OrderGooglePlayResponse?,
            productId: String?,
            purchaseToken: String?,
            skuType: String?,
            code: String?,
            message: String?,
        ) = PayReport.reportPurchase(uid, mid, event, orderInfo, productId, purchaseToken, skuType, code, message)

        @JvmStatic
        fun reportReconnect(uid: String?, mid: String?) {
            Logger.logInfo(logTag, "billing reconnect uid=$uid mid=$mid")
        }
    }
}
