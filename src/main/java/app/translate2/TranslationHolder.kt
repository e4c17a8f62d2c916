/*
 * Holds a translation sender session and an order response, and detaches from them on release.
 * releaseSession clears the activity and callback, then finds the sender registered in
 * TranSender.pendingCallbacks under this response's order id. It drops that sender's listener,
 * removes its entry and logs the remaining map size.
 */
package app.translate2

import com.renvero.gptran.googleplay.network.GPTranOdrResponse
import app.text.AppHelper
import app.translate.TranSender
import app.util6.Logger
import payment.callback.TranCallbackBase

class TranslationHolder : TranCallbackBase() {
    var session: TranSender? = null
    var response: GPTranOdrResponse? = null

    /**
     * The entry is looked up by this holder's order id but removed by the sender's own order id,
     * and a null response looks up the null key. When no sender is found, nothing is removed and
     * only the size is logged.
     */
    fun releaseSession() {
        var orderId: String?
        this.activity = null
        this.callback = null
        val hashMap = TranSender.pendingCallbacks
        val current = this.response
        if (current != null) {
            orderId = current.mOdrId
        } else {
            orderId = null
        }
        val session = hashMap[orderId] as TranSender?
        if (session != null) {
            Logger.debug(TranSender.logger, AppHelper.removeMarkers("rel(eas)e l*ist+ene,r a-nd .map"))
            session.listener = null
            var sessionOrderId: String?
            val orderResponse = session.orderResponse
            if (orderResponse != null) {
                sessionOrderId = orderResponse.mOdrId
            } else {
                sessionOrderId = null
            }
            hashMap.remove(sessionOrderId)
        }
        val logger = TranSender.logger

        val s1 = AppHelper.removeMarkers("Map( si)ze:* ")
        Logger.debug(logger, s1 + hashMap.size)
    }
}
