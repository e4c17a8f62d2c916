package app.pay.tran

import android.app.Activity
import analytics2.EventLogger
import app.payment.report.ConfigKeys
import app.payment.report.PayReporter
import app.text.AppHelper
import app.transaction.task.TranTask
import com.renvero.mtpnosdk.network.MtpNoSdkOdrResponse
import com.renvero.yapsdk.yap.model.TranOdr

/**
 * Reports a started MTP pay order. MtpNoSdkTranHandler launches it after each of its task
 * handlers; the event and its key/value pairs are those of IpuTranHandler's pay_order tracking
 * (the same report for IPU orders), and MtpNoSdkPayment's web route sends the same pairs inline
 * under its own web event.
 */
object TranPlugin {

    /**
     * Value MtpNoSdkPayment reads before its inline report. Nothing in the tree fixes it; it is
     * numbered 0, the first in order of use.
     */
    const val DEFAULT_VALUE = 0

    object Launcher {

        /**
         * Sends the pay_order_transaction event for [tranOdr] and its server reply. Without the
         * order or the reply nothing is reported. Without [payMethod] the four pay-method values
         * are sent empty; the channel and merchant group are the order's entries for the task's
         * option and item code.
         */
        @JvmStatic
        fun launch(
            activity: Activity?,
            tranOdr: TranOdr?,
            odrResponse: MtpNoSdkOdrResponse?,
            payMethod: PayReporter.PayMethodInfo?,
            task: TranTask?
        ) {
            val order = tranOdr ?: return
            val response = odrResponse ?: return
            var payTypeName = AppHelper.removeMarkers("")
            var orderName = AppHelper.removeMarkers("")
            var orderCode = AppHelper.removeMarkers("")
            var orderLevel = AppHelper.removeMarkers("")
            if (payMethod != null) {
                payTypeName = payMethod.getTypeName()
                orderLevel = payMethod.level.toString()
                orderName = payMethod.method
                orderCode = payMethod.extra
            }
            val option = task?.option
            val code = task?.tranType
            // Arguments after the client id alternate key and value.
            EventLogger.getInstance().log2(
                activity,
                AppHelper.removeMarkers("pay(_or)der*_tr+ans,act-ion"),
                order.uid,
                ConfigKeys.MID, order.mid,
                ConfigKeys.ORDER_ID, order.getmOdrId(),
                AppHelper.removeMarkers("ord(er_)id"), response.odrId,
                AppHelper.removeMarkers("uid"), order.uid,
                AppHelper.removeMarkers("amo(unt"), order.tranAmt,
                AppHelper.removeMarkers("uni(t"), order.unit,
                AppHelper.removeMarkers("pho(ne"), order.phoneNumber,
                AppHelper.removeMarkers("cal(lba)ck_*url"), order.callbackUrl,
                ConfigKeys.KEY_TRAN_TYPE, order.getTranType(option, code),
                AppHelper.removeMarkers("p_m(id_)gro*up"), order.getPMidGroup(option, code),
                AppHelper.removeMarkers("cha(nne)l_i*d"), order.channelId,
                ConfigKeys.ORDER_NAME, order.odrName,
                ConfigKeys.EXTRA_KEY, ConfigKeys.EXTRA_VALUE,
                AppHelper.removeMarkers("pay(_ty)pe_*nam+e"), payTypeName,
                AppHelper.removeMarkers("pay(_or)der*_na+me"), orderName,
                AppHelper.removeMarkers("pay(_or)der*_co+de"), orderCode,
                AppHelper.removeMarkers("pay(_or)der*_le+vel"), orderLevel
            )
        }
    }
}
