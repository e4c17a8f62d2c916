package paycallback;

import app.gamestatus.BaseStatusDispatcher;
import app.pay.ui.PaymentActivity;

/**
 * Follows the UPI retry task PaymentActivity starts for an order: while the payment runs (pause)
 * the screen shows its loading view, and it hides it when the task stops, as the pay page's
 * LoadingStateListener does for the same task.
 */
public final class NetBankingCallback extends BaseStatusDispatcher {

    public final PaymentActivity activity;

    public NetBankingCallback(PaymentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final void onPause() {
        activity.showLoading();
    }

    @Override
    public final void onStop() {
        activity.hideLoading();
    }
}
