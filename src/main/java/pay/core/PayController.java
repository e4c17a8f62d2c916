/*
 * Declares what a payment controller exposes: starting it, readiness and per-type capability
 * checks, launching a Google Play order with a result listener, and cancel, finish, dismiss and
 * release.
 */
package pay.core;

import android.app.Activity;

import app.pay2.GooglePlayPayOrder;

import com.base.paysdk.pay.model.PayType;
import com.base.paysdk.pay.util.ChannelDispatcher;

import payment.order.PayOrderHandler.ResultListener;

public interface PayController {

    void release();

    GooglePlayPayOrder launch(Activity activity, ResultListener listener);

    void setListener(ChannelDispatcher.FinishCallback callback);

    void cancel();

    void finish();

    void start();

    boolean isReady();

    boolean canPay(PayType payType);

    void dismiss();
}
