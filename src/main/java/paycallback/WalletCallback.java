package paycallback;

import app.gamestatus.BaseStatusDispatcher;
import app.pay.ui.PaymentActivity;

/**
 * Follows the wallet retry task PaymentActivity starts for an order: while the payment runs
 * (pause) the screen shows its loading view, as the pay page's HideLoadingListener does for the
 * same option task.
 */
public final class WalletCallback extends BaseStatusDispatcher {

    public final PaymentActivity activity;

    public WalletCallback(PaymentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final void onPause() {
        activity.showLoading();
    }
}
