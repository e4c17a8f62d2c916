/*
 * Tracks in-flight transactions in a map and launches the payment screen. Map keys come from
 * buildTranKey, which joins the order's mid, uid and a suffix. Each map lookup or insert runs
 * under a lock on the manager, but the entry's fields are read and written after the lock is
 * released. putTran must run first for a key. Until it does, getCallback, getAmount and getOrder
 * return null and setOption does nothing. startPay chooses the screen from the config's UI type
 * and reports anything it cannot handle through showError, which logs and shows a toast.
 */
package app.transaction;

import handler.PaymentHandler;
import app.pay.nativepay.NativePayActivity;
import app.tran.simple.SimpleTranActivity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.renvero.yapsdk.yap.model.TranOdr;
import com.renvero.yapsdk.yap.model.TranOption;
import com.renvero.yapsdk.yap.network.response.ConfigResponse;

import app.payment.kyc.TranContext;
import app.session4.TranService;
import app.format.LogFormatter;
import app.text.AppHelper;
import app.util6.Logger;

import java.util.HashMap;

/**
 * Keeps the state of running transactions and opens the payment screen
 * chosen by the UI type.
 */
public final class TransactionManager {
    public static final Logger.LogTag TAG = new Logger.LogTag(AppHelper.decode("Tra(nSe)rvi*ceN+ati,ve"));
    public static final TransactionManager INSTANCE = new TransactionManager();

    public boolean initialized;
    /**
     * Lookups and inserts are guarded by the manager's monitor, while the TranEntry objects are
     * changed outside it.
     */
    public final HashMap<String, TranEntry> tranMap = new HashMap<>();

    /** Look up the callback for a given tran key. */
    public static TranService getCallback(String tranKey) {
        TransactionManager manager = INSTANCE;
        TranEntry entry;
        synchronized (manager) {
            entry = manager.tranMap.get(tranKey);
        }
        // Null both when no entry exists and when putTran created the entry without filling it.
        return entry != null ? entry.callback : null;
    }

    /** Joins the order's mid and uid with the given suffix. */
    public static String buildTranKey(TranOdr order, String suffix) {
        // This is plain string concatenation, so mid "12", uid "34" and suffix "p" give "1234p".
        return order.getMid() + order.getUid() + suffix;
    }

    /** Opens the payment screen chosen by the config's UI type. */
    public static void startPay(ConfigResponse config, Activity activity, TranOdr order, int requestCode) {
        // Writes the config's default tran type and pMid group onto the caller's order, so the
        // order sent to the screen carries them.
        order.setTranType(config.getDefaultSdkTranType());
        order.setPMidGroup(config.getDefaultPMidGroup());

        // The handler is only checked for null; without one, the else branch shows the generic
        // error.
        PaymentHandler handler = TranContext.findHandler(config.getDefaultSdkTranType());
        String uiType = config.getUiType();

        if (handler != null && uiType != null && !TextUtils.isEmpty(uiType)) {
            int kind;
            // The UI type is mapped to a code so the switch can group cases, and an unrecognised
            // value gets -1 and reaches default.
            if (uiType.equals(AppHelper.decode("nat(ive"))) {
                kind = 0;
            } else if (uiType.equals(AppHelper.decode("sim(ple"))) {
                kind = 1;
            } else if (uiType.equals(AppHelper.decode("web"))) {
                kind = 2;
            } else {
                kind = -1;
            }
            switch (kind) {
                case 0 -> {
                    // The order and request code go in as extras, and the same request code is
                    // used to start for a result.
                    Intent intent = new Intent(activity, NativePayActivity.class);
                    intent.putExtra(AppHelper.decode("Tra(nOd)r"), order);
                    intent.putExtra(AppHelper.decode("req(ues)tCo*de"), requestCode);
                    activity.startActivityForResult(intent, requestCode);
                }
                // Codes 1 and 2 both open SimpleTranActivity.
                case 1, 2 -> SimpleTranActivity.start(activity, order, requestCode);
                default -> showError(AppHelper.decode("UI (typ)e ") + uiType + AppHelper.decode(" is( no)t s*upp+ort"));
            }
        } else {
            showError(AppHelper.decode("iTr(anT)ype* is+ nu,ll -or .UI /Typ0e i1s n2ull"));
        }
    }

    /** Logs the message as an error and shows it in a long toast. */
    public static void showError(String message) {
        // Only the log gets the formatted text; the toast shows the plain message.
        String text = LogFormatter.format("sho(wEr)ror*Toa+st ,:", new StringBuilder(), message);
        boolean enabled = Logger.enabled;
        Log.e(TAG.name, String.valueOf(text));
        Application app = PaySdk.application;
        // Before PaySdk.init stores the Application no toast is shown, but the log line is still
        // written.
        if (app != null) {
            Toast.makeText(app, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only updates an existing entry; for an unknown key the option is dropped and no entry is
     * created.
     */
    public final void setOption(TranOption option, String tranKey) {
        TranEntry entry;
        synchronized (this) {
            entry = tranMap.get(tranKey);
        }
        if (entry != null) {
            entry.option = option;
        }
    }

    /**
     * Gets or creates the entry for the key; fills it only when it has no
     * callback yet and an order is given.
     */
    public final void putTran(String tranKey, TranService callback, TranOdr order, int requestCode) {
        TranEntry entry;
        synchronized (this) {
            entry = tranMap.get(tranKey);
            if (entry == null) {
                entry = new TranEntry();
                tranMap.put(tranKey, entry);
            }
        }
        // The first call with a non-null order fills the entry, and after that a set callback
        // blocks any refill. A call with a null order only reserves an empty entry, and a fill
        // with a null callback stays open to the next call.
        if (entry.callback == null && order != null) {
            entry.requestCode = requestCode;
            entry.callback = callback;
            entry.order = order;
            // Stored apart from order, so getAmount keeps returning the value read here.
            entry.amount = order.getTranAmt();
        }
    }

    public final String getAmount(String tranKey) {
        TranEntry entry;
        synchronized (this) {
            entry = tranMap.get(tranKey);
        }
        return entry != null ? entry.amount : null;
    }

    public final TranOdr getOrder(String tranKey) {
        TranEntry entry;
        synchronized (this) {
            entry = tranMap.get(tranKey);
        }
        return entry != null ? entry.order : null;
    }

    /**
     * One entry per in-flight transaction.
     */
    public static final class TranEntry {
        public TranOdr order;
        public String amount;
        public TranService callback;
        /**
         * Stays -1 until putTran fills the entry.
         */
        public int requestCode = -1;
        /**
         * Stays NULL until setOption replaces it.
         */
        public TranOption option = TranOption.NULL;
    }
}
