/*
 * Holds one PayOrder with its pay task, and routes outcomes to the app callback taken from a
 * PayListenerHolder. pay2 runs before payment: it fails when there is no order. When the order's
 * pay type has no cache entry, it picks one from the channel config default, or else from the
 * country and the kind of task, and stores it on the order. The nested ResultListener receives SDK
 * results; each path reports through PayUtils, resets state to -1 and notifies the callback only
 * when an order is set.
 */
package payment.order;

import android.app.Activity;
import android.text.TextUtils;

import com.base.paysdk.pay.model.PayOrder;
import com.base.paysdk.pay.model.TypedLabel;
import com.base.paysdk.pay.util.PayUtils;

import app.lifecycle4.PayListenerHolder;
import app.lifecycle4.MireTroCallback;

import app.pay.response.PayConfigResponse;

import app.pay.task.BasePayTask;
import app.pay.task.PayTask;

import app.text.AppHelper;

import com.base.paysdk.pay.model.PayResult;

import googlepay.PayListener;

public final class PayOrderHandler {
    public Activity activity;
    public final MireTroCallback payCallback;
    public BasePayTask payListener;
    public PayOrder order;
    public PayTask callback;

    /**
     * -1 means idle; every result path and reportFailure set it back to -1.
     */
    public int state = -1;

    public PayOrderHandler(Activity activity, PayListenerHolder holder) {
        this.activity = activity;
        // The callback is read once here, so a later change to holder.listener is not seen.
        payCallback = holder.listener;
    }

    /**
     * Bound to this handler at construction. Each result reads the handler's current activity,
     * order and pay task at the moment it arrives.
     */
    public final ResultListener resultListener = new ResultListener(this);

    /**
     * The handler's PayCallback, given to each PayTask of this order; orderHandler is the handler the
     * task reports to.
     */
    public static final class ResultListener implements PayListener {
        public final PayOrderHandler orderHandler;

        public ResultListener(PayOrderHandler owner) {
            this.orderHandler = owner;
        }

        /**
         * Reports with code 2 and the label, gives the label and order id to the callback's
         * onSuccess, then passes the label text to the pay task's onMessage. onPayFailed also ends
         * here.
         */
        public final void onSuccess(TypedLabel result, String arg2) {
            PayUtils.reportOrderResult(orderHandler.activity, orderHandler.order, arg2, 2, result, PayUtils.PayMethodConfig.fromResult(orderHandler.payListener), orderHandler.payListener);
            orderHandler.state = -1;
            if (orderHandler.payCallback != null) {
                if (orderHandler.order != null) {
                    orderHandler.payCallback.onSuccess(result, orderHandler.order.getOrderId());
                }
            }

            // The pay task is told even when no order or callback is set.
            if (orderHandler.payListener != null) {
                orderHandler.payListener.onMessage(result.label);
            }
        }

        // A Google Play purchase the server has paid. Reported with code 1, the one result code
        // the other reports leave free (2 failure, 3 cancel, 4 pending); the UI callback's onClose
        // is its success hook and runs only when an order is present.
        @Override
        public final void onPaySuccess(String orderId) {
            PayUtils.reportOrderResult(orderHandler.activity, orderHandler.order, orderId, 1, null, PayUtils.PayMethodConfig.fromResult(orderHandler.payListener), orderHandler.payListener);
            orderHandler.state = -1;
            if (orderHandler.payCallback != null) {
                if (orderHandler.order != null) {
                    orderHandler.payCallback.onClose(orderHandler.order.getOrderId());
                }
            }
        }

        // Paid and notified by the server: the same outcome for the order as a plain success.
        @Override
        public final void onPayNotified(String orderId) {
            onPaySuccess(orderId);
        }

        // A failed purchase goes the failure way, with the SDK's status as code and its message.
        @Override
        public final void onPayFailed(PayResult result, String orderId) {
            onSuccess(new TypedLabel(result.getStatus(), result.getMsg()), orderId);
        }

        /**
         * Reports with code 3, passing the error text where the other paths pass an order id. Only
         * the order id reaches the callback's onFail.
         */
        public final void onFail(String error) {
            PayUtils.reportOrderResult(orderHandler.activity, orderHandler.order, error, 3, null, PayUtils.PayMethodConfig.fromResult(orderHandler.payListener), orderHandler.payListener);
            orderHandler.state = -1;
            if (orderHandler.payCallback != null) {
                if (orderHandler.order != null) {
                    orderHandler.payCallback.onFail(orderHandler.order.getOrderId());
                }
            }
        }
    }

    /**
     * A local failure with code 6. It is reported and delivered only when both a callback and an
     * order are set; otherwise only state is reset. The label goes to the callback's onSuccess and
     * the text to the pay task.
     */
    public final void reportFailure(String result) {
        state = -1;
        if (payCallback != null) {
            PayOrder payOrder = order;
            if (payOrder != null) {
                TypedLabel label = new TypedLabel(6, result);
                PayUtils.reportOrderFailure(activity, payOrder, label, PayUtils.PayMethodConfig.fromResult(payListener), payListener);
                payCallback.onSuccess(label, order.getOrderId());
                if (payListener != null) {
                    BasePayTask listener = payListener;
                    listener.onMessage(result);
                }
            }
        }
    }

