package banking.ui;

import app.orderwait.OrderWaitActivity;
import app.support.Logger;
import app.text.AppHelper;
import androidx.activity.ComponentActivity;

public final class BankingPresenter extends banking.ui.BankingPresenterBase {

    /**
     * view must be an OrderWaitActivity or the cast throws. The presenter installs itself as that
     * activity's presenter.
     */
    public BankingPresenter(final ComponentActivity host, final BankingPresenterView<BankingPresenterBase> view) {
        new Logger.LogTag(AppHelper.rm("Net(Ban)kin*gPr+ese,nte-r"));
        ((OrderWaitActivity) view).presenter = this;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
