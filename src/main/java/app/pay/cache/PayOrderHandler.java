package app.pay.cache;

import java.util.ArrayList;
import java.util.HashMap;

import adapter.PayAdapter;
import app.lifecycle4.PayCallbackTask;
import app.lifecycle4.PaySdk;
import app.pay.response.PayConfigResponse;
import com.base.paysdk.pay.model.PayOrder;
import com.base.paysdk.pay.model.PayType;
import com.base.paysdk.pay.util.PayUtils;
import cache.PayControllerCache;
import pay.core.PayController;

/**
 * Pay-side caches: the pay config the backend sent for a merchant, country and channel, and the
 * controllers the registered pay adapters hold by pay type. An instance is one payment start
 * (PayStarter): the order with the callback carrier the start reports to, as the wallet SDK's
 * TranContext pairs a TranOdr with its TranLaunchArgs.
 */
public final class PayOrderHandler {
    /** Number of configs saved in this process. */
    public static int status;

    private static final HashMap<String, PayConfigResponse> configs = new HashMap<>();

    /** The order of this payment start. */
    public PayOrder order;
    /** What the start reports to: PayStarter's PayCallbackTask (manager, activity, order). */
    public PayControllerCache.Callback callback;

    private PayOrderHandler() {
    }

    public PayOrderHandler(PayOrder order, PayCallbackTask callback) {
        this.order = order;
        this.callback = callback;
    }

    /**
     * Reports a payment start that cannot go on (PayStarter's empty mid, PayResultCallback's
     * failed or invalid config): the failure is logged for the order as a pay config failure and
     * shown through the start's pay manager, as the wallet SDK's config handler reports its own
     * (PayReporter.reportPayConfigFail, then TransactionManager.showError). Without a callback
     * only the log is written.
     */
    public final void notifyResult(String message) {
        if (callback instanceof PayCallbackTask) {
            PayCallbackTask task = (PayCallbackTask) callback;
            PayUtils.reportPayConfig(task.activity, order, message);
            if (task.manager != null) {
                task.manager.showError(message);
            }
        }
    }

    private static String key(String mid, String country, String channel) {
        return mid + '|' + country + '|' + channel;
    }

    /** Keeps the config the backend sent for the order's merchant, country and channel. */
    public static void saveCache(PayOrder order, PayConfigResponse response) {
        synchronized (configs) {
            configs.put(key(order.getMid(), order.getCountry(), order.getChannelId()), response);
            status++;
        }
    }

    /** The saved config, or null. */
    public static PayConfigResponse loadCache(String mid, String country, String channel) {
        synchronized (configs) {
            return configs.get(key(mid, country, channel));
        }
    }

    public static PayConfigResponse readCache(String mid, String country, String channel) {
        return loadCache(mid, country, channel);
    }

    public static PayConfigResponse getPayConfig(String mid, String country, String channel) {
        return loadCache(mid, country, channel);
    }

    /** The controller a registered pay adapter holds for the pay type, or null. */
    public static PayController findCacheEntry(String payType) {
        if (payType == null) {
            return null;
        }
        for (PayAdapter adapter : (ArrayList<PayAdapter>) PaySdk.getAdapters()) {
            Object controller = adapter.controllers.get(payType);
            if (controller != null) {
                return (PayController) controller;
            }
        }
        return null;
    }

    public static boolean hasCache(String payType) {
        return findCacheEntry(payType) != null;
    }

    /**
     * Releases the controller held for the pay type (the channel of the given kind and code), so
     * that the next use starts it afresh.
     */
    public static void invalidateCache(String payType, PayType kind, String code) {
        PayController controller = findCacheEntry(payType);
        if (controller != null) {
            controller.release();
        }
    }
}
