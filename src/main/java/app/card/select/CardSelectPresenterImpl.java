package app.card.select;

import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;

import com.alnera.video.vibe.R;
import com.renvero.yapsdk.yap.model.Card;
import com.renvero.yapsdk.yap.model.HeaderListData;
import com.renvero.yapsdk.yap.model.TranOdr;
import com.renvero.yapsdk.yap.network.response.CardListResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import app.base.BaseActivity;
import app.base.BaseListActivity;
import app.card.ui.list.CardSelectActivity;
import app.listing.BaseListAdapter;
import app.listing.CardAdapter;
import app.net5.ApiClient;
import app.payment.report.PayReporter;
import app.request2.RequestData;
import app.request2.ResponseListener;
import app.text.AppHelper;
import app.transaction.TransactionManager;
import app.util6.Logger;
import wallet.request.CardListRequest;

/**
 * The card list of one order (CardSelectActivity): the user's saved cards, read with the card list
 * request for the order's phone number, followed by the new-card entry. The host and the view
 * are the CardSelectActivity; once destroyed, late replies are dropped.
 */
public final class CardSelectPresenterImpl implements CardSelectPresenter {
    public final Logger.LogTag logger = new Logger.LogTag("CardSelectPresenter");
    public ComponentActivity host;
    public CardSelectView view;
    public String orderId;

    public CardSelectPresenterImpl(ComponentActivity host, CardSelectView view) {
        this.host = host;
        this.view = view;
    }

    /** Reads the order id as the card screen does (CardPresenter.loadIntent); without one the screen closes. */
    @Override
    public void handleIntent(Intent intent) {
        if (intent != null) {
            orderId = intent.getStringExtra(AppHelper.removeMarkers("odr(Id"));
        }
        if (TextUtils.isEmpty(orderId)) {
            Logger.error(logger, AppHelper.removeMarkers("odr(Id )can* no+t n,ull-!"));
            if (view != null) {
                ((CardSelectActivity) view).finish();
            }
            return;
        }
        if (view != null) {
            ((BaseListActivity) view).setSubtitle(TransactionManager.INSTANCE.getAmount(orderId));
        }
    }

    /**
     * Asks for the saved cards of the order's phone number (the key the card delete request sends
     * them by). Without an order or a phone number only the new-card entry is listed.
     */
    @Override
    public void refresh() {
        if (host == null || TextUtils.isEmpty(orderId)) {
            return;
        }
        TransactionManager manager = TransactionManager.INSTANCE;
        TranOdr order = manager.getOrder(orderId);
        String phone = order == null ? null : order.getPhoneNumber();
        if (order == null || TextUtils.isEmpty(phone)) {
            showCards(null);
            return;
        }
        if (view != null) {
            ((BaseActivity) view).showLoading();
        }
        RequestData<CardListResponse> request = new RequestData<>();
        String path = ApiClient.CARD_LIST_PATH;
        // The test flag picks the test host, as the card delete request does.
        request.prefix = manager.initialized ? ApiClient.TEST_HOST : ApiClient.HOST;
        request.suffix = path;
        request.token = order.getUid();
        request.callback = new ResponseListener<CardListResponse>() {
            @Override
            public void onSuccess(CardListResponse response) {
                if (response != null && response.isSuc()) {
                    showCards(response.getData());
                } else {
                    Logger.error(logger, "card list: " + (response == null ? null : response.getMsg()));
                    showCards(null);
                }
            }

            @Override
            public void onError(Exception e) {
                Logger.error(logger, "card list: " + (e == null ? null : e.getMessage()));
                showCards(null);
            }
        };
        TreeMap<String, String> params = new TreeMap<>();
        params.put(AppHelper.removeMarkers("pho(ne_)num*ber"), phone);
        String mid = order.getMid();
        if (!TextUtils.isEmpty(mid)) {
            params.put(AppHelper.removeMarkers("mid"), mid);
        }
        request.params = params;
        new CardListRequest(host, request, path).send();
    }

    /** Binds the saved cards and, last, the new-card entry to the list. */
    public void showCards(List<Card> cards) {
        if (view == null || host == null) {
            return;
        }
        ArrayList<HeaderListData> items = new ArrayList<>();
        if (cards != null) {
            for (Card card : cards) {
                if (card != null && !card.isAddCard()) {
                    items.add(card);
                }
            }
        }
        Card addCard = new Card();
        addCard.setAddCard(true);
        addCard.setName(host.getString(R.string.pay_add_card));
        items.add(addCard);
        BaseListActivity listActivity = (BaseListActivity) view;
        BaseListAdapter adapter = new CardAdapter(items);
        adapter.listener = listActivity;
        listActivity.recyclerView.setAdapter(adapter);
        listActivity.hideLoading();
    }

    /** Reports the card channel's start, as the wallet list screen does for its channel. */
    @Override
    public void start() {
        if (host != null) {
            PayReporter.reportPaymentStart(host, orderId, PayReporter.PayChannel.DEBIT_CARD);
        }
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    @Override
    public void destroy() {
        view = null;
        host = null;
    }

    /** Reports leaving the card channel, as the wallet list screen does on back. */
    @Override
    public void onBack() {
        if (host != null) {
            PayReporter.reportNativePay(host, orderId, PayReporter.PayChannel.DEBIT_CARD);
        }
    }
}
