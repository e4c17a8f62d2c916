/*
 * Sends one analytics event for an order payment through EventLogger.log2. The event key comes
 * from the caller and the user id comes from the order. The remaining arguments are key/value
 * pairs taken from the order fields, ending with the caller's timestamp and request type.
 */
package app.payment.report;

import android.app.Activity;

import com.renvero.yapsdk.yap.model.TranOdr;

import analytics2.EventLogger;

import static app.text.AppHelper.removeMarkers;

public final class OrderReporter extends app.payment.report.PayReporter {
    public static final void reportOrderPay(Activity activity, String eventKey, TranOdr yapTranOrder, String requestType, long timestamp) {
        // The order must not be null, because its getters are called without a check. The activity
        // is passed through to the logger unchanged.
        EventLogger.getInstance().log2(activity, eventKey, yapTranOrder.getUid(),
                ConfigKeys.merchantIdKey, yapTranOrder.getMid(),
                removeMarkers("uid"), yapTranOrder.getUid(),
                removeMarkers("amo(unt"), yapTranOrder.getTranAmt(),
                removeMarkers("uni(t"), yapTranOrder.getUnit(),
                removeMarkers("pho(ne"), yapTranOrder.getPhoneNumber(),
                removeMarkers("cal(lba)ck_*url"), yapTranOrder.getCallbackUrl(),
                removeMarkers("cha(nne)l_i*d"), yapTranOrder.getChannelId(),
                ConfigKeys.orderNameKey, yapTranOrder.getOdrName(),
                removeMarkers("che(cks)um"), yapTranOrder.getChecksum(),
                ConfigKeys.EXTRA_KEY,
                ConfigKeys.EXTRA_VALUE,
                ConfigKeys.orderIdKey, yapTranOrder.getmOdrId(), removeMarkers("tim(est)amp"), timestamp, removeMarkers("web(_ur)l"), requestType);
    }
}
