/*
 * Connects a status dispatcher to the payment page's loading view: onPause shows the view and
 * onStop hides it. Each call happens only when the controller has a page and that page's host is
 * set.
 */
package app.pay.history;

import app.gamestatus.BaseStatusDispatcher;

public final class LoadingStateListener extends BaseStatusDispatcher {

    public final NativePayController presenter;

    public LoadingStateListener(NativePayController presenter) {
        super(0);
        this.presenter = presenter;
    }

    @Override
    public final void onPause() {
        if (presenter.pageView != null
                && ((PaymentFragment) presenter.pageView).host != null) {
            ((PaymentFragment) presenter.pageView).host.showLoading();
        }
    }

    @Override
    public final void onStop() {
        if (presenter.pageView != null
                && ((PaymentFragment) presenter.pageView).host != null) {
            ((PaymentFragment) presenter.pageView).host.hideLoading();
        }
    }
}
