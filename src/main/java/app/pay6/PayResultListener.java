package app.pay6;

import app.ui.window.HostActivity;

import com.base.paysdk.pay.model.PayOrder;

public interface PayResultListener {
    /**
     * Receives the host activity together with the order the result refers to.
     */
    void onPayResult(HostActivity activity, PayOrder order);
}
