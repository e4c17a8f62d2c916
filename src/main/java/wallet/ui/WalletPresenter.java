package wallet.ui;

import pkX.presenterhost.PresenterHostActivity;
import app.support.Logger;
import app.text.AppHelper;
import androidx.activity.ComponentActivity;

public final class WalletPresenter extends WalletPresenterBase {

    /**
     * view must be a PresenterHostActivity or the cast throws. The presenter installs itself as
     * that activity's presenter.
     */
    public WalletPresenter(final ComponentActivity host, final WalletPresenterView<WalletPresenterBase> view) {
        new Logger.LogTag(AppHelper.rm("Wal(let)sPr*ese+nte,r"));
        ((PresenterHostActivity) view).presenter = this;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
