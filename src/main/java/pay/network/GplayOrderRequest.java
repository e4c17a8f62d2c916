/*
 * Order request whose JSON is parsed by ApiRequest and cast to a GPTranOdrResponse.
 */
package pay.network;

import android.content.Context;

import com.renvero.gptran.googleplay.network.GPTranOdrResponse;
import com.renvero.yapsdk.yap.network.response.OdrResponse;

import app.request2.ApiRequest;
import app.request2.RequestData;

/**
 * GooglePlay 订单请求，响应解析为 GPTranOdrResponse
 */
public final class GplayOrderRequest extends
	ApiRequest {

	public static final int STATUS_OK = 0;

	@Override
	public final Object parseResponse(String json) {
		OdrResponse parseResponse = null;
		try {
			// A request status of 1 is copied onto the parsed response. Any exception, including a
			// failed cast when the superclass returns another type, is printed and turns the
			// result into null, so callers must handle null.
			parseResponse = (GPTranOdrResponse) super.parseResponse(json);
			if (status == 1 && parseResponse != null) {
				parseResponse.setStatus(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			parseResponse = null;
		}
		return parseResponse;
	}

	public GplayOrderRequest(Context context, RequestData requestData,
			String path) {
		super(context, requestData, path);
	}
}
