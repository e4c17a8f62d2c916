/*
 * An API request whose parseResponse casts the base parser's result to a WebOdrResponse. When the
 * request's status field is 1, it sets the response's status to 1 too. Any exception, including a
 * ClassCastException from the cast, is printed and gives a null result.
 */
package webpay.response;

import android.content.Context;

import com.renvero.webyap.yap.network.WebOdrResponse;

import app.request2.ApiRequest;
import app.request2.RequestData;

public final class WebPayLoader extends ApiRequest {
    public static final int defaultCode = 0;

    @Override
    public final Object parseResponse(String body) {
        try {
            WebOdrResponse response = (WebOdrResponse) super.parseResponse(body);
            if (status == 1 && response != null) {
                response.setStatus(1);
            }
            return response;
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public WebPayLoader(Context context, RequestData requestData, String key) {
        super(context, requestData, key);
    }
}
