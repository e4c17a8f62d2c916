/*
 * Runs payment for one order that start packs into the launch intent with a request code and an
 * optional QuickConfig. onCreate checks the order, registers a PayLauncher for it in PayManager
 * under orderId, and then takes one route: the quick route, the retry route, or the fallback page.
 * The quick route sends every unsupported case to payByUpi, which either starts a UPI task for a
 * recommended entry or reports the failure and shows the fallback. Pay tasks report back through
 * the four MireTroCallback methods; each one swaps in a StatusFragment through showStatus and then
 * calls a finishWith method. onActivityResult forwards results to the registered PayLauncher, and
 * onDestroy releases it and clears the shared CacheStore collections.
 */
package app.pay.ui;

import sdk.pay.ui.channel.pages.cardinfo.launcher.CardLauncher;
import app.orderwait.OrderWaitActivity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.paysdk.pay.model.PayMethod2;
import com.base.paysdk.pay.model.PayOrder;
import com.base.paysdk.pay.model.PayType;
import com.base.paysdk.pay.model.QuickConfig;
import com.base.paysdk.pay.model.TypedLabel;
import com.base.paysdk.pay.util.CacheStore;
import com.base.paysdk.pay.util.ChannelDispatcher;
import com.base.paysdk.pay.util.JsonUtils;
import com.base.paysdk.pay.util.PayUtils;
import com.base.paysdk.pay.util.QuickPayReporter;
import com.alnera.video.vibe.R;

import java.util.Arrays;

import analytics2.EventLogger;
import app.ui2.BasePayActivity;
import app.pay.cache.PayOrderHandler;
import app.gamestatus.BaseStatusDispatcher;
import app.pay.history.PaymentFragment;
import app.pay.history.StatusFragment;
import app.lifecycle4.PayLauncher;
import app.lifecycle4.PayListenerHolder;
import app.lifecycle4.PayManager;
import app.lifecycle4.PaySdk;
import app.lifecycle4.MireTroCallback;
import paycallback.NetBankingCallback;
import paycallback.WalletCallback;
import paycallback.WalletChoiceCallback;
import app.pay.response.PayConfigResponse;
import app.support.Logger;
import app.pay.task.BasePayTask;
import app.text.AppHelper;
import app.request2.CardUtils;

/**
 * Hosts payment for one order. onCreate picks exactly one route: a quick pay when the quick config
 * is enabled, a retry when both retry extras are set, or otherwise the fallback payment page.
 * Results come back through the MireTroCallback methods at the end of the class.
 */
public class PaymentActivity extends BasePayActivity implements MireTroCallback {

    /**
     * Log tag used for every debug, info and error line written by this activity.
     */
    public final Logger.LogTag logger3 = new Logger.LogTag(AppHelper.removeMarkers("Pay(Nat)ive*Act+ivi,ty"));

    /**
     * Launches the activity for a result. requestCode is used twice: it goes to
     * startActivityForResult, and it is stored as an extra so that onCreate can pass it to
     * PayManager.putState.
     */
    public static void start(Activity activity, PayOrder payOrder, QuickConfig quickConfig,
                             int requestCode) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(AppHelper.removeMarkers("pay(Ord)er"), payOrder);
        intent.putExtra(AppHelper.removeMarkers("req(ues)tCo*de"), requestCode);
        // The quick config extra is added only when present, so onCreate then reads null and skips
        // the quick route.
        if (quickConfig != null)
            intent.putExtra(AppHelper.removeMarkers("qui(ck_)con*fig"), quickConfig);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Read from the launch intent; it stays null when the intent is missing or the order fails the
     * check in onCreate.
     */
    public PayOrder payOrder;
    /**
     * Created on first use in showStatus and reused for every later status change.
     */
    public StatusFragment statusView;
    /**
     * Set only when the order is valid. So a non-null value means payOrder and orderId are also
     * set, which the quick route and payByUpi depend on.
     */
    public QuickConfig quickConfig;
    /**
     * Key for all PayManager lookups. It is the only state written by onSaveInstanceState and read
     * back on restore.
     */
    public String orderId;
    /**
     * Read together with againCode from extras that start never puts. The retry route runs only
     * when both are non-empty.
     */
    public String againChannel;
    public String againCode;
    /**
     * Created once by showFallback with the order id copied in, then shown again on later
     * fallbacks.
     */
    public PaymentFragment fragment;

