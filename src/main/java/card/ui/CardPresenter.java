package card.ui;

import app.cardinfo.form.ForResultActivity;
import app.support.Logger;
import app.text.AppHelper;
import java.util.ArrayList;

public final class CardPresenter implements CardView2 {
    /** The card options page the presenter installs itself on. */
    public final ForResultActivity page;
    public final Logger.LogTag logTag;

    /**
     * host must be a ForResultActivity or the cast throws; the presenter registers itself there.
     */
    public CardPresenter(CardHost host) {
        this.logTag = new Logger.LogTag(AppHelper.rm("Car(dOp)tio*nPr+ese,nte-r"));
        new ArrayList<>();
        this.page = (ForResultActivity) host;
        ((ForResultActivity) host).setPresenter(this);
    }

    /**
     * The order the page is for, which the page reports as its own (getOrderId): the orderId extra
     * of its intent, as the wallet and UPI pages' presenters read theirs.
     */
    @Override
    public final String getTitle() {
        android.content.Intent intent = page.getIntent();
        return intent != null ? intent.getStringExtra(AppHelper.removeMarkers("ord(erI)d")) : null;
    }

    @Override
    public final void showLoading() {
        page.showLoading();
    }

    /** The page stops waiting and the error goes to the log. */
    @Override
    public final void showError() {
        Logger.logError(logTag, "showError");
        page.hideLoading();
    }

    @Override
    public final void hideLoading() {
        page.hideLoading();
    }

    /** Shows the page's content: its loading view goes away. */
    @Override
    public final void showContent() {
        page.hideLoading();
    }

    /** The page goes away: it no longer holds this presenter. */
    @Override
    public final void onDestroy() {
        if (page.presenter == this) {
            page.setPresenter(null);
        }
    }
}
