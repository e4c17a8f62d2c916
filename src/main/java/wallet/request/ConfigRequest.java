/*
 * Builds and parses the configuration request for an order. Builder.build copies the order's
 * fields from TranOdr into a sorted parameter map, picks one of two suffixes from the boolean
 * flag, and uses the order's uid as the request token. The finished ConfigRequest goes to
 * ApiRequest with PREFIX_CONFIG. parseResponse relies on the inherited parsing and casts the
 * result to ConfigResponse, returning null on any failure.
 */
package wallet.request;

import static app.text.AppHelper.removeMarkers;

import android.content.Context;
import android.text.TextUtils;

import com.renvero.yapsdk.yap.model.TranOdr;
import com.renvero.yapsdk.yap.network.response.ConfigResponse;

import app.payment.report.ConfigKeys;

import java.util.TreeMap;

import app.request2.ApiRequest;
import app.request2.RequestData;
import app.request2.ResponseListener;

import app.util6.DeviceInfo2;

public final class ConfigRequest extends ApiRequest {
    public static final int defaultStatus = 0;

    public ConfigRequest(Context context, RequestData requestData, String str) {
        super(context, requestData, str);
    }

    @Override // app.request2.ApiRequest
    public final Object parseResponse(String response) {
        ConfigResponse parsedResponse = null;
        try {
            // The inherited result must be a ConfigResponse. Any other type throws
            // ClassCastException, which is caught, so the method returns null.
            ConfigResponse configResponse = (ConfigResponse) super.parseResponse(response);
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

    public static final class Builder {
        /**
         * Each call builds a fresh RequestData, so separate calls share no state. The order's uid
         * is read twice: once as the token and once as a parameter. tranOdr must be non-null
         * because its getters are called without a check.
         */
        public static ConfigRequest build(Context context, TranOdr tranOdr, boolean z, ResponseListener responseListener) {
            RequestData requestData = new RequestData();
            // The flag only picks the suffix; the prefix and parameters are the same for both
            // branches.
            if (z) {
                requestData.suffix = SUFFIX_PARAM_ALT;
            } else {
                requestData.suffix = SUFFIX_PARAM;
            }
            String str = PREFIX_CONFIG;
            requestData.prefix = str;
            requestData.token = tranOdr.getUid();
            requestData.callback = responseListener;
            // TreeMap keeps keys in ascending order, so parameters come out in the same order
            // regardless of insertion order.
            TreeMap treeMap = new TreeMap();
            String str2 = ConfigKeys.orderIdKey;
            String mOdrId = tranOdr.getmOdrId();
            // Five required fields (order id, uid, mid, amount, callback url) never go in as null.
            // A null value is replaced by removeMarkers of an empty literal.
            if (mOdrId == null) {
                mOdrId = removeMarkers("");
            }
            treeMap.put(str2, mOdrId);
            String str3 = removeMarkers("uid");
            String uid = tranOdr.getUid();
            if (uid == null) {
                uid = removeMarkers("");
            }
            treeMap.put(str3, uid);
            String str4 = removeMarkers("mid");
            String mid = tranOdr.getMid();
            if (mid == null) {
                mid = removeMarkers("");
            }
            treeMap.put(str4, mid);
            String str5 = removeMarkers("pay(_am)oun*t");
            String tranAmt = tranOdr.getTranAmt();
            if (tranAmt == null) {
                tranAmt = removeMarkers("");
            }
            treeMap.put(str5, tranAmt);
            String str6 = removeMarkers("cal(lba)ck_*url");
            String callbackUrl = tranOdr.getCallbackUrl();
            if (callbackUrl == null) {
                callbackUrl = removeMarkers("");
            }
            treeMap.put(str6, callbackUrl);
            // Unlike the fields above, checksum is stored exactly as returned, including null,
            // which TreeMap accepts as a value.
            String checksum = tranOdr.getChecksum();
            treeMap.put(removeMarkers("che(cks)um"), checksum);
            // Optional fields are added only when TextUtils.isEmpty is false, so both null and
            // empty values leave the key out entirely.
            if (!TextUtils.isEmpty(tranOdr.getReturnUrl())) {
                String returnUrl = tranOdr.getReturnUrl();
                treeMap.put(removeMarkers("ret(urn)_ur*l"), returnUrl);
            }
            if (!TextUtils.isEmpty(tranOdr.getUnit())) {
                String unit = tranOdr.getUnit();
                treeMap.put(removeMarkers("uni(t"), unit);
            }
            if (!TextUtils.isEmpty(tranOdr.getPhoneNumber())) {
                String phoneNumber = tranOdr.getPhoneNumber();
                treeMap.put(removeMarkers("pho(ne_)num*ber"), phoneNumber);
            }
            if (!TextUtils.isEmpty(tranOdr.getChannelId())) {
                String channelId = tranOdr.getChannelId();
                treeMap.put(removeMarkers("cha(nne)l_i*d"), channelId);
            }
            if (!TextUtils.isEmpty(tranOdr.getOdrName())) {
                treeMap.put(ConfigKeys.orderNameKey, tranOdr.getOdrName());
            }
            if (!TextUtils.isEmpty(tranOdr.getCountry())) {
                String country = tranOdr.getCountry();
                treeMap.put(removeMarkers("loc(ati)on"), country);
            }
            if (!TextUtils.isEmpty(tranOdr.getUserName())) {
                String userName = tranOdr.getUserName();
                treeMap.put(removeMarkers("use(r_n)ame"), userName);
            }
            if (!TextUtils.isEmpty(tranOdr.getEmail())) {
                String email = tranOdr.getEmail();
                treeMap.put(removeMarkers("ema(il"), email);
            }
            if (!TextUtils.isEmpty(tranOdr.getTranChannel())) {
                String tranChannel = tranOdr.getTranChannel();
                treeMap.put(removeMarkers("pay(_ch)ann*el"), tranChannel);
            }
            // The advertising id is read from a static field at build time. If it is still empty
            // then, the key is left out.
            String str7 = DeviceInfo2.advertisingId;
            if (!TextUtils.isEmpty(str7)) {
                removeMarkers("gai(d");
                treeMap.put(removeMarkers("gai(d"), str7);
            }
            requestData.params = treeMap;
            // The same prefix constant stored in requestData is also passed to the constructor.
            return new ConfigRequest(context, requestData, str);
        }
    }
}
