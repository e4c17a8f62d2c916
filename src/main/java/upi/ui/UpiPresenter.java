package upi.ui;

import app.pay.host.PresenterActivity;
import app.support.Logger;
import app.text.AppHelper;
import androidx.activity.ComponentActivity;

public final class UpiPresenter extends upi.ui.UpiPresenterBase {

    /**
     * view must be a PresenterActivity or the cast throws. The presenter installs itself as that
     * activity's presenter.
     */
    public UpiPresenter(final ComponentActivity host, final UpiPresenterView<UpiPresenterBase> view) {
        new Logger.LogTag(AppHelper.rm("Upi(Pre)sen*ter"));
        ((PresenterActivity) view).presenter = this;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
