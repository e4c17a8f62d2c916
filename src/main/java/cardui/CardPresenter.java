/*
 * Presenter for the card-entry screen, driving a host that it always casts to CardInfoActivity.
 * loadIntent must run first: it reads the order id, the action and, in card mode (action 1), a
 * saved Card, then sets the screen up either for a saved card, where only the CVV is typed, or for
 * a full new card. updateSubmitState enables the pay button as the fields change. submitCard
 * starts a TranTask.CardTask for the order, and deleteCard sends a delete request for the saved
 * card. Both finish the activity, with results 20002 and 20001, and both return early once detach
 * has cleared context.
 */
package cardui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.card.ui.CardInfoActivity;

import com.alnera.video.vibe.R;
import com.renvero.yapsdk.yap.model.Card;
import com.renvero.yapsdk.yap.model.TranOdr;
import com.renvero.yapsdk.yap.network.response.DeleteCardResponse;

import java.util.TreeMap;

import app.util6.Logger;
import app.request2.ApiRequest;
import app.payment.report.PayReporter;
import app.payment.report.ResponseCache;
import app.request2.CardUtils;
import app.net5.ApiClient;
import app.request2.RequestData;
import app.request2.ResponseListener;
import app.gamestatus.BaseStatusDispatcher;
import app.transaction.task.TranTask;
import app.text.AppHelper;
import app.transaction.TransactionManager;
import androidx.activity.ComponentActivity;

public final class CardPresenter implements CardView2 {
    /**
     * Shared by every log call here, including those made from the delete callback.
     */
    public final Logger.LogTag logTag = new Logger.LogTag(AppHelper.removeMarkers("Car(dPr)ese*nte+r"));
    /**
     * Set only by loadIntent in card mode; while null, every method falls back to the new-card
     * rules.
     */
    public Card card;
    /**
     * Key into TransactionManager's orders; loadIntent finishes the host when the extra is missing
     * or empty.
     */
    public String orderId;
    /**
     * Cleared by detach, after which deleteCard and submitCard do nothing.
     */
    public ComponentActivity context;

    public final Host host;
    /**
     * Value 1 selects card mode; 2 is the default here and also the fallback when the intent has
     * no action extra.
     */
    public int action = 2;

    /**
     * The host must be a CardInfoActivity or the cast throws ClassCastException; the presenter
     * stores itself in the activity's presenter field.
     */
    public CardPresenter(ComponentActivity context, Host host) {
        this.context = context;
        this.host = host;
        CardInfoActivity castActivity = (CardInfoActivity) host;
        castActivity.presenter = this;
    }

