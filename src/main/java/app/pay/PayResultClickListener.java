/*
 * Handles a tap on the payment result view by logging a pay-result event built from the activity's
 * pay parameters and then finishing the activity. The view is made unclickable first and
 * re-enabled 600 ms later, so a quick second tap cannot log or finish again.
 */
package app.pay;

import android.view.View;
import android.widget.TextView;

import app.analytics3.EventTracker;

import app.pay.result.PayResultActivity;

import app.text.AppHelper;

public final class PayResultClickListener implements View.OnClickListener {
    public final PayResultActivity order;
    public final View view;

    public PayResultClickListener(TextView view, PayResultActivity order) {
        this.view = view;
        this.order = order;
    }

    @Override
    public final void onClick(View v) {
        View v2 = view;
        v2.setClickable(false);
        PayResultActivity order = this.order;
        String result = order.getPayParam().getOrderId();
        String currency = order.getPayParam().getPayScene().name();
        // The event fields come from getPayParam: order id, pay scene name, target uid, product
        // id, pay tag id and wType. All other slots are null.
        EventTracker.logPayAction(AppHelper.removeMarkers("pay(_re)sul*t"), AppHelper.removeMarkers("pay(_re)sul*t_c+los,e"), currency, null, order.getPayParam().getTargetUid(), result, null, null, order.getPayParam().getProductId(), null, null, null, order.getPayParam().getPayTagId(), null, null, order.getPayParam().getWType(), null, null, null, null, null, null, null, null, 16740040);
        order.finish();
        v2.postDelayed(new Runnable() {
            @Override
            public final void run() {
                view.setClickable(true);
            }
        }, 600L);
    }
}