    @Override
    public final int getLayoutId() {
        return R.layout.sh_;
    }

    /**
     * Null until onCreate accepts an order or the instance state is restored.
     */
    @Override
    public final String getOrderId() {
        return orderId;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is set before the intent is read, so it holds even on the early finish() path for a
        // bad order.
        resultDelivered = true;

        Intent intent = getIntent();
        if (intent != null) {
            payOrder = intent.getParcelableExtra(AppHelper.removeMarkers("pay(Ord)er"));
            // An order with no id cannot be keyed in PayManager, so the activity finishes. Even
            // so, the rest of onCreate still runs with payOrder possibly non-null but with no
            // quickConfig.
            if (payOrder == null || TextUtils.isEmpty(payOrder.getOrderId())) {
                Logger.logError(logger3, AppHelper.removeMarkers("Pay(Ord)er *and+ or,der-Id .can/ no0t n1ull2!"));
                finish();
            } else {
                orderId = payOrder.getOrderId();
                // Defaults to -1 when the extra is absent. The value is only stored in PayManager,
                // not used by this class.
                final int requestCode = intent.getIntExtra(AppHelper.removeMarkers("req(ues)tCo*de"), -1);
                quickConfig = intent.getParcelableExtra(AppHelper.removeMarkers("qui(ck_)con*fig"));
                againChannel =
                        intent.getStringExtra(AppHelper.removeMarkers("aga(in_)cha*nne+l"));
                againCode = intent.getStringExtra(AppHelper.removeMarkers("aga(in_)cod*e"));

                // The holder points the launcher back at this activity as its listener, so
                // launcher results come back through the MireTroCallback methods below.
                PayListenerHolder holder = new PayListenerHolder();
                holder.listener = this;
                final PayLauncher fetcher = new PayLauncher(this, holder);
                fetcher.setOrder(payOrder);
                // Registers the launcher under orderId. onActivityResult and onDestroy later fetch
                // it back with PayManager.getPayType.
                PayManager.INSTANCE.putState(orderId, fetcher, payOrder, requestCode);
            }
        }
        if (payOrder != null) {
            // The launch event is logged only on the main thread. Otherwise an error is logged,
            // and the payment flow still continues.
            if (!PayUtils.isMainThread()) {
                Logger.logError(PayUtils.logTag,
                        AppHelper.removeMarkers("Err( ->) Me*tho+d m,ust- be. ca/lle0d i1n U2I t3hre4ad."));
            } else {
                EventLogger.getInstance().log2(this, AppHelper.removeMarkers("pay(_na)tiv*e_l+aun,ch"),
                        payOrder.getUid(), AppHelper.removeMarkers("gam(e_p)ay_*mid"), payOrder.getMid(),
                        AppHelper.removeMarkers("m_o(rde)r_i*d"), payOrder.getOrderId(),
                        AppHelper.removeMarkers("uid"), payOrder.getUid(),
                        AppHelper.removeMarkers("pay(_ch)ann*el"), AppHelper.removeMarkers("cas(hfr)ee"),
                        AppHelper.removeMarkers("pay(_sd)k_a*nm"), AppHelper.removeMarkers("pay(_sd)k"));
            }
        }

        // Quick route. It needs a config with getEnable() == 1, and it ends at the return below
        // whatever the outcome, so it never falls through to the retry or fallback checks.
        if (quickConfig != null && quickConfig.getEnable() == 1) {
            Logger.logDebug(logger3, AppHelper.removeMarkers("sho(wLo)adi*ng"));
            // Loading stays visible until a task callback, hideLoading in a failure branch, or
            // showStatus clears it.
            showLoading();
            Application application = PaySdk.getApplication();
            String result = JsonUtils.toJson(quickConfig);
            if (application != null && payOrder != null) {
                EventLogger.getInstance().log2(application, AppHelper.removeMarkers("qui(ck_)sta*rt"),
                        payOrder.getUid(), AppHelper.removeMarkers("gam(e_p)ay_*mid"), payOrder.getMid(),
                        AppHelper.removeMarkers("m_o(rde)r_i*d"), payOrder.getOrderId(),
                        AppHelper.removeMarkers("uid"), payOrder.getUid(),
                        AppHelper.removeMarkers("amo(unt"), payOrder.getPayAmount(),
                        AppHelper.removeMarkers("uni(t"), payOrder.getUnit(),
                        AppHelper.removeMarkers("pho(ne"), payOrder.getPhoneNumber(),
                        AppHelper.removeMarkers("cal(lba)ck_*url"), payOrder.getCallbackUrl(),
                        AppHelper.removeMarkers("cha(nne)l_i*d"), payOrder.getChannelId(),
                        AppHelper.removeMarkers("ord(er_)nam*e"), payOrder.getOrderName(),
                        AppHelper.removeMarkers("res(ult"), result,
                        AppHelper.removeMarkers("pay(_sd)k_a*nm"), AppHelper.removeMarkers("pay(_sd)k"));
            }
            Logger.logDebug(logger3, AppHelper.removeMarkers("sta(rt )qui*ck"));
            PayConfigResponse response;
            // Any failure to read the cached pay config is swallowed as a null response. With
            // null, hasChannel returns false and the wallet search finds nothing, so every branch
            // falls back to payByUpi or showFallback.
            try {
                response = PayOrderHandler.readCache(payOrder.getMid(), payOrder.getCountry(),
                        payOrder.getChannelId());
            } catch (Exception e) {
                e.printStackTrace();
                response = null;
            }
            // With no channel detail there is nothing specific to start, so the recommended UPI
            // list decides.
            if (TextUtils.isEmpty(quickConfig.getQuickPayChannelDetail())) {
                Logger.logDebug(logger3, AppHelper.removeMarkers("pay( ch)ann*el +det,ail- em.pty"));
                payByUpi(response);
            } else {
                String channel = quickConfig.getQuickPayChannel();
                if (channel.equals(AppHelper.removeMarkers("upi"))) {
                    // If no enabled config entry has type 4, the UPI path is not possible at all.
                    // The code goes straight to the fallback page without trying the recommended
                    // list.
                    if (!hasChannel(response, 4)) { // dont config upi
                        QuickPayReporter.reportQuickPay(PaySdk.getApplication(), payOrder,
                                AppHelper.removeMarkers("upi( cm)s c*los+e")); // unsupport
                        hideLoading();
                        showFallback();
                        return;
                    }
                    Logger.logDebug(logger3, AppHelper.removeMarkers("upi( qu)ick* pa+y"));
                    String upiCode = quickConfig.getQuickPayChannelDetail();
                    // The requested code is started only if it appears in the values
                    // CardUtils.lookupValues returns for the order's UPI pay type. Otherwise the
                    // miss is reported and the recommended list is tried.
                    String[] upiFound =
                            CardUtils.lookupValues(this, payOrder.getPayTypeFor(PayType.UPI, upiCode));
                    if (upiFound != null && Arrays.asList(upiFound).contains(upiCode)) {
                        startQuickUpi(upiCode);
                        return;
                    }
                    Logger.logDebug(logger3, AppHelper.removeMarkers("upi( no)t f*oun+d"));
                    QuickPayReporter.reportQuickPay(PaySdk.getApplication(), payOrder,
                            AppHelper.removeMarkers("upi( ") +
                                    upiCode + AppHelper.removeMarkers(" no(t f)oun*d."));
                    payByUpi(response);
                } else if (channel.equals(AppHelper.removeMarkers("wal(let)s"))) {
                    // The wallet detail must match the code of a config entry that has enable ==
                    // 1. For example, a detail matching an entry with enable 0 leaves find false
                    // and goes to payByUpi.
                    boolean find = false;
                    if (response != null && response.getConfigList() != null) {
                        for (PayMethod2 method : response.getConfigList()) {
                            if (!TextUtils.isEmpty(method.code) &&
                                    method.code.equals(quickConfig.getQuickPayChannelDetail()) &&
                                    method.enable == 1) {
                                find = true;
                                break;
                            }
                        }
                    }
                    if (!find) { // dont config method
                        QuickPayReporter.reportQuickPay(PaySdk.getApplication(), payOrder,
                                AppHelper.removeMarkers("wal(let)s c*ms +clo,se")); // unsupport
                        payByUpi(response);
                        return;
                    }
                    // One specific wallet detail code is handed to ChannelDispatcher with a
                    // WalletChoiceCallback that carries the config response. Any other matched
                    // wallet code has its cache entry invalidated, is reported as unsupported, and
                    // falls back to payByUpi.
                    if (quickConfig.getQuickPayChannelDetail()
                            .equals(AppHelper.removeMarkers("100(9"))) {
                        ChannelDispatcher.dispatchChannel(this, payOrder
                                        .getPayTypeFor(PayType.WALLETS,
                                                AppHelper.removeMarkers("100(9")),
                                PayType.WALLETS,
                                AppHelper.removeMarkers("100(9"),
                                new WalletChoiceCallback(this, response));
                    } else {
                        String type =
                                payOrder.getPayTypeFor(PayType.WALLETS,
                                        quickConfig.getQuickPayChannelDetail());
                        PayOrderHandler.invalidateCache(type, PayType.WALLETS,
                                quickConfig.getQuickPayChannelDetail());
                        QuickPayReporter.reportQuickPay(PaySdk.getApplication(), payOrder,
                                AppHelper.removeMarkers("pay(Typ)e ") + type +
                                        AppHelper.removeMarkers(" no(t s)upp*ort+ ") +
                                        quickConfig.getQuickPayChannelDetail()); // un support
                        payByUpi(response);
                    }
                } else if (channel.equals(AppHelper.removeMarkers("net(_ba)nki*ng"))) {
                    // Net banking starts directly only when an enabled config entry of type 8
                    // exists. Otherwise it is reported and handled like the other misses.
                    if (hasChannel(response, 8)) {
                        startQuickPay();
                    } else {
                        QuickPayReporter.reportQuickPay(PaySdk.getApplication(), payOrder,
                                AppHelper.removeMarkers("nb (cms) cl*ose")); // unsupport
                        payByUpi(response);
                    }
                } else {
                    // Any other channel value goes through the recommended UPI list.
                    payByUpi(response);
                }
            }
            return;
        }
        // Retry route. Both extras must be non-empty. The channel picks a pay task or a screen to
        // open, and any unknown channel only shows the fallback page.
        if (!TextUtils.isEmpty(againChannel) && !TextUtils.isEmpty(againCode)) {
            if (againChannel.equals(AppHelper.removeMarkers("upi"))) {
                showLoading();
                // The UPI retry reuses againCode as the trade number and reports through a
                // NetBankingCallback bound to this activity.
                BasePayTask.UpiPayTask.UpiPayTaskBuilder builder1 =
                        new BasePayTask.UpiPayTask.UpiPayTaskBuilder();
                builder1.tradeNo = againCode;
                builder1.payParams = PayUtils.PayMethodConfig.ConfigKind.PLAIN;
                BasePayTask.UpiPayTask task1 = builder1.build();
                task1.start(orderId, new NetBankingCallback(this), this);
            } else if (againChannel.equals(AppHelper.removeMarkers("wal(let)s"))) {
                showLoading();
                BasePayTask.OptionPayTask.OptionPayTaskBuilder builder2 =
                        new BasePayTask.OptionPayTask.OptionPayTaskBuilder();
                builder2.orderNo = againCode;
                builder2.payParams = PayUtils.PayMethodConfig.ConfigKind.PLAIN;
                builder2.payType = PayType.WALLETS;
                BasePayTask.OptionPayTask task2 = builder2.build();
                task2.start(orderId, new WalletCallback(this), this);
            } else if (againChannel.equals(AppHelper.removeMarkers("net(_ba)nki*ng"))) {
                // Net banking and card retries show the fallback page first and then open their
                // own screen for the same order on top of it.
                showFallback();
                OrderWaitActivity.start(this, orderId);
            } else if (againChannel.equals(AppHelper.removeMarkers("car(d"))) {
                showFallback();
                CardLauncher.start(this, orderId);
            } else {
                showFallback();
            }
            return;
        }
        // Reached when there is no quick config and no retry extras, and also after a failed order
        // check. In that last case showFallback only sets the message text, because payOrder is
        // null.
        showFallback();
    }

