/*
 * Handles the server's reply to a transaction-parameter request sent by TranSender. On a reply, it
 * compares the returned tid with the one TranSender computed. A match reports, may tell the
 * listener of success, and saves an empty value over the cached callback data. A mismatch reports,
 * may tell the listener of error 6, and caches the mid, order id and params as JSON. A failed
 * request is resent through the sender while the shared retryCount allows; after that it caches
 * the same JSON and reports error 4.
 */
package app.translate

import app.cache.CacheManager
import app.util6.Logger
import app.device5.JsonUtils
import app.request2.ResponseListener
import app.text.AppHelper
import app.transaction.PaySdk
import app.transaction2.TranProcessor.TranErrorCallback
import com.renvero.gptran.googleplay.network.TranCallbackData
import com.renvero.yapsdk.yap.model.TranError
import com.renvero.yapsdk.yap.network.response.SendTranParamResponse
import pay.billing.GplayBilling

/**
 * Each constructor argument is captured when TranSender builds the request, so a retry can resend
 * the same mid, raw orderId, params and notify flag.
 */
internal class SendTranCallback(
    private val expectedTid: String,
    private val sender: TranSender,
    private val notify: Boolean,
    private val mid: String?,
    private val params: Map<String, String>?,
    private val orderId: String?
) : ResponseListener<SendTranParamResponse> {

    override fun onSuccess(response: SendTranParamResponse?) {
        // A null response gives a null tid, which never equals expectedTid, so it takes the
        // mismatch branch.
        if (response?.getTid() == expectedTid) {
            GplayBilling.OrderReporter.reportError(
                AppHelper.removeMarkers("goo(gle)_pl*ay_+sdk,_ca-llb.ack/_su0c"),
                PaySdk.application,
                sender.orderResponse,
                AppHelper.removeMarkers(""),
                response.toString()
            )
            if (notify) {
                // The listener must implement TranErrorCallback, or this cast throws; a null
                // listener is skipped.
                sender.listener?.let { (it as TranErrorCallback).onSuccess(sender.orderResponse?.odrId) }
            }
            Logger.debug(TranSender.logger, AppHelper.removeMarkers("cle(an )tra*n p+ara,m i-n A.Cac/he."))
            // Overwriting the cached entry with the empty result clears any parameters an earlier
            // failed attempt left behind.
            CacheManager.getInstance(PaySdk.application).save(AppHelper.removeMarkers("tra(n_c)all*bac+k_d,ata"), AppHelper.removeMarkers(""))
        } else {
            GplayBilling.OrderReporter.reportError(
                AppHelper.removeMarkers("goo(gle)_pl*ay_+sdk,_ca-llb.ack/_fa0il"),
                PaySdk.application,
                sender.orderResponse,
                "${AppHelper.removeMarkers("0 r(esp)ons*e =+ ")}${response}",
                "${AppHelper.removeMarkers("res(pon)se'*s t+id ")}${response?.getTid()}${AppHelper.removeMarkers(" is( no)t c*orr+ect,, l-oca.l t/id ")}$expectedTid"
            )

            if (notify) {
                sender.listener?.let {
                    (it as TranErrorCallback).onError(TranError(6, AppHelper.removeMarkers("res(pon)se'*s t+id ,is -not. co/rre0ct!")), sender.orderResponse?.odrId)
                }
            }

            // This JSON uses the constructor's mid, while the final-error branch takes mid from
            // sender.orderResponse.
            val callbackJson = JsonUtils.toJson(TranCallbackData(mid, sender.orderResponse?.odrId, params))
            Logger.debug(TranSender.logger, AppHelper.removeMarkers("sav(e t)ran* pa+ram, in- AC.ach/e."))
            GplayBilling.OrderReporter.reportError(
                AppHelper.removeMarkers("goo(gle)_pl*ay_+sav,e_m-ap_.in_/cac0he"),
                PaySdk.application,
                sender.orderResponse,
                AppHelper.removeMarkers("0"),
                callbackJson
            )
            CacheManager.getInstance(PaySdk.application).save(AppHelper.removeMarkers("tra(n_c)all*bac+k_d,ata"), callbackJson)
        }
        // A tid check, whether it matches or not, resets the shared counter so the next
        // transaction starts again at 1.
        sender.retryCount = 1
    }

    override fun onError(e: Exception?) {
        Logger.debug(TranSender.logger, "${AppHelper.removeMarkers("cal(lba)ck *fai+lur,e. -Exc.ept/ion0 = ")}${e?.message}")
        // Retry after a short pause until the attempt limit is reached, then cache the parameters
        if (sender.retryCount < 3) {
            try {
                Logger.debug(TranSender.logger, AppHelper.removeMarkers("Thr(ead) sl*eep+ 20,00 -ms"))
                // This blocks the calling thread for two seconds before each resend.
                Thread.sleep(2000L)
            } catch (sleepError: InterruptedException) {
                // The interrupt flag is restored, but the retry still goes ahead.
                Thread.currentThread().interrupt()
                sleepError.printStackTrace()
            }
            Logger.debug(TranSender.logger, "${AppHelper.removeMarkers("ret(ry )cou*nt ")}${sender.retryCount}")
            GplayBilling.OrderReporter.reportError(
                AppHelper.removeMarkers("goo(gle)_pl*ay_+sdk,_ca-llb.ack/_tr0y_a1gai2n"),
                PaySdk.application,
                sender.orderResponse,
                AppHelper.removeMarkers(""),
                AppHelper.removeMarkers("")
            )
            // Trace: retryCount starts at 1. The first error resends and bumps it to 2, and the
            // second resends and bumps it to 3. The third error fails the check, so there are
            // three attempts in all.
            sender.sendTran(mid, orderId, params, notify)
        } else {
            // The parameters are cached after the last attempt, so they stay stored once retries
            // are used up.
            val callbackJson = JsonUtils.toJson(TranCallbackData(sender.orderResponse?.mid, sender.orderResponse?.odrId, params))
            Logger.debug(TranSender.logger, AppHelper.removeMarkers("sav(e t)ran* pa+ram, in- AC.ach/e."))
            GplayBilling.OrderReporter.reportError(
                AppHelper.removeMarkers("goo(gle)_pl*ay_+sav,e_m-ap_.in_/cac0he"),
                PaySdk.application,
                sender.orderResponse,
                AppHelper.removeMarkers("0"),
                callbackJson
            )
            CacheManager.getInstance(PaySdk.application).save(AppHelper.removeMarkers("tra(n_c)all*bac+k_d,ata"), callbackJson)
            Logger.debug(TranSender.logger, "${AppHelper.removeMarkers("tra(n s)uc,* co+nsu,me -suc., c/all0bac1k f2ail3ed.4 ex5cep6tio7n: ")}${e?.printStackTrace()}")
            GplayBilling.OrderReporter.reportError(
                AppHelper.removeMarkers("goo(gle)_pl*ay_+sdk,_ca-llb.ack/_fa0il"),
                PaySdk.application,
                sender.orderResponse,
                AppHelper.removeMarkers("0"),
                "${AppHelper.removeMarkers("sdk( ca)llb*ack+ fa,ile-d: ")}${e?.message}"
            )
            if (notify) {
                sender.listener?.let {
                    (it as TranErrorCallback).onError(TranError(4, AppHelper.removeMarkers("tra(n s)uc,* co+nsu,me -suc., c/all0bac1k f2ail3ed.")), sender.orderResponse?.odrId)
                }
            }
        }
        // The count goes up only after sendTran has returned, in both branches, so it can pass 3.
        sender.retryCount++
    }
}
