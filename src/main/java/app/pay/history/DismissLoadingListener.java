/*
 * Status dispatcher created with 0. When it is paused, it shows the loading view of the payment
 * page's host, and does nothing if the controller has no page or the page has no host.
 */
package app.pay.history;

import app.gamestatus.BaseStatusDispatcher;

public final class DismissLoadingListener extends BaseStatusDispatcher {

    public final NativePayController presenter;

    public DismissLoadingListener(NativePayController presenter) {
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
}
