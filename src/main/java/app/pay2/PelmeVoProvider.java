/*
 * Payment controller that accepts only PayType.PelmeVo and starts a GooglePlayPayOrder for the
 * given activity and listener. Its readiness depends on whether a named class can be loaded at
 * runtime.
 */
package app.pay2;

import android.app.Activity;

import app.text.StringDecoder.AppHelper;

import com.base.paysdk.pay.model.PayType;
import com.base.paysdk.pay.util.ChannelDispatcher;

import pay.core.PayController;

import payment.order.PayOrderHandler.ResultListener;

/**
 * Controller for PayType.PelmeVo only. Its lifecycle hooks do nothing.
 */
public final class PelmeVoProvider implements PayController {
    @Override
    public final void cancel() {
    }

    @Override
    public boolean canPay(PayType payType) {
        return payType == PayType.PelmeVo;
    }

    @Override
    public void dismiss() {
    }

    @Override
    public void finish() {
    }

    @Override
    public GooglePlayPayOrder launch(Activity activity, ResultListener resultListener) {
        // Builds a new order object on each call; this controller keeps no state.
        return new GooglePlayPayOrder(activity, resultListener);
    }

    @Override
    public void release() {
    }

    @Override
    public void setListener(ChannelDispatcher.FinishCallback finishCallback) {
        // Calls onFinished at once and does not store the callback, so the caller sees completion
        // at registration time.
        finishCallback.onFinished();
    }

    @Override
    public void start() {
    }

    @Override
    public final boolean isReady() {
        // Ready means the class named by the string decoded through AppHelper.removeMarkers can be
        // loaded. A ClassNotFoundException means not ready, and other errors from loading
        // propagate.
        try {
            Class.forName(AppHelper.removeMarkers("com(.an)dro*id.+bil,lin-gcl.ien/t.a0pi.1Bil2lin3gCl4ien5t"));
            return true;
        } catch (ClassNotFoundException unused) {
            return false;
        }
    }
}
