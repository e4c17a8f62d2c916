package pkX.presenterhost;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alnera.video.vibe.R;

import app.text.AppHelper;
import app.ui2.EmptyListActivity;
import wallet.ui.WalletPresenter;
import wallet.ui.WalletPresenterBase;
import wallet.ui.WalletPresenterView;

/**
 * The wallets page of one order, the twin of the UPI page (app.pay.host.PresenterActivity) and the
 * net-banking page (app.orderwait.OrderWaitActivity): it hosts a WalletPresenter, created lazily,
 * and every call on it is guarded by a null check.
 */
public class PresenterHostActivity extends EmptyListActivity implements WalletPresenterView<WalletPresenterBase> {
    public WalletPresenterBase presenter;

    /**
     * Opens the page for the order under request code 10002 (the wallet code of the pay pages).
     * Does nothing when the id is empty or null or the activity is null.
     */
    public static void launch(Activity activity, String orderId) {
        if (!TextUtils.isEmpty(orderId) && activity != null) {
            Intent intent = new Intent(activity, PresenterHostActivity.class);
            intent.putExtra(AppHelper.removeMarkers("ord(erI)d"), orderId);
            activity.startActivityForResult(intent, 10002);
        }
    }

    @Override
    public final String getOrderId() {
        return presenter != null ? presenter.getTitle() : null;
    }

    /** An existing presenter is reused, so calling this again only reloads its data. */
    public final void initPresenter() {
        if (presenter == null) {
            presenter = new WalletPresenter(this, this);
        }
        presenter.loadData();
    }

    @Override
    public final int getEmptyText() {
        return R.string.vp1;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        // showContent first and showLoading second, so the page stays loading until the data is in.
        if (presenter != null) {
            presenter.showContent();
        }
        if (presenter != null) {
            presenter.showLoading();
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        if (presenter != null) {
            presenter.hideLoading();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
