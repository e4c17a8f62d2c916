/*
 * Base callback that a dispatch task calls for its route. Subclasses implement one method per
 * route plus the order-ready and activity-result hooks, and all share notifyFailure for errors. It
 * keeps the launching activity until detach clears it.
 */
package app.pay.task;

import android.app.Activity;

import com.base.paysdk.pay.model.PayOrder;
import com.base.paysdk.pay.model.TypedLabel;
import com.base.paysdk.pay.util.PayUtils;
import com.base.paysdk.pay.util.PayUtils.PayMethodConfig;

import payment.order.PayCallback;
import payment.order.PayOrderHandler;
import payment.order.PayOrderHandler.ResultListener;

public abstract class PayTask {
    public final PayCallback listener;
    public Activity activity;

    public PayTask(Activity activity, ResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void detach() {
        this.activity = null;
    }

    public abstract void onOrderReady(PayOrder order, BasePayTask task);

    public abstract void pelmeVo(BasePayTask.PelmeVoTask pelmeVoTask);

    public abstract void upiPay();

    public abstract void deeplinkPay();

    public abstract void webPay();

    public abstract void cardPay();

    public abstract void onActivityResult();

    public abstract void optionPay();

    // Reports the failure to the owning order handler and its listeners.
    public final void notifyFailure(int code, String message) {
        if (listener != null) {
            TypedLabel result = new TypedLabel(code, message);
            // The cast always succeeds because the only constructor takes a ResultListener; a null
            // listener skips the whole report.
            PayOrderHandler handler = ((ResultListener) listener).orderHandler;
            PayUtils.reportOrderFailure(handler.activity, handler.order, result, PayMethodConfig.fromResult(handler.payListener), handler.payListener);
            // The handler is marked -1 before its callbacks run, so they already see the failed
            // state.
            handler.state = -1;
            // This callback fires only when an order exists, because it needs the order id.
            if (handler.payCallback != null && handler.order != null) {
                handler.payCallback.onSuccess(result, handler.order.getOrderId());
            }
            if (handler.payListener != null) {
                handler.payListener.onMessage(message);
            }
        }
    }
}
