/*
 * Requests a list for one group of an order and extracts that group's entry from the response.
 * create fills a sorted parameter map from TranOdr, uses the group name as a parameter, and also
 * passes it to the constructor, which stores it as resultKey. parseResponse decrypts the data
 * field when possible, descends into a nested object, and maps the value under resultKey with
 * Gson. Every request uses PREFIX_NB_LIST no matter what prefix the caller passes.
 */
package wallet.request;

import static app.text.AppHelper.removeMarkers;

import android.content.Context;
import android.text.TextUtils;

import com.renvero.yapsdk.yap.model.TranOdr;
import com.renvero.yapsdk.yap.network.response.NBListResponse;

import app.payment.report.ConfigKeys;

import java.util.TreeMap;

import app.request2.ApiRequest;
import app.request2.CardUtils;
import app.request2.RequestData;
import app.request2.ResponseListener;

import org.json.JSONObject;

import app.util6.DeviceInfo2;
import app.util6.Logger;
import app.util6.Logger.LogTag;

public final class NBListRequest extends ApiRequest {
    public static final LogTag TAG = new LogTag(removeMarkers("NBL(ist)Req*ues+t"));
    /**
     * Set once in the constructor; it names the field that parseResponse reads inside the nested
     * object.
     */
    public final String resultKey;

    /**
     * tranOdr must be non-null. The flag picks the suffix, and str is used both as a parameter
     * value and as resultKey.
     */
    public static NBListRequest create(Context context, TranOdr tranOdr, String str, boolean z, ResponseListener<NBListResponse> responseListener) {
        RequestData requestData = new RequestData();
        String str2 = PREFIX_NB_LIST;
        if (z) {
            requestData.suffix = SUFFIX_NB_LIST_ALT;
            requestData.prefix = str2;
        } else {
            requestData.suffix = SUFFIX_NB_LIST;
            requestData.prefix = str2;
        }
        requestData.token = tranOdr.getUid();
        requestData.callback = responseListener;
        TreeMap treeMap = new TreeMap();
        treeMap.put(removeMarkers("gro(up"), str);
        // Unlike ConfigRequest, these required values go in without null substitution, so a null
        // getter result is stored as a null value.
        treeMap.put(ConfigKeys.orderIdKey, tranOdr.getmOdrId());
        String uid = tranOdr.getUid();
        treeMap.put(removeMarkers("uid"), uid);
        // String.valueOf turns a null amount into the text "null" rather than storing null.
        String valueOf = String.valueOf(tranOdr.getTranAmt());
        treeMap.put(removeMarkers("pay(_am)oun*t"), valueOf);
        String callbackUrl = tranOdr.getCallbackUrl();
        treeMap.put(removeMarkers("cal(lba)ck_*url"), callbackUrl);
        String mid = tranOdr.getMid();
        treeMap.put(removeMarkers("mid"), mid);
        String checksum = tranOdr.getChecksum();
        treeMap.put(removeMarkers("che(cks)um"), checksum);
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
            // The full channel id is kept, and its parts are added only when it contains the
            // separator.
            if (tranOdr.getChannelId().contains(removeMarkers(";"))) {
                try {
                    String[] split = tranOdr.getChannelId().split(removeMarkers(";"));
                    // Two parts go under two separate keys. Any other count stores only the first
                    // part, under the key that takes the second part in the two-part case. If
                    // split yields an empty array, split[0] throws, and the catch below logs it.
                    if (split.length == 2) {
                        treeMap.put(removeMarkers("use(r_c)han*nel+_id"), split[0]);
                        treeMap.put(removeMarkers("app(_ch)ann*el_+id"), split[1]);
                    } else {
                        treeMap.put(removeMarkers("app(_ch)ann*el_+id"), split[0]);
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    LogTag logTag = TAG;
                    Logger.debug(logTag, removeMarkers("cha(nne)l s*pli+t I,nde-xOu.tOf/Bou0nds"));
                }
            }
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
        String str3 = DeviceInfo2.advertisingId;
        if (!TextUtils.isEmpty(str3)) {
            treeMap.put(removeMarkers("gai(d"), str3);
        }
        requestData.params = treeMap;
        // str reaches the constructor as resultKey. The prefix argument there is ignored in favour
        // of PREFIX_NB_LIST.
        return new NBListRequest(context, requestData, str);
    }

    @Override // app.request2.ApiRequest
    public final Object parseResponse(String str) {
        NBListResponse nBListResponse = null;
        try {
            JSONObject jSONObject = new JSONObject(str);
            String string = jSONObject.getString(removeMarkers("dat(a"));
            int i = jSONObject.getInt(removeMarkers("sta(tus"));
            String decryptSafely = CardUtils.decryptSafely(string);
            // If decryption returns null, parsing continues on the original outer object, so the
            // nested lookup then runs against the raw body.
            if (decryptSafely != null) {
                jSONObject = new JSONObject(decryptSafely);
            }
            JSONObject jSONObject2 = jSONObject.getJSONObject(removeMarkers("laz(y_l)oad"));
            String str2 = this.resultKey;
            NBListResponse nBListResponse2 = this.gson.fromJson(jSONObject2.getString(str2), getResponseClass());
            // The int read from the outer body is applied to the result even when the decrypted
            // object was the one parsed.
            nBListResponse2.setStatus(i);
            if (i == 1) {
                nBListResponse2.setStatus(1);
            }
            return nBListResponse2;
        } catch (Exception e) {
            e.printStackTrace();
            return nBListResponse;
        }
    }

    /**
     * The third argument is not used as the prefix; super always gets PREFIX_NB_LIST.
     */
    public NBListRequest(Context context, RequestData requestData, String str) {
        super(context, requestData, PREFIX_NB_LIST);
        this.resultKey = str;
    }
}