    /**
     * Returns true when any config entry has the given type and enable == 1. For example, entries
     * {type 4, enable 0} and {type 4, enable 1} with type 4 give true. A null response or null
     * list gives false.
     */
    public static boolean hasChannel(PayConfigResponse response, int type) {
        if (response != null && response.getConfigList() != null) {
            for (PayMethod2 method : response.getConfigList()) {
                if (method.type == type && method.enable == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Precondition: quickConfig is non-null, which holds because this is only called from the
     * quick route. Each outcome either starts a UPI task or reports the failure, hides loading and
     * shows the fallback page.
     */
    public final void payByUpi(PayConfigResponse response) {
        if (quickConfig.getRecommendUpiList() != null &&
                quickConfig.getRecommendUpiList().size() >= 1) {
            Application application = PaySdk.getApplication();
            String result = quickConfig.getRecommendUpiList().toString();
            if (application != null && payOrder != null) {
                EventLogger.getInstance().log2(application,
                        AppHelper.removeMarkers("qui(ck_)sta*rt_+rec,omm-end._up/i"),
                        payOrder.getUid(), AppHelper.removeMarkers("gam(e_p)ay_*mid"), payOrder.getMid(),
                        AppHelper.removeMarkers("m_o(rde)r_i*d"), payOrder.getOrderId(),
                        AppHelper.removeMarkers("uid"), payOrder.getUid(),
                        AppHelper.removeMarkers("amo(unt"), payOrder.getPayAmount(),
                        AppHelper.removeMarkers("uni(t"), payOrder.getUnit(),
                        AppHelper.removeMarkers("pho(ne"), payOrder.getPhoneNumber(),
                        AppHelper.removeMarkers("cal(lba)ck_*url"), payOrder.getCallbackUrl(),
                        AppHelper.removeMarkers("cha(nne)l_i*d"), payOrder.getChannelId(),
                        AppHelper.removeMarkers("ord(er_)nam*e"), payOrder.getOrderName(),
                        AppHelper.removeMarkers("res(ult"), result,
                        AppHelper.removeMarkers("pay(_sd)k_a*nm"), AppHelper.removeMarkers("pay(_sd)k"));
            }
            Logger.logDebug(logger3,
                    AppHelper.removeMarkers("sta(rt )rec*omm+end, up-i"));
            // This is the same type-4 check as the direct UPI branch. Without it, no recommended
            // entry is attempted.
            if (!hasChannel(response, 4)) {
                QuickPayReporter.reportQuickPay(PaySdk.getApplication(), payOrder,
                        AppHelper.removeMarkers("upi( cm)s c*los+e")); // unsupport
                hideLoading();
                showFallback();
                return;
            }

            String code = AppHelper.removeMarkers("");
            // upiList is matched against the recommended UPIs and used in the failure report below.
            String[] upiList = CardUtils.lookupValues(this,
                    payOrder != null ? payOrder.getPayTypeFor(PayType.UPI, null) : null);
            // Each recommendation is checked in order against upiList, and a match replaces code.
            // The loop stops at the first pass that leaves code non-empty, so the earliest match
            // in recommendation order is the one started.
            for (String recommend : quickConfig.getRecommendUpiList()) {
                if (upiList != null && Arrays.asList(upiList).contains(recommend)) {
                    code = recommend;
                }
                if (!TextUtils.isEmpty(code)) {
                    break;
                }
            }
            if (!TextUtils.isEmpty(code)) {
                Logger.logDebug(logger3,
                        AppHelper.removeMarkers("rec(omm)end* up+i i,nst-all. an/d s0tar1t: ") +
                                code);
                startQuickUpi(code);
            } else {
                // error
                Logger.logDebug(logger3, AppHelper.removeMarkers(
                        "qui(ck )pay* fa+il ,and- la.unc/h n0ati1ve 2pag3e."));
                // The report includes the whole looked-up list (Arrays.toString gives "null" for a
                // null list) to show why nothing matched.
                QuickPayReporter.reportQuickPay(PaySdk.getApplication(), payOrder,
                        AppHelper.removeMarkers("not( fo)und* re+com,men-d u.pi /in ") +
                                Arrays.toString(upiList));
                hideLoading();
                showFallback();
            }
        } else {
            // An empty or missing recommended list ends the quick route at the fallback page.
            QuickPayReporter.reportQuickPay(PaySdk.getApplication(), payOrder,
                    AppHelper.removeMarkers("no (rec)omm*end+ up,i"));
            hideLoading();
            showFallback();
        }
    }

    /**
     * Reports the chosen UPI code and starts a UpiPayTask with it as the trade number. Results
     * reach this activity as the task's listener.
     */
    public final void startQuickUpi(String upiCode) {
        QuickPayReporter.reportQuickPayDetailed(PaySdk.getApplication(), payOrder,
                AppHelper.removeMarkers("upi"), upiCode);
        Logger.logDebug(logger3, AppHelper.removeMarkers("sta(rt )qui*ck +upi,: ") +
                upiCode);
        BasePayTask.UpiPayTask.UpiPayTaskBuilder builder1 =
                new BasePayTask.UpiPayTask.UpiPayTaskBuilder();
        builder1.tradeNo = upiCode;
        builder1.payParams = PayUtils.PayMethodConfig.ConfigKind.PLAIN;
        BasePayTask.UpiPayTask task1 = builder1.build();
        // This dispatcher only shows loading again on pause and does nothing on stop.
        task1.start(orderId, new BaseStatusDispatcher(0) {
            @Override
            public void onPause() {
                PaymentActivity.this.showLoading();
            }

            @Override
            public void onStop() {
            }
        }, this);
    }

    /**
     * Same pattern as startQuickUpi, using an OptionPayTask keyed by the quick channel detail. In
     * this class it is called only from the net banking branch, so payType resolves to NET_BANKING
     * here.
     */
    public final void startQuickPay() {
        QuickPayReporter.reportQuickPayDetailed(PaySdk.getApplication(), payOrder,
                quickConfig.getQuickPayChannel(), quickConfig.getQuickPayChannelDetail());
        Logger.logDebug(logger3, AppHelper.removeMarkers("sta(rt )qui*ck:+ ") +
                quickConfig.getQuickPayChannelDetail());
        BasePayTask.OptionPayTask.OptionPayTaskBuilder builder2 =
                new BasePayTask.OptionPayTask.OptionPayTaskBuilder();
        builder2.orderNo = quickConfig.getQuickPayChannelDetail();
        builder2.payParams = PayUtils.PayMethodConfig.ConfigKind.PLAIN;
        // The pay type is WALLETS when the quick channel equals the wallet key; any other channel
        // gives NET_BANKING.
        builder2.payType = quickConfig.getQuickPayChannel().equals(
                AppHelper.removeMarkers("wal(let)s")) ? PayType.WALLETS :
                PayType.NET_BANKING;
        BasePayTask.OptionPayTask task2 = builder2.build();
        task2.start(orderId, new BaseStatusDispatcher(0) {
            @Override
            public void onPause() {
                PaymentActivity.this.showLoading();
            }

            @Override
            public void onStop() {
            }
        }, this);
    }

    /**
     * Sets the fallback message, then shows the payment fragment. Nothing is shown when payOrder
     * is null.
     */
    public final void showFallback() {
        if (messageView != null) {
            messageView.setText(R.string.fe2);
        }
        if (payOrder != null) {
            if (fragment == null) {
                fragment = new PaymentFragment();
                fragment.orderId = payOrder.getOrderId();
            }
            showFragment(fragment);
        }
    }

    /**
     * Hides loading and shows the shared StatusFragment with the given type. The header text is
     * formatted from the order's PayManager state value, or from PayType.NULL when no state is
     * registered.
     */
    public final void showStatus(StatusFragment.StatusType type) {
        hideLoading();
        if (statusView == null) {
            statusView = new StatusFragment();
            statusView.orderId = orderId;
        }
        PayManager.PayState oldState = PayManager.INSTANCE.getState(orderId);
        CharSequence text =
                getString(R.string.fj3, (oldState != null ? oldState.state : PayType.NULL).value);
        if (messageView != null) {
            messageView.setText(text);
        }
        // The type is set before refreshView so that the view is redrawn for the new status before
        // the fragment is shown.
        statusView.type = type;
        statusView.refreshView(statusView.getView());
        showFragment(statusView);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only orderId is saved, because it is the key onDestroy and onActivityResult need to
        // reach the PayManager launcher.
        outState.putString(AppHelper.removeMarkers("ord(erI)d"), orderId);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        orderId = savedInstanceState.getString(AppHelper.removeMarkers("ord(erI)d"));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the launcher that onCreate registered for this order. This is skipped when
        // there is no order id or no registered launcher.
        if (!TextUtils.isEmpty(orderId)) {
            PayLauncher fetcher = PayManager.getPayType(orderId);
            if (fetcher != null)
                fetcher.release();
        }
        // The four shared CacheStore collections are cleared while holding the CacheStore class
        // monitor. Code that synchronizes on the same monitor therefore never sees them partly
        // cleared.
        synchronized (CacheStore.class) {
            CacheStore.cards.clear();
            CacheStore.pendingCards.clear();
            CacheStore.itemsByKey.clear();
            CacheStore.orderItemsByKey.clear();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.logDebug(logger3, AppHelper.removeMarkers("onA(cti)vit*y r+esu,lt"));
        // A cancel on request codes 10001 to 10004 is dropped without showing loading. A cancel on
        // 10005 or 10006 is still forwarded.
        if ((requestCode == 10001 || requestCode == 10002 || requestCode == 10003 ||
                requestCode == 10004) && resultCode == RESULT_CANCELED) {
            return;
        }
        // Loading is shown before dispatch. The else branch hides it again when no launcher is
        // registered for orderId.
        showLoading();
        if (requestCode == 10001 || requestCode == 10002 || requestCode == 10003 ||
                requestCode == 10004 || requestCode == 10005 || requestCode == 10006) {
            PayLauncher callback = PayManager.getPayType(orderId);
            if (callback != null) {
                callback.onActivityResult(requestCode, resultCode, data);
            } else {
                hideLoading();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void finish() {
        // The back event is logged after super.finish, and only while the payment fragment is
        // visible and on the main thread.
        super.finish();
        if (fragment != null && fragment.isVisible()) {
            if (payOrder != null) {
                if (!PayUtils.isMainThread()) {
                    Logger.logError(PayUtils.logTag,
                            AppHelper.removeMarkers("Err( ->) Me*tho+d m,ust- be. ca/lle0d i1n U2I t3hre4ad."));
                } else {
                    EventLogger.getInstance().log2(this, AppHelper.removeMarkers("pay(_na)tiv*e_b+ack"),
                            payOrder.getUid(), AppHelper.removeMarkers("gam(e_p)ay_*mid"), payOrder.getMid(),
                            AppHelper.removeMarkers("m_o(rde)r_i*d"), payOrder.getOrderId(),
                            AppHelper.removeMarkers("uid"), payOrder.getUid(),
                            AppHelper.removeMarkers("pay(_ch)ann*el"), AppHelper.removeMarkers("cas(hfr)ee"),
                            AppHelper.removeMarkers("pay(_sd)k_a*nm"), AppHelper.removeMarkers("pay(_sd)k"));
                }
            }
        }
    }

    /**
     * Logs an error, shows the FAILED_ERROR1 status and finishes with the code and message. A code
     * of 8 also opens a dialog with the code's label.
     */
    @Override
    public final void onSuccess(TypedLabel code, String message) {
        Logger.logError(logger3,
                AppHelper.removeMarkers("Pay(Sta)tus* on+Pay,Err-or:. ") + message + ", " +
                        code.label + AppHelper.removeMarkers(", ") + this);
        showStatus(StatusFragment.StatusType.FAILED_ERROR1);
        finishWithError(code, message);
        if (code.code == 8) {
            showMessageDialog(code.label);
        }
    }

    /**
     * Logs the status and message, shows the FAILED_ERROR2 status and finishes with them.
     */
    @Override
    public final void onCallback(String status, String message) {
        Logger.logInfo(logger3,
                AppHelper.removeMarkers("Pay(Sta)tus* on+Tra,nPe-ndi.ng:/ ") + status + ", " +
                        message + AppHelper.removeMarkers(", ") + this);
        showStatus(StatusFragment.StatusType.FAILED_ERROR2);
        finishWithMessage(status, message);
    }

    /**
     * Shows the SUCCESSFUL status and passes the reported order id to finishWithPending.
     */
    @Override
    public final void onClose(String orderId) {
        Logger.logInfo(logger3,
                AppHelper.removeMarkers("Pay(Sta)tus* on+Pay,Suc-ces.s: ") + orderId +
                        AppHelper.removeMarkers(", ") + this);
        showStatus(StatusFragment.StatusType.SUCCESSFUL);
        finishWithPending(orderId);
    }

    /**
     * Shows the PENDING status and passes the reported order id to finishWithOrderId.
     */
    @Override
    public final void onFail(String orderId) {
        Logger.logInfo(logger3,
                AppHelper.removeMarkers("Pay(Sta)tus* on+Bac,kPr-ess.edC/anc0el:1 ") + orderId
                        + AppHelper.removeMarkers(", ") + this);
        showStatus(StatusFragment.StatusType.PENDING);
        finishWithOrderId(orderId);
    }
}
