/*
 * OkHttp interceptor that logs the full response body, but only when the app is debuggable. A body
 * that parses as a JSON object or array is pretty-printed with an indent of 4. The body is read
 * from a clone of the buffered source, so the returned response keeps its body readable for the
 * caller.
 */
package app.network6;

import android.content.pm.ApplicationInfo;

import app.api4.Logger;
import app.core2.AppContextHolder;
import app.text.AppHelper;
import core.ServiceLocator;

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

/**
 * 作用: 网络日志拦截器（调试模式打印响应内容）。
 */
public final class LoggingInterceptor implements Interceptor {

    public final String logTag =
        AppHelper.removeMarkers("Log(Int)erc*ept+or");

    public final Charset charset =
        Charset.forName(AppHelper
            .removeMarkers("UTF(-8"));

    @Override
    public final Response intercept(Chain chain)
            throws IOException
    {
        Response response = chain.proceed(chain.request());

        // FLAG_DEBUGGABLE comes from the application info, so non-debuggable builds skip all body
        // reading.
        if ((AppContextHolder
            .getAppContext()
            .getApplicationInfo().flags
                & ApplicationInfo.FLAG_DEBUGGABLE)
            !=
            0)
        {

            ResponseBody body = response.body();
            if (body != null) {
                BufferedSource source = body.source();

                // Buffers the entire body so it can be read below without consuming the source.
                source.request(Long.MAX_VALUE);

                Buffer buffer = source.getBuffer();

                // Starts from the default charset. A Content-Type charset replaces it, while an
                // unsupported one only prints a stack trace and keeps the default.
                Charset charset = this.charset;

                MediaType contentType = body.contentType();

                if (contentType != null) {
                    try {
                        charset = contentType.charset(charset);
                    } catch (UnsupportedCharsetException se) {
                        se.printStackTrace();
                    }
                }

                Logger logger = ServiceLocator.INSTANCE.require();

                // Reading a clone leaves the original buffer intact for the downstream reads of
                // the body.
                String bodyString = buffer.clone().readString(charset);

                // Invalid JSON throws JSONException, which is swallowed, so the raw text is logged
                // instead.
                try {
                    // nextValue only detects the kind of value; a plain string or number is logged
                    // unchanged.
                    Object json = new JSONTokener(bodyString).nextValue();

                    if (json instanceof JSONObject
                        ||
                        json instanceof JSONArray)
                    {
                        // The prefix check picks the object formatter or the array formatter.
                        if (bodyString
                                .startsWith(AppHelper.
                                    removeMarkers("{")))
                        {
                            bodyString =
                                new JSONObject(bodyString).toString(4);

                        } else if (bodyString
                            .startsWith(AppHelper.
                                removeMarkers("[")))
                        {
                            bodyString =
                                new JSONArray(bodyString).toString(4);
                        }
                    }

                } catch (JSONException e) {
                    // ignore
                }

                // Logged at info level under logTag, whether or not formatting happened.
                logger.i(logTag, bodyString);
            }
        }

        return response;
    }
}
