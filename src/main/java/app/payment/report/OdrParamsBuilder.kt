package app.payment.report

import app.text.AppHelper
import app.transaction.task.TranTask
import com.renvero.yapsdk.yap.model.TranOdr

/**
 * Fills the parameters of an order request (the IPU, MTP and Google Play order requests of
 * IpuTranHandler, MtpNoSdkTranHandler and GPlayTranOdrAction) from the pay order.
 *
 * Worked out from its callers and the pay-order records beside them: every caller hands a sorted
 * map that becomes the request's params, and the same order is reported under these keys by
 * IpuTranHandler's pay_order tracking and HistoryLoadCallback (mid, merchant order id, uid,
 * amount, unit, phone, callback url, pay channel, merchant group, channel id, order name,
 * checksum). The keys are those callers' own hidden strings and ConfigKeys.
 */
object OdrParamsBuilder {

    /**
     * Version of this parameter layout. Nothing in the tree fixes its value; it is numbered 1, the
     * first (and only) layout, and WebTranImpl reads it before its pay_order report.
     */
    const val PARAMS_VERSION = 1

    /**
     * Puts the order's fields into [params]. The pay channel and merchant group are the order's
     * entries for the task's option and item code (TranOdr.getTranType / getPMidGroup); when the
     * order has no channel for them, [tranType] (the handler's own channel) is sent. Fields the
     * order leaves empty are not sent.
     */
    @JvmStatic
    fun fillParams(order: TranOdr, task: TranTask?, tranType: String, params: MutableMap<String, String>) {
        val option = task?.option
        val code = task?.tranType
        put(params, ConfigKeys.MID, order.mid)
        put(params, ConfigKeys.ORDER_ID, order.getmOdrId())
        put(params, AppHelper.removeMarkers("uid"), order.uid)
        put(params, AppHelper.removeMarkers("amo(unt"), order.tranAmt)
        put(params, AppHelper.removeMarkers("uni(t"), order.unit)
        put(params, AppHelper.removeMarkers("pho(ne"), order.phoneNumber)
        put(params, AppHelper.removeMarkers("cal(lba)ck_*url"), order.callbackUrl)
        put(params, ConfigKeys.KEY_TRAN_TYPE, order.getTranType(option, code).takeUnless { it.isNullOrEmpty() } ?: tranType)
        put(params, AppHelper.removeMarkers("p_m(id_)gro*up"), order.getPMidGroup(option, code))
        put(params, AppHelper.removeMarkers("cha(nne)l_i*d"), order.channelId)
        put(params, ConfigKeys.ORDER_NAME, order.odrName)
        put(params, AppHelper.removeMarkers("che(cks)um"), order.checksum)
    }

    private fun put(params: MutableMap<String, String>, key: String, value: String?) {
        if (!value.isNullOrEmpty()) {
            params[key] = value
        }
    }
}