    // returns true when the order can not be paid and the failure was reported
    public final boolean pay2(BasePayTask payTask) {
        boolean orderMissing;
        String channelId = null;
        String payType;
        // With no order, reportFailure only resets state, because it delivers nothing without an
        // order.
        PayOrder ord = order;
        String orderMid = null;
        String orderCountry = null;
        if (ord == null) {
            reportFailure(AppHelper.removeMarkers("Pay(Ord)erI*mpl+: t,he -Pay.Ord/er 0obj1 is2 nu3ll."));
            orderMissing = true;
        } else {
            orderMissing = false;
        }
        if (orderMissing) {
            return true;
        }

        if (order != null) {
            orderMid = order.getMid();
            orderCountry = order.getCountry();
            channelId = order.getChannelId();
            // payTask is dereferenced here, so a null task throws NullPointerException before the
            // fallback below can test it.
            payType = order.getPayTypeFor(payTask.payType, payTask.tradeNo);
        } else {
            payType = null;
        }

        // A pay type that already has a cache entry is kept as it is, and pay2 returns false.
        if (!app.pay.cache.PayOrderHandler.hasCache(payType)) {
            String selectedType = null;
            // The channel config cached for the order's mid, country and channel id may supply a
            // default SDK pay type. That default is used only if it also has a cache entry.
            PayConfigResponse channelConfig = app.pay.cache.PayOrderHandler.readCache(orderMid, orderCountry, channelId);
            String defaultType = AppHelper.removeMarkers("");
            if (channelConfig != null && channelConfig.getDefaultSdkPayType() != null) {
                defaultType = channelConfig.getDefaultSdkPayType();
            }

            if (app.pay.cache.PayOrderHandler.hasCache(defaultType)) {
                selectedType = defaultType;
            } else {
                // An empty or null country takes a fixed default before the lookup.
                if (TextUtils.isEmpty(orderCountry)) {
                    orderCountry = AppHelper.removeMarkers("in");
                }

                // fall back to a pay type chosen by the order's country
                int countryIndex;
                // The string is matched by hashCode first and equals second; any other country
                // gives -1.
                switch (orderCountry.hashCode()) {
                    case 3355: {
                        if (orderCountry.equals(AppHelper.removeMarkers("id"))) {
                            countryIndex = 0;
                        } else {
                            countryIndex = -1;
                        }
                        break;
                    }
                    case 3365: {
                        if (orderCountry.equals(AppHelper.removeMarkers("in"))) {
                            countryIndex = 2;
                        } else {
                            countryIndex = -1;
                        }
                        break;
                    }
                    case 96673: {
                        if (orderCountry.equals(AppHelper.removeMarkers("all"))) {
                            countryIndex = 1;
                        } else {
                            countryIndex = -1;
                        }
                        break;
                    }
                    default: {
                        countryIndex = -1;
                        break;
                    }
                }
                // Index 2 and unknown countries choose by the kind of task: web tasks get one
                // fixed type, and all others, including a null task, get another. Indices 0 and 1
                // take a fixed type only if it has a cache entry, else selectedType stays null.
                if (countryIndex != 0 && countryIndex != 1) {
                    if (payTask != null) {
                        if (payTask instanceof BasePayTask.UpiPayTask
                                || payTask instanceof BasePayTask.CardPayTask || payTask instanceof BasePayTask.OptionPayTask) {
                            selectedType = AppHelper.removeMarkers("cas(hfr)ee");
                        } else if (payTask instanceof BasePayTask.WebPayTask) {
                            selectedType = AppHelper.removeMarkers("web(pay");
                        } else {
                            selectedType = AppHelper.removeMarkers("cas(hfr)ee");
                        }
                    } else {
                        selectedType = AppHelper.removeMarkers("cas(hfr)ee");
                    }
                } else if (app.pay.cache.PayOrderHandler.findCacheEntry(AppHelper.removeMarkers("pay(erm)ax")) != null) {
                    selectedType = AppHelper.removeMarkers("pay(erm)ax");
                }
            }

            // Whatever was chosen, null included, must have a cache entry, or the order fails with
            // the chosen type appended to the message.
            if (!app.pay.cache.PayOrderHandler.hasCache(selectedType)) {
                reportFailure(AppHelper.removeMarkers("Pay(Ord)erI*mpl+: t,he -pay.Typ/e o0bj 1is 2err3or.4 :") + selectedType);
                return true;
            }
            if (order != null) {
                // The chosen type is saved on the order, and pay2 returns false.
                order.setPayType(selectedType);
            }
        }
        return false;
    }
}
