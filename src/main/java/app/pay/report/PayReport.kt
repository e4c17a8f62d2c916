package app.pay.report

import app.order.OrderRecord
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

    /** A billing step that failed, with the client's or the manager's message. */
    @JvmStatic
    fun reportError(uid: String?, mid: String?, message: String?) {
        Logger.logError(logTag, "billing error uid=$uid mid=$mid msg=$message")
    }

    /** A failed or lost connection to the billing service, with the response code when there is one. */
    @JvmStatic
    fun reportConnectFail(uid: String?, mid: String?, code: String?, message: String?) {
        Logger.logError(logTag, "billing connect fail uid=$uid mid=$mid code=$code msg=$message")
    }

    @JvmStatic
    fun reportReconnect(uid: String?, mid: String?) {
        Logger.logInfo(logTag, "billing reconnect uid=$uid mid=$mid")
    }

    /** One step of sending a stored or fresh purchase to the server. */
    @JvmStatic
    fun reportSync(uid: String?, mid: String?, event: String?, order: OrderRecord?, skuType: String?, message: String?) {
        Logger.logInfo(
            logTag,
            "$event uid=$uid mid=$mid order=${order?.orderId} product=${order?.productId} " +
                "type=$skuType token=${order?.purchaseToken} msg=$message"
        )
    }

    @JvmStatic
    fun reportInfo(uid: String?, mid: String?, message: String?) {
        Logger.logInfo(logTag, "uid=$uid mid=$mid $message")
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
        fun reportReconnect(uid: String?, mid: String?) = PayReport.reportReconnect(uid, mid)
    }
}
