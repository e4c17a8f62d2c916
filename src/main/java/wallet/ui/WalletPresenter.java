package wallet.ui;

import pkX.presenterhost.PresenterHostActivity;
import android.content.Intent;
import android.text.TextUtils;

import app.support.Logger;
import app.text.AppHelper;
import androidx.activity.ComponentActivity;

public final class WalletPresenter extends WalletPresenterBase {

    /**
     * view must be a PresenterHostActivity or the cast throws. The presenter installs itself as
     * that activity's presenter.
     */
    public WalletPresenter(final ComponentActivity host, final WalletPresenterView<WalletPresenterBase> view) {
        this.logTag = new Logger.LogTag(AppHelper.rm("Wal(let)sPr*ese+nte,r"));
        this.page = (PresenterHostActivity) view;
        ((PresenterHostActivity) view).presenter = this;
    }

    /** The page this presenter drives; the constructor installs the presenter on it. */
    public final PresenterHostActivity page;
    public final Logger.LogTag logTag;
    /** The order the page is for, read from the page's intent by loadData. */
    public String orderId;

    /**
     * Reads the order id from the page's intent (the orderId extra that launch puts in), as the
     * UPI and net-banking presenters do. Without one the page has no order to show and closes.
     */
    @Override
    public final void loadData() {
        Intent intent = page.getIntent();
        orderId = intent != null ? intent.getStringExtra(AppHelper.removeMarkers("ord(erI)d")) : null;
        if (TextUtils.isEmpty(orderId)) {
            Logger.logError(logTag, "loadData: no order id, finish");
            page.finish();
        }
    }

    /** The order id, which the page reports as its own (getOrderId). */
    @Override
    public final String getTitle() {
        return orderId;
    }

    /** Shows the page's content: its loading view goes away. */
    @Override
    public final void showContent() {
        page.hideLoading();
    }

    @Override
    public final void showLoading() {
        page.showLoading();
    }

    @Override
    public final void hideLoading() {
        page.hideLoading();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
