package app.cardinfo.form;

import android.os.Bundle;

import com.alnera.video.vibe.R;

import app.ui2.EmptyListActivity;
import card.ui.CardHost;
import card.ui.CardPresenter;
import card.ui.CardView2;

/**
 * The card options page that card.ui.CardPresenter ("CardOptionPresenter") installs itself on (it
 * casts its host to this class and calls setPresenter). Written from that presenter and the pay
 * pages beside it that host a presenter the same way (pkX.presenterhost.PresenterHostActivity,
 * app.pay.host.PresenterActivity): a list page of the pay screens, its presenter made lazily and
 * every call on it guarded by a null check; the empty text is the card list's (CardSelectActivity).
 */
public class ForResultActivity extends EmptyListActivity implements CardHost<CardView2> {
    public CardView2 presenter;

    public final void setPresenter(CardView2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public final String getOrderId() {
        return presenter != null ? presenter.getTitle() : null;
    }

    @Override
    public final int getEmptyText() {
        return R.string.im6;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (presenter == null) {
            new CardPresenter(this);
        }
        if (presenter != null) {
            presenter.showContent();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