    @Override
    public void deleteCard() {
        // Order, card, context and a non-empty phone number are all required; if any is missing
        // the method returns before the loading indicator is shown.
        TransactionManager m = TransactionManager.INSTANCE;
        TranOdr order = m.getOrder(orderId);
        String phone = order == null ? null : order.getPhoneNumber();
        if (order == null || card == null || context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        if (host != null) {
            ((CardInfoActivity) host).showLoading();
        }
        ComponentActivity context = this.context;
        String cardId = card.getCardId();
        // The payment type sent is always TranOdr.TRAN_TYPE.FC.
        String tranType = TranOdr.TRAN_TYPE.FC;

        String mid = order.getMid();
        // The initialized flag is read once here, before the request is built, and decides which
        // host the request goes to.
        boolean hasInit = m.initialized;
        // Success and failure end the same way: both clear ResponseCache.nbCache and finish the
        // host with result 20001, so the caller gets the same code whether or not the delete
        // worked. Only the log line differs. A null response on success logs nothing but still
        // clears the cache and finishes.
        ResponseListener<DeleteCardResponse> callback = new ResponseListener<DeleteCardResponse>() {
            @Override
            public void onSuccess(DeleteCardResponse response) {
                if (response != null) {
                    if (response.isSuc()) {
                        String msg = AppHelper.removeMarkers("del(ete) ca*rd +suc,ces-s");
                        Logger.info(logTag, msg);
                    } else {
                        String msg = AppHelper.removeMarkers("del(ete) ca*rd +Err,or -:");
                        Logger.error(logTag, msg + response.getMsg());
                    }

                }

                // Locking on the cache object keeps the clear from interleaving with other code
                // that synchronizes on the same map.
                synchronized (ResponseCache.nbCache) {
                    ResponseCache.nbCache.clear();
                }

                if (host != null) {
                    CardInfoActivity castActivity = (CardInfoActivity) host;
                    castActivity.setResult(20001);
                    castActivity.hideLoading();
                    castActivity.finish();
                }

            }

            @Override
            public void onError(Exception e) {
                if (e != null) {
                    String msg = AppHelper.removeMarkers("del(ete) ca*rd +onR,esp-ons.eFa/ilu0re 1:");
                    Logger.error(logTag, msg + e.getMessage());
                } else {
                    String msg = AppHelper.removeMarkers("del(ete) ca*rd +onR,esp-ons.eFa/ilu0re");
                    Logger.error(logTag, msg);
                }
                synchronized (ResponseCache.nbCache) {
                    ResponseCache.nbCache.clear();
                }

                if (host != null) {
                    CardInfoActivity castActivity = (CardInfoActivity) host;
                    castActivity.setResult(20001);
                    castActivity.hideLoading();
                    castActivity.finish();
                }
            }
        };
        int timeout = ApiRequest.timeout;
        RequestData<DeleteCardResponse> request = new RequestData<>();
        String path = ApiClient.DELETE_CARD_PATH;
        // True sends the request to ApiClient.TEST_HOST, false to ApiClient.HOST; the suffix is
        // DELETE_CARD_PATH either way.
        if (hasInit) {
            request.prefix = ApiClient.TEST_HOST;
            request.suffix = path;
        } else {
            request.prefix = ApiClient.HOST;
            request.suffix = path;
        }
        request.callback = callback;
        // TreeMap keeps the keys in sorted string order, so the parameters iterate in the same
        // order no matter how they were inserted.
        TreeMap<String, String> params = new TreeMap<>();
        params.put(AppHelper.removeMarkers("pho(ne_)num*ber"), phone);
        params.put(AppHelper.removeMarkers("car(d_i)d"), cardId);
        params.put(AppHelper.removeMarkers("pay(_ty)pe"), tranType);
        // A null or empty mid leaves that key out of the request entirely.
        if (!TextUtils.isEmpty(mid)) {
            params.put(AppHelper.removeMarkers("mid"), mid);
        }
        request.params = params;
        // The outcome arrives only through the callback above.
        new ApiRequest(context, request, path).send();

    }

    @Override
    public void startVerifyFlow() {
        // Card mode reports SAVE_CARD_CHANNEL; every other action reports CARD. startSmsFlow makes
        // the same choice for reportNativePay.
        if (isCardMode()) {
            PayReporter.reportPaymentStart(context, orderId, PayReporter.PayChannel.SAVE_CARD_CHANNEL);
        } else {
            PayReporter.reportPaymentStart(context, orderId, PayReporter.PayChannel.CARD);
        }
    }

    @Override
    public void detach() {
        // Only context is cleared. Callbacks already started still reach the host, because they
        // use host and not context.
        this.context = null;
    }

    @Override
    public void startSmsFlow() {
        if (isCardMode()) {
            PayReporter.reportNativePay(context, orderId, PayReporter.PayChannel.SAVE_CARD_CHANNEL);
        } else {
            PayReporter.reportNativePay(context, orderId, PayReporter.PayChannel.CARD);
        }
    }

    @Override
    public void loadIntent(Intent intent) {
        Host host = this.host;
        // With a null intent nothing is read, and the screen is set up from the current fields,
        // which by default gives the new-card layout.
        if (intent != null) {
            orderId = intent.getStringExtra(AppHelper.removeMarkers("odr(Id"));
            // Returns before action is read, so the screen is never set up for an order without an
            // id.
            if (TextUtils.isEmpty(orderId)) {
                String msg = AppHelper.removeMarkers("odr(Id )can* no+t n,ull-!");
                Logger.error(logTag, msg);
                if (host != null) {
                    CardInfoActivity castActivity = (CardInfoActivity) host;
                    castActivity.finish();
                }
                return;
            }
            action = intent.getIntExtra(AppHelper.removeMarkers("act(ion"), 2);
            if (isCardMode()) {
                // The card is read only in card mode. If that extra is absent, card stays null and
                // the new-card layout below is used.
                this.card = intent.getParcelableExtra(AppHelper.removeMarkers("car(d"));
            }
        }
        if (host != null) {
            CardInfoActivity castActivity = (CardInfoActivity) host;
            // Saved-card layout: the gao view, the name and expiry fields and the expiry error are
            // hidden, and the cancel button is shown. The masked number is displayed but cannot be
            // edited, and focus moves to the CVV field.
            if (isCardMode() && card != null) {
                String cardNumber = card.getMaskedCard();
                View gao = castActivity.findViewById(R.id.gao);
                gao.setVisibility(View.GONE);
                castActivity.nameEdit.setVisibility(View.GONE);
                castActivity.expiryError.setVisibility(View.GONE);
                castActivity.expiryView.setVisibility(View.GONE);
                castActivity.cancelButton.setVisibility(View.VISIBLE);
                castActivity.payButton.setText(R.string.im8);
                castActivity.cardNumberView.setText(cardNumber);
                castActivity.cardNumberView.setEnabled(false);
                castActivity.cvvEdit.requestFocus();
                TextView title2 = castActivity.titleView;
                if (title2 != null) {
                    title2.setText(R.string.f60);
                }
            } else {
                // New-card layout: the number field is editable again, since a saved-card setup
                // may have disabled it.
                castActivity.cardNumberView.setEnabled(true);
                TextView title2 = castActivity.titleView;
                if (title2 != null) {
                    title2.setText(R.string.ffr);
                }
            }

        }

    }

    @Override
    public void submitCard(String cardHolderName, String cardNumber, String monthStr, String yearStr, String cvvStr) {
        // Returns after detach, before any order lookup or validation.
        if (context == null) {
            String msg = AppHelper.removeMarkers("sub(mit)Car*d f+ail,, A-cti.vit/y n0ull");
            Logger.error(logTag, msg);
            return;
        }
        TransactionManager m = TransactionManager.INSTANCE;
        TranOdr order = m.getOrder(orderId);
        if (order != null) {
            order.isRealPhone();
        }
        TranTask.CardTask task = null;
        // A saved card needs a valid number, a non-empty card id and a valid CVV. Its task carries
        // only the number and the CVV, with name and expiry left null, and the card id goes in
        // extraInfo. If any check fails, task stays null and nothing starts.
        if (isCardMode() && card != null) {
            String cardId = card.getCardId();
            boolean isValidCard = CardUtils.isValidCardNumber(cardNumber) && !TextUtils.isEmpty(cardId) && CardUtils.isValidCvv(cvvStr);
            if (isValidCard) {
                String realCardId = card.getCardId();
                task = new TranTask.CardTask(cardNumber, null, null, null, cvvStr);
                task.extraInfo = realCardId;
            }
        } else if (CardUtils.isValidCard(cardNumber, cardHolderName, yearStr, monthStr, cvvStr)) {
            task = new TranTask.CardTask(cardNumber, yearStr, monthStr, cardHolderName, cvvStr);
            task.extraInfo = null;
        } else {
            String msg = AppHelper.removeMarkers("Car(d i)nfo* er+ror");
            Logger.error(logTag, msg);
        }
        if (task != null) {
            // The dispatcher's prepare override shows loading, and its onResume override finishes
            // the host with result 20002.
            task.start(orderId, new BaseStatusDispatcher(0) {
                @Override
                public final void prepare() {
                    if (host != null) {
                        ((CardInfoActivity) host).showLoading();
                    }
                }

                @Override
                public final void onResume() {
                    if (host != null) {
                        Activity activity = (CardInfoActivity) host;
                        activity.setResult(20002);
                        activity.finish();
                    }
                }
            }, context);
        }
    }

    public boolean isCardMode() {
        // Only action 1 counts as card mode; every other value, the default 2 included, means a
        // new card.
        return action == 1;
    }

    @Override
    public void updateSubmitState(String cardHolderName, String cardNumber, String monthStr, String yearStr, String cvvStr) {
        if (this.host == null) {
            return;
        }
        boolean isValidCard;
        if (isCardMode() && card != null) {
            String cardId = card.getCardId();
            isValidCard = CardUtils.isValidCardNumber(cardNumber) && !TextUtils.isEmpty(cardId) && CardUtils.isValidCvv(cvvStr);
            if (isValidCard) {
                CardInfoActivity castActivity = (CardInfoActivity) host;
                castActivity.payButton.setEnabled(true);
            } else {
                CardInfoActivity castActivity = (CardInfoActivity) host;
                castActivity.payButton.setEnabled(false);
            }
        } else {
            isValidCard = CardUtils.isValidCard(cardNumber, cardHolderName, yearStr, monthStr, cvvStr);
            if (isValidCard) {
                CardInfoActivity castActivity = (CardInfoActivity) host;
                castActivity.payButton.setEnabled(true);
            } else {
                CardInfoActivity castActivity = (CardInfoActivity) host;
                castActivity.payButton.setEnabled(false);
            }
        }
    }
}
