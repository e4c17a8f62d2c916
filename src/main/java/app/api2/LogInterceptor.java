package app.api2;

import app.fileutil.LogFacade;
import app.locator.OfflineManager;
import app.text.AppHelper;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class LogInterceptor implements Interceptor {

	public final String logTag = AppHelper.removeMarkers("Log(Pri)ntI*nte+rce,pto-r");
	public final Charset charset = Charset.forName(AppHelper.removeMarkers("UTF(-8"));

	@Override
	public final Response intercept(Chain chain) throws IOException {
		// The response is always returned unchanged. Logging reads only a copy of the buffered
		// body.
		Response response = chain.proceed(chain.request());
		OfflineManager.INSTANCE.getClass();

		// Only log for debuggable builds or when logging is enabled
		if ((OfflineManager.getContext().getApplicationInfo().flags & 2) == 0 && !OfflineManager.INSTANCE.getConfig().getVerbose()) {
			return response;
		}

		ResponseBody responseBody = response.body();
		if (responseBody != null) {
			BufferedSource source = responseBody.source();
			source.request(Long.MAX_VALUE); // Buffer the entire body.
			Buffer buffer = source.getBuffer();
			MediaType contentType = responseBody.contentType();
			Charset cloneCharset = charset;
			if (contentType != null) {
				try {
					// Without a charset in the content type, UTF-8 is kept. An unsupported charset
					// is printed and the default stays.
					cloneCharset = contentType.charset(cloneCharset);
				} catch (UnsupportedCharsetException e) {
					e.printStackTrace();
				}
			}
			LogFacade logger = LogFacade.instance;
			// Reading a clone leaves the buffered bytes in place, so the body can still be
			// consumed downstream.
			String body = buffer.clone().readString(cloneCharset);

			String prettyMsg = body;
			try {
				// Check if the response body is a JSON object or array
				Object json = new JSONTokener(body).nextValue();
				if (json instanceof JSONObject || json instanceof JSONArray) {
					// Format JSONObject or JSONArray
					if (body.startsWith(AppHelper.removeMarkers("{"))) {
						JSONObject jsonObject = new JSONObject(body);
						prettyMsg = jsonObject.toString(4); // Indent with 4 spaces
					} else if (body.startsWith(AppHelper.removeMarkers("["))) {
						JSONArray jsonArray = new JSONArray(body);
						prettyMsg = jsonArray.toString(4); // Indent with 4 spaces
					}
				}
			} catch (JSONException ignored) {
				// Couldn't parse the response body as JSON, just log it as a regular string
			}
			// Logs indented JSON when parsing succeeded, otherwise the raw body text.
			logger.i(logTag, prettyMsg);
		}

		// Return the response
		return response;
	}
}
