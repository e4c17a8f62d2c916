/*
 * Parses an order-query response into an IPUOdrResponse through the inherited parser. When the
 * inherited status is 1 and the result is not null, it sets status 1 on the result. Any exception,
 * including a failed cast, is printed and turns into a null result.
 */
package app.pay.ipu;

import android.content.Context;

import com.renvero.ipu.network.IPUOdrResponse;

import app.request2.ApiRequest;
import app.request2.RequestData;

public final class IpuOrderQueryTask extends ApiRequest {
    public static final int ZERO = 0;

    @Override
    public final Object parseResponse(String data) {
        try {
            IPUOdrResponse res = (IPUOdrResponse) super.parseResponse(data);
            if (status == 1 && res != null) {
                res.setStatus(1);
            }
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public IpuOrderQueryTask(Context context, RequestData requestData, String s) {
        super(context, requestData, s);
    }
}
