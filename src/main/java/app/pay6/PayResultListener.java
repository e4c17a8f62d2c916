/*
 * Callback that receives the hosting activity together with a PayOrder.
 */
package app.pay6;

import androidx.activity.ComponentActivity;

import com.base.paysdk.pay.model.PayOrder;

public interface PayResultListener {
    void onPayResult(ComponentActivity activity, PayOrder order);
}
