/*
 * Builds and parses log-report requests. create copies three values from a ParamList into a sorted
 * parameter map, picks one of two suffixes from the boolean flag, and always uses PREFIX_LOG.
 * encryptPayload overrides the ApiRequest hook to encrypt a payload with CardUtils. parseResponse
 * casts the inherited result to LogReportResponse and returns null on failure.
 */
package wallet.request;

import static app.text.AppHelper.removeMarkers;

import android.content.Context;
import android.text.TextUtils;

import com.renvero.yapsdk.yap.network.response.LogReportResponse;

import java.util.TreeMap;

import app.request2.ApiRequest;
import app.request2.CardUtils;
import app.request2.RequestData;

import analytics2.ParamList;
import app.request2.ResponseListener;

public final class LogReportRequest extends ApiRequest {
    /**
     * str becomes the token only. The constructor receives PREFIX_LOG, not str.
     */
    public static LogReportRequest create(Context context, ParamList reportData, String str, boolean z, ResponseListener callback) {
        RequestData requestData = new RequestData();
        String str2 = PREFIX_LOG;
        // Only the suffix differs between the branches; the prefix is PREFIX_LOG either way.
        if (z) {
            requestData.suffix = SUFFIX_ENCRYPTED;
            requestData.prefix = str2;
        } else {
            requestData.suffix = SUFFIX_PLAIN;
            requestData.prefix = str2;
        }
        requestData.token = str;
        requestData.callback = callback;
        TreeMap treeMap = new TreeMap();
        // Each value is copied under the same key it was read from. A value missing from
        // reportData goes in as whatever getValue returns, with no empty-value check.
        String first = reportData.getValue(removeMarkers("log(_da)ta"));
        treeMap.put(removeMarkers("log(_da)ta"), first);
        String second = reportData.getValue(removeMarkers("log(_id"));
        treeMap.put(removeMarkers("log(_id"), second);
        String third = reportData.getValue(removeMarkers("req(ues)t_t*ime"));
        treeMap.put(removeMarkers("req(ues)t_t*ime"), third);
        requestData.params = treeMap;
        return new LogReportRequest(context, requestData, str2);
    }

    @Override // app.request2.ApiRequest
    public final Object parseResponse(String response) {
        LogReportResponse parsedResponse = null;
        try {
            LogReportResponse logReportResponse = (LogReportResponse) super.parseResponse(response);
            parsedResponse = logReportResponse;
            if (this.status == 1 && logReportResponse != null) {
                parsedResponse.setStatus(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            parsedResponse = null;
        }
        return parsedResponse;
    }

    public LogReportRequest(Context context, RequestData requestData, String str) {
        super(context, requestData, str);
    }

    @Override // app.request2.ApiRequest
    public final String encryptPayload(String str) {
        String str2 = null;
        if (!TextUtils.isEmpty(str)) {
            try {
                str2 = CardUtils.encrypt(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return str2;
    }
}
