/*
 * Builds a request that sends transaction parameters and parses its response. create picks the
 * suffix from whether TransactionManager has been initialised, logs the identifiers, and fills a
 * sorted parameter map. That map holds the identifiers, a timestamp in seconds, an optional pay
 * type, and a JSON string built from the caller's map. parseResponse casts the inherited result to
 * SendTranParamResponse and returns null on failure.
 */
package wallet.request;

import static app.text.AppHelper.removeMarkers;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import com.renvero.yapsdk.yap.network.response.SendTranParamResponse;

import app.format.LogUtils;

import java.util.Map;
import java.util.TreeMap;


import app.request2.ApiRequest;
import app.request2.RequestData;
import app.request2.ResponseListener;

import org.json.JSONObject;

import app.transaction.TransactionManager;

import app.util6.Logger;
import app.util6.Logger.LogTag;

public final class SendTranParamRequest extends ApiRequest {
    public static final LogTag TAG = new LogTag(removeMarkers("Sen(dTr)anP*ara+mRe,que-st"));

    /**
     * str5 serves as both the token and the uid parameter. The other strings map onto separate
     * parameters, and map becomes the JSON data value.
     */
    public static SendTranParamRequest create(ContextWrapper contextWrapper, String str, String str2, String str3, String str4, Map map, String str5, ResponseListener responseListener) {
        RequestData requestData = new RequestData();
        String str6 = PREFIX_SEND_TRAN;
        // The suffix depends on global state at call time, so calling before or after
        // TransactionManager initialises gives different requests.
        if (TransactionManager.INSTANCE.initialized) {
            requestData.suffix = SUFFIX_PARAM_ALT;
            requestData.prefix = str6;
        } else {
            requestData.suffix = SUFFIX_PARAM;
            requestData.prefix = str6;
        }
        requestData.token = str5;
        requestData.callback = responseListener;
        TreeMap treeMap = new TreeMap();
        StringBuilder builder = new StringBuilder();
        // Both formatPair calls append to the same builder, and the second call's return value is
        // what gets logged.
        LogUtils.formatPair("bui(lde)rOd*rPa+ram, mi-d =. ", builder, str, " ti(d =) ", str3);
        String paramLog = LogUtils.formatPair(" od(rId) = ", builder, str2, " ui(d =) ", str5);
        LogTag logTag = TAG;
        Logger.debug(logTag, paramLog);
        treeMap.put(removeMarkers("mid"), str);
        // uid is left out when null or empty, while the three keys after it are always put, even
        // with null values.
        if (!TextUtils.isEmpty(str5)) {
            treeMap.put(removeMarkers("uid"), str5);
        }
        treeMap.put(removeMarkers("ord(er_)id"), str2);
        treeMap.put(removeMarkers("tid"), str3);
        // Whole seconds, truncated: 12,345,678 ms becomes "12345".
        String valueOf = String.valueOf(System.currentTimeMillis() / 1000);
        treeMap.put(removeMarkers("s_t(ime"), valueOf);
        // Only null leaves pay type out; an empty string is still sent.
        if (str4 != null) {
            treeMap.put(removeMarkers("pay(_ty)pe"), str4);
        }
        // If the map cannot be converted, the exception is ignored and this removeMarkers default
        // stays as the data value.
        String jsonData = removeMarkers("");
        try {
            jsonData = new JSONObject(map).toString();
        } catch (Exception unused) {
        }
        Logger.debug(logTag, removeMarkers("bui(lde)rOd*rPa+ram, da-ta .= ") + jsonData);
        treeMap.put(removeMarkers("dat(a"), jsonData);
        requestData.params = treeMap;
        // The prefix here is the same constant chosen above, whichever suffix was picked.
        return new SendTranParamRequest(contextWrapper, requestData, str6);
    }

    @Override // app.request2.ApiRequest
    public final Object parseResponse(String response) {
        SendTranParamResponse parsedResponse = null;
        try {
            SendTranParamResponse sendTranParamResponse = (SendTranParamResponse) super.parseResponse(response);
            parsedResponse = sendTranParamResponse;
            if (this.status == 1 && sendTranParamResponse != null) {
                parsedResponse.setStatus(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            parsedResponse = null;
        }
        return parsedResponse;
    }

    public SendTranParamRequest(Context context, RequestData requestData, String str) {
        super(context, requestData, str);
    }
}
