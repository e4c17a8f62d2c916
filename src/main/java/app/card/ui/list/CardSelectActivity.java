/*
 * Shows the cards available for an order and, on a tap, opens CardInfoActivity either to add a new
 * card or to pay with a saved one. The presenter is created in onCreate, reads the launching
 * intent, then loads the list and starts. Every tap takes its order id from
 * presenter.getOrderId(). CardInfoActivity is launched with request code 10001: its result code
 * 20001 reloads the list and 20002 closes this screen. Each tap that has an order id also reports
 * a checkout event to PayReporter, with the channel chosen by the kind of item tapped.
 */
package app.card.ui.list;

import app.base.BaseListActivity;
import app.card.select.CardSelectPresenter;
import app.card.select.CardSelectPresenterImpl;
import app.card.select.CardSelectView;
import app.card.ui.CardInfoActivity;
import app.listing.BaseListAdapter;
import app.payment.report.PayReporter;
import app.text.AppHelper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alnera.video.vibe.R;
import com.renvero.yapsdk.yap.model.Card;
import com.renvero.yapsdk.yap.model.HeaderListData;

public class CardSelectActivity extends BaseListActivity
        implements CardSelectView, BaseListAdapter.ItemClickCallback<Card> {

    /**
     * Public and only assigned in onCreate when still null, so a presenter set before onCreate is
     * kept.
     */
    public CardSelectPresenter presenter;

    @Override
    public final int getEmptyText() {
        return R.string.im6;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (presenter == null) {
            presenter = new CardSelectPresenterImpl(this, this);
        }
        // handleIntent runs before refresh and start so the presenter holds the launching intent's
        // data before it loads anything.
        presenter.handleIntent(getIntent());
        if (presenter != null) {
            presenter.refresh();
        }
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    public final void onItemClick(HeaderListData data) {
        Card item = (Card) data;
        String orderId = presenter != null ? presenter.getOrderId() : null;
        // A null item or an empty order id ends the tap with no launch and no report.
        if (item == null || TextUtils.isEmpty(orderId)) {
            return;
        }
        // The add-card entry opens CardInfoActivity with action value 2 and no card extra; a saved
        // card opens it with action value 1 and the Card itself as an extra.
        if (item.isAddCard()) {
            if (!TextUtils.isEmpty(orderId)) {
                Intent intent = new Intent(CardSelectActivity.this, CardInfoActivity.class);
                intent.putExtra(AppHelper.removeMarkers("odr(Id"), orderId);
                intent.putExtra(AppHelper.removeMarkers("act(ion"), 2);
                startActivityForResult(intent, 10001);
            }
            // Reported after the launch with the CARD channel; the saved-card branch reports
            // SAVE_CARD_CHANNEL instead.
            PayReporter.reportNativeCheckout(CardSelectActivity.this, orderId, PayReporter.PayChannel.CARD);
        } else {
            if (!TextUtils.isEmpty(orderId)) {
                Intent intent = new Intent(CardSelectActivity.this, CardInfoActivity.class);
                intent.putExtra(AppHelper.removeMarkers("odr(Id"), orderId);
                intent.putExtra(AppHelper.removeMarkers("act(ion"), 1);
                intent.putExtra(AppHelper.removeMarkers("car(d"), item);
                startActivityForResult(intent, 10001);
            }
            PayReporter.reportNativeCheckout(CardSelectActivity.this, orderId, PayReporter.PayChannel.SAVE_CARD_CHANNEL);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results of the CardInfoActivity launch are handled, and any result code other than
        // 20001 or 20002 is ignored.
        if (requestCode == 10001) {
            if (resultCode == 20001) {
                if (presenter != null) {
                    presenter.refresh();
                }
            } else if (resultCode == 20002) {
                finish();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public final void onBackPressed() {
        // The presenter is told about the back press only after the base class has handled it.
        super.onBackPressed();
        if (presenter != null) {
            presenter.onBack();
        }
    }
}
