/*
 * Handles a tap on the retry view by starting a fresh payment-result query on the activity and
 * then logging the same pay-result event as PayResultClickListener. Unlike that listener, it keeps
 * the activity open. The view stays unclickable for 600 ms so rapid taps cannot start repeated
 * queries.
 */
package app.pay;

import android.view.View;
import android.widget.TextView;

import app.analytics3.EventTracker;

import app.pay.result.PayResultActivity;

import app.text.AppHelper;

public final class PayRetryClickListener implements View.OnClickListener {
    public final PayResultActivity order;
    public final View view;

    public PayRetryClickListener(TextView view, PayResultActivity order) {
        this.view = view;
        this.order = order;
    }

    @Override
    public final void onClick(View v) {
        View v2 = view;
        v2.setClickable(false);
        int resultNone = PayResultActivity.RESULT_NONE;
        PayResultActivity order = this.order;
        // The query is issued before logging, so an exception while reading the pay parameters
        // comes only after the query has started.
        order.queryPayResult();
        String result = order.getPayParam().getOrderId();
        String currency = order.getPayParam().getPayScene().name();
        EventTracker.logPayAction(AppHelper.removeMarkers("pay(_re)sul*t"), AppHelper.removeMarkers("pay(_re)sul*t_c+los,e"), currency, null, order.getPayParam().getTargetUid(), result, null, null, order.getPayParam().getProductId(), null, null, null, order.getPayParam().getPayTagId(), null, null, order.getPayParam().getWType(), null, null, null, null, null, null, null, null, 16740040);
        v2.postDelayed(new Runnable() {
            @Override
            public final void run() {
                view.setClickable(true);
            }
        }, 600L);
    }

}
