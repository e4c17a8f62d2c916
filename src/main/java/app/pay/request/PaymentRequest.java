package app.pay.request;

import static app.text.AppHelper.removeMarkers;

import android.content.Context;
import android.text.TextUtils;

import com.base.paysdk.pay.model.PayOrder;

import app.net5.ResultCallback;
import app.pay.response.PayConfigResponse;
import app.payment.report.ConfigKeys;
import app.request2.ApiRequest;
import app.request2.RequestData;
import app.request2.ResponseListener;
import app.util6.DeviceInfo2;

import java.util.TreeMap;

/**
 * The pay config request of the base pay SDK: asks the pay server for the pay methods of one
 * order (PayConfigResponse) and hands the answer to a ResultCallback on the main thread.
 *
 * Worked out from its callers, PaymentFragment (Factory.fetchConfig, when no cached config of the
 * order's mid, country and pay type holds more than two entries) and PayStarter (Builder.create,
 * when no ready pay flow is cached), which take the order, PayManager's flag and the callback
 * exactly as the wallet SDK's HistoryFragment and PayController build wallet.request.ConfigRequest
 * from a TranOdr: the same fields are sent, under the same keys, from PayOrder's matching getters.
 */
public final class PaymentRequest extends ApiRequest {
    public PaymentRequest(Context context, RequestData requestData, String str) {
        super(context, requestData, str);
    }

    /**
     * Parses the reply into a PayConfigResponse. A request status of 1 overrides the parsed
     * status; parse or cast failures give null (delivered as an error).
     */
    @Override // app.request2.ApiRequest
    public final Object parseResponse(String response) {
        PayConfigResponse parsedResponse = null;
        try {
            PayConfigResponse configResponse = gson.fromJson(response, PayConfigResponse.class);
            parsedResponse = configResponse;
            if (this.status == 1 && configResponse != null) {
                parsedResponse.setStatus(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            parsedResponse = null;
        }
        return parsedResponse;
    }

    /** Sends the request. */
    public final void execute() {
        send();
    }

    /**
     * Builds the request for [order]: z chooses SUFFIX_PARAM_ALT over SUFFIX_PARAM, the prefix is
     * always PREFIX_CONFIG and the uid doubles as token.
     */
    static PaymentRequest build(Context context, PayOrder order, boolean z, final ResultCallback<PayConfigResponse> callback) {
        RequestData requestData = new RequestData();
        if (z) {
            requestData.suffix = SUFFIX_PARAM_ALT;
        } else {
            requestData.suffix = SUFFIX_PARAM;
        }
        String str = PREFIX_CONFIG;
        requestData.prefix = str;
        requestData.token = order.getUid();
        requestData.callback = new ResponseListener<Object>() {
            @Override
            public void onSuccess(Object response) {
                if (callback != null) {
                    callback.onSuccess((PayConfigResponse) response);
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        };
        TreeMap treeMap = new TreeMap();
        // The first five fields are always sent. A null value is replaced by a default instead of
        // dropping the key.
        String orderId = order.getOrderId();
        treeMap.put(ConfigKeys.orderIdKey, orderId == null ? removeMarkers("") : orderId);
        String uid = order.getUid();
        treeMap.put(removeMarkers("uid"), uid == null ? removeMarkers("") : uid);
        String mid = order.getMid();
        treeMap.put(removeMarkers("mid"), mid == null ? removeMarkers("") : mid);
        String payAmount = order.getPayAmount();
        treeMap.put(removeMarkers("pay(_am)oun*t"), payAmount == null ? removeMarkers("") : payAmount);
        String callbackUrl = order.getCallbackUrl();
        treeMap.put(removeMarkers("cal(lba)ck_*url"), callbackUrl == null ? removeMarkers("") : callbackUrl);
        // Checksum is put as is, even when null; TreeMap accepts null values.
        treeMap.put(removeMarkers("che(cks)um"), order.getChecksum());
        // The remaining fields are optional and are sent only when non-empty.
        if (!TextUtils.isEmpty(order.getReturnUrl())) {
            treeMap.put(removeMarkers("ret(urn)_ur*l"), order.getReturnUrl());
        }
        if (!TextUtils.isEmpty(order.getUnit())) {
            treeMap.put(removeMarkers("uni(t"), order.getUnit());
        }
        if (!TextUtils.isEmpty(order.getPhoneNumber())) {
            treeMap.put(removeMarkers("pho(ne_)num*ber"), order.getPhoneNumber());
        }
        if (!TextUtils.isEmpty(order.getChannelId())) {
            treeMap.put(removeMarkers("cha(nne)l_i*d"), order.getChannelId());
        }
        if (!TextUtils.isEmpty(order.getOrderName())) {
            treeMap.put(ConfigKeys.orderNameKey, order.getOrderName());
        }
        if (!TextUtils.isEmpty(order.getCountry())) {
            treeMap.put(removeMarkers("loc(ati)on"), order.getCountry());
        }
        if (!TextUtils.isEmpty(order.getUserName())) {
            treeMap.put(removeMarkers("use(r_n)ame"), order.getUserName());
        }
        if (!TextUtils.isEmpty(order.getEmail())) {
            treeMap.put(removeMarkers("ema(il"), order.getEmail());
        }
        if (!TextUtils.isEmpty(order.getPayChannel())) {
            treeMap.put(removeMarkers("pay(_ch)ann*el"), order.getPayChannel());
        }
        // The device id is added only when DeviceInfo has one.
        String gaid = DeviceInfo2.advertisingId;
        if (!TextUtils.isEmpty(gaid)) {
            treeMap.put(removeMarkers("gai(d"), gaid);
        }
        requestData.params = treeMap;
        return new PaymentRequest(context, requestData, str);
    }

    /** The config request PaymentFragment sends when it has no usable cached config. */
    public static final class Factory {
        public static PaymentRequest fetchConfig(Context context, PayOrder order, boolean z, ResultCallback<PayConfigResponse> callback) {
            return build(context, order, z, callback);
        }
    }

    /** The config request PayStarter sends before it opens a pay flow. */
    public static final class Builder {
        public static PaymentRequest create(Context context, PayOrder order, boolean z, ResultCallback<PayConfigResponse> callback) {
            return build(context, order, z, callback);
        }
    }
}
