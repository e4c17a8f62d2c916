/*
 * Logs HTTP response bodies for inspection without changing the response handed back to the
 * caller. After the request proceeds, logging happens only when a GazeManager instance exists and
 * either its application is debuggable or its debug flag is on. The whole body is buffered, and a
 * clone of the buffer is decoded with the content type's charset or a default one. JSON objects
 * and arrays are re-indented, and the text goes to Logger under a fixed tag. Reading from the
 * clone leaves the original buffered bytes for whoever consumes the body next.
 */
package app.feedback;

import app.gartatia.init.GazeManager;
import app.text.StringDecoder.AppHelper;
import app.upload.Logger;

import android.content.Context;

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

public final class ResponseLogInterceptor implements Interceptor {
    public final Charset charset;
    public final String tag;

    /**
     * Charset.forName throws if the name is unsupported, so a bad default fails at construction
     * rather than on each response.
     */
    public ResponseLogInterceptor() {
        String value = "Log(Pri)ntI*nte+rce,pto-r";
        value = AppHelper.removeMarkers(value);
        this.tag = "GE#".concat(value);
        value = "UTF(-8";
        value = AppHelper.removeMarkers(value);
        Charset forName = Charset.forName(value);
        this.charset = forName;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        GazeManager.Holder companion = GazeManager.holder;
        if (GazeManager.instance != null) {
            GazeManager manager = GazeManager.instance;
            Context context;
            if (manager != null) {
                context = manager.getApplication();
            } else {
                context = null;
            }
            // Bodies are logged only for debuggable apps or when debug logging is on
            if (context == null || (context.getApplicationInfo().flags & 2) == 0) {
                GazeManager current = GazeManager.instance;
                if (current == null || !current.getDebugEnabled()) {
                    return response;
                }
            }
            ResponseBody body = response.body();
            if (body != null) {
                BufferedSource source = body.source();
                // Requesting Long.MAX_VALUE bytes pulls the entire body into memory before
                // logging.
                source.request(Long.MAX_VALUE);
                Buffer clone = source.getBuffer().clone();
                MediaType mediaType = body.contentType();
                Charset charset = this.charset;
                if (mediaType != null) {
                    try {
                        // Without a charset parameter the constructor default is kept; an
                        // unsupported name is caught and also leaves the default in place.
                        charset = mediaType.charset(charset);
                    } catch (UnsupportedCharsetException e) {
                        e.printStackTrace();
                    }
                }
                Logger logger = Logger.INSTANCE;
                String text = clone.readString(charset);
                try {
                    Object parsed = new JSONTokener(text).nextValue();
                    if (parsed instanceof JSONObject || parsed instanceof JSONArray) {
                        String prefix = "{";
                        prefix = AppHelper.removeMarkers(prefix);
                        // nextValue skips leading whitespace but this raw-text prefix check does
                        // not, so a body with leading whitespace is logged without re-indenting.
                        if (text.startsWith(prefix)) {
                            text = new JSONObject(text).toString(4);
                        } else {
                            prefix = "[";
                            prefix = AppHelper.removeMarkers(prefix);
                            if (text.startsWith(prefix)) {
                                text = new JSONArray(text).toString(4);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // not JSON, logged as is
                }
                logger.i(this.tag, text);
            }
        }
        return response;
    }
}
