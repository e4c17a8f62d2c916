/*
 * Holds the state for one transaction and sends its parameters to the server. Callbacks read the
 * listener, orderResponse and retryCount, so these should be set before sendTran. sendTran works
 * out an order id, reports the start, and sends a SendTranParamRequest. The request carries a
 * SendTranCallback, which can call sendTran again to retry.
 */
package app.translate

import app.util6.Logger
import app.text.AppHelper
import app.transaction.PaySdk
import app.transaction2.TranCallback
import com.renvero.gptran.googleplay.network.GPTranOdrResponse
import com.renvero.yapsdk.yap.model.TranOdr
import pay.billing.GplayBilling
import wallet.request.SendTranParamRequest

class TranSender {
    var merchantId: String? = null
    var token: String? = null
    var listener: TranCallback? = null
    var orderResponse: GPTranOdrResponse? = null
    /**
     * This is shared with SendTranCallback, which resends while it is below 3 and resets it to 1
     * after a tid check.
     */
    var retryCount = 1

    fun sendTran(mid: String?, orderId: String?, params: Map<String, String>?, withNotify: Boolean) {
        val logCall = AppHelper.removeMarkers("sen(d t)ran*sac+tio,n p-ara.m t/o s0erv1er.2 mi3d =4 ")
        Logger.debug(logger, "$logCall$mid")
        val type = TranOdr.TRAN_TYPE.GPLAY
        // The id is the explicit orderId, else a value from params, else the time in milliseconds
        // followed by mid. For example, 123 and mid "m1" give "123m1", and a null mid gives
        // "123null". A retry with neither source present builds a new id, so the expected tid
        // changes.
        val currentOrderId = orderId ?: (params?.get(AppHelper.removeMarkers("ord(erI)d")) ?: "${System.currentTimeMillis()}$mid")
        Logger.debug(logger, "${logCall}$mid${AppHelper.removeMarkers("  t(id )= ")}$currentOrderId")

        val appContext = PaySdk.application
        GplayBilling.OrderReporter.reportError(
            AppHelper.removeMarkers("goo(gle)_pl*ay_+sdk,_ca-llb.ack/_st0art"),
            appContext,
            orderResponse,
            AppHelper.removeMarkers(""),
            "${AppHelper.removeMarkers("pur(cha)seT*oke+n =, ")}${params?.get(AppHelper.removeMarkers("pur(cha)seT*oke+n"))}"
        )

        // Both the raw orderId and the derived id are passed; the callback checks the reply's tid
        // against the derived id.
        val requestWrapper = SendTranParamRequest.create(
            PaySdk.application,
            mid,
            orderId,
            currentOrderId,
            type,
            params,
            merchantId,
            SendTranCallback(currentOrderId, this, withNotify, mid, params, orderId)
        )
        requestWrapper.send()
    }

    companion object {
        /**
         * This log tag is shared with SendTranCallback.
         */
        val logger: Logger.LogTag = Logger.LogTag(AppHelper.removeMarkers("GPT(ran)Ser*vic+e"))
        val pendingCallbacks: LinkedHashMap<Any?, Any?> = LinkedHashMap()
    }
}
