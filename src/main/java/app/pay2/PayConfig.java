/*
 * Transaction callback that adds one mutable field, payCallback, to TranCallbackBase; the
 * constructor sets nothing.
 */
package app.pay2;

import app.pay.store.OrderGooglePlayResponse;

import payment.callback.TranCallbackBase;

public final class PayConfig extends TranCallbackBase {
    public OrderGooglePlayResponse payCallback;

    public PayConfig() {

    }
}
