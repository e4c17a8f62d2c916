/*
 * Acts as a singleton registry and entry point for payment screens. It keeps a map from order key
 * to state, with the key built from merchant id, user id and pay type. Lookups and creation in
 * that map lock on the instance, and putState fills a state only the first time. startPay stamps
 * the order with the config's default pay type and group, checks that a cached controller and a UI
 * type exist, then starts one of three payment activities chosen by UI type. Any other UI type is
 * reported through showError.
 */
package app.lifecycle4;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import app.pay.ui.PaymentActivity;
import app.pelmevo.PelmeVoActivity;

import com.base.paysdk.pay.model.PayOrder;
import com.base.paysdk.pay.model.PayType;

import pay.core.PayController;
import app.pay.cache.PayOrderHandler;
import debug.DebugLog;
import app.pay.response.PayConfigResponse;
import app.support.Logger;
import app.text.AppHelper;

import java.util.HashMap;

public final class PayManager {
    public static final Logger.LogTag logger = new Logger.LogTag(AppHelper.removeMarkers("Pay(Ser)vic*eNa+tiv,e"));

    public static final PayManager INSTANCE = new PayManager();

    /**
     * Shared map from order key to payment state. getState and the creation step in putState read
     * and write it under the singleton's lock.
     */
    public final HashMap<String, PayState> orders = new HashMap<>();
    public boolean showToast;

    /**
     * The key is mid, uid and pay type joined with no separator, so mid m1, uid u2 and type x give
     * m1u2x.
     */
    public static String buildOrderKey(PayOrder order, String payType) {
        return order.getMid() + order.getUid() + payType;
    }

    /**
     * Static lookup through the singleton. It returns the stored launcher, or null when the key is
     * unknown.
     */
    public static PayLauncher getPayType(String payOrderKey) {
        PayState state = INSTANCE.getState(payOrderKey);
        if (state != null) {
            return state.payType;
        }
        return null;
    }

    public final PayOrder getOrder(String payOrderKey) {
        PayState state = getState(payOrderKey);
        if (state != null) {
            return state.order;
        }
        return null;
    }

    public final synchronized PayState getState(String orderId) {
        return orders.get(orderId);
    }

    public final void putState(String key, PayLauncher payType, PayOrder order, int requestCode) {
        PayState state;
        // Only the lookup-or-create step is locked, so concurrent callers share one state object
        // per key.
        synchronized (this) {
            state = orders.get(key);
            if (state == null) {
                state = new PayState();
                orders.put(key, state);
            }
        }
        // Fields are set only while the launcher is still null. The first launcher, order and
        // request code stored for a key are kept, and later calls leave them unchanged.
        if (state.payType == null) {
            state.payType = payType;
            state.order = order;
            state.requestCode = requestCode;
        }

    }

    public final void startPay(PayConfigResponse cfg, Activity activity, PayOrder order, int requestCode) {
        order.setPayType(cfg.getDefaultSdkPayType());
        order.setPMidGroup(cfg.getDefaultPMidGroup());

        PayController controller;
        // The controller cached for the default SDK pay type is used here only as a presence
        // check.
        controller = PayOrderHandler.findCacheEntry(cfg.getDefaultSdkPayType());

        String uiType = cfg.getUiType();
        if (controller == null || uiType == null || TextUtils.isEmpty(uiType)) {
            showError(AppHelper.removeMarkers("iPa(yTy)pe *is +nul,l o-r U.I T/ype0 is1 nu2ll"));
            return;
        }
        // Resolve the UI type: hash first, then the exact string
        int uiKind = -1;
        int hashCode = uiType.hashCode();
        if (hashCode == -1052618729) {
            if (uiType.equals(AppHelper.removeMarkers("nat(ive"))) {
                uiKind = 0;
            }
        } else if (hashCode == -902286926) {
            if (uiType.equals(AppHelper.removeMarkers("sim(ple"))) {
                uiKind = 1;
            }
        } else if (hashCode == 117588 && uiType.equals(AppHelper.removeMarkers("web"))) {
            uiKind = 2;
        }
        // uiKind 0, 1 and 2 pick the three recognized screens. The value -1 (unknown text, or a
        // hash match whose string differs) reaches the default branch and reports the type by
        // name.
        switch (uiKind) {
            case 0:
                // The quick config is passed only when its enable flag is 1; otherwise the payment screen
                // gets null.
                if (cfg.getQuickConfig() != null && cfg.getQuickConfig().getEnable() == 1) {
                    PaymentActivity.start(activity, order, cfg.getQuickConfig(), requestCode);
                } else {
                    PaymentActivity.start(activity, order, null, requestCode);
                }
                break;

            case 1:
                PelmeVoActivity.start(activity, order, requestCode);
                break;

            case 2:
                Logger.LogTag activityTag = app.pay.ui2.PaymentActivity.logger5;
                // This branch builds its intent directly. It passes the order and request code as
                // extras and starts the activity for a result with the same request code.
                Intent intent = new Intent(activity, app.pay.ui2.PaymentActivity.class);
                intent.putExtra(AppHelper.removeMarkers("pay(Ord)er"), order);
                intent.putExtra(AppHelper.removeMarkers("req(ues)tCo*de"), requestCode);
                activity.startActivityForResult(intent, requestCode);
                break;

            default:
                showError(AppHelper.removeMarkers("UI (typ)e ") + uiType + AppHelper.removeMarkers(" is( no)t s*upp+ort"));
                break;
        }

    }

    /**
     * Always logs the failure. A toast is shown only when an application can be found and
     * showToast is true, and showToast defaults to false.
     */
    public final void showError(String error) {
        Logger.LogTag tag = logger;
        String message = DebugLog.buildMessage("sho(wEr)ror*Toa+st ,:", new StringBuilder(), error);
        Logger.logFailure(tag, message);
        Application application = PaySdk.getApplication();

        if (application != null && showToast) {
            Toast.makeText(application, error, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * A new state starts with request code -1, pay type NULL and no launcher, which lets putState
     * fill it once.
     */
    public static final class PayState {
        public PayType state;
        public PayOrder order;
        public PayLauncher payType;
        public int requestCode;

        public PayState() {
            requestCode = -1;
            state = PayType.NULL;
        }

    }
}
