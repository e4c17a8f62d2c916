/*
 * Fallback PayTask that supports no payment route. onOrderReady does nothing, while each route
 * method and onActivityResult report failure code 6 with a route-specific message through
 * notifyFailure. That marks the order handler failed and notifies its listeners, so a dispatch
 * that reaches this callback ends in a failure report rather than a payment.
 */
package app.pay.task;

import android.app.Activity;

import com.base.paysdk.pay.model.PayOrder;

import app.text.AppHelper;

import payment.order.PayOrderHandler.ResultListener;

public final class DefaultPayTask extends PayTask {
    public DefaultPayTask(Activity activity, ResultListener listener) {
        super(activity, listener);
    }

    /**
     * Leaves the order untouched; nothing is reported when an order becomes ready.
     */
    @Override
    public final void onOrderReady(PayOrder order, BasePayTask task) {
    }

    @Override
    public final void pelmeVo(BasePayTask.PelmeVoTask pelmeVoTask) {
        String message = AppHelper.removeMarkers("Pay(Ord)erI*mpl+ th,e d-efa.ult/ no0t s1upp2ort3 si4mpl5ePa6y");
        AppHelper.removeMarkers("");
        // Code 6 is shared by every unsupported route here, so listeners can tell them apart only
        // by the message.
        notifyFailure(6, message);
    }

    @Override
    public final void upiPay() {
        String message = AppHelper.removeMarkers("Pay(Ord)erI*mpl+ th,e d-efa.ult/ no0t s1upp2ort3 up4i");
        AppHelper.removeMarkers("");
        notifyFailure(6, message);
    }

    @Override
    public final void webPay() {
        String message = AppHelper.removeMarkers("Pay(Ord)erI*mpl+ th,e d-efa.ult/ no0t s1upp2ort3 we4bPa5y");
        AppHelper.removeMarkers("");
        notifyFailure(6, message);
    }

    @Override
    public final void cardPay() {
        String message = AppHelper.removeMarkers("Pay(Ord)erI*mpl+ th,e d-efa.ult/ no0t s1upp2ort3 ca4rd");
        AppHelper.removeMarkers("");
        notifyFailure(6, message);
    }

    @Override
    public final void deeplinkPay() {
        String message = AppHelper.removeMarkers("Pay(Ord)erI*mpl+ th,e d-efa.ult/ no0t s1upp2ort3 de4epl5ink6 pa7y");
        AppHelper.removeMarkers("");
        notifyFailure(6, message);
    }

    @Override
    public final void onActivityResult() {
        String message = AppHelper.removeMarkers("Pay(Ord)erI*mpl+ on,Act-ivi.tyR/esu0lt 1the2 de3fau4lt 5not6 su7ppo8rt");
        AppHelper.removeMarkers("");
        notifyFailure(6, message);
    }

    @Override
    public final void optionPay() {
        String message = AppHelper.removeMarkers("Pay(Ord)erI*mpl+ th,e d-efa.ult/ no0t s1upp2ort3 op4tio5n");
        AppHelper.removeMarkers("");
        notifyFailure(6, message);
    }
}
