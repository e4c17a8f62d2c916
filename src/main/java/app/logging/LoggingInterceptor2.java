/*
 * Logs OkHttp traffic when the isDebug flag or AppSettings.isEasterEgg() is set, and otherwise
 * passes each call straight through. In the logging path intercept first proceeds, then describes
 * the request that was actually sent: its method, URL, raw body and headers, plus a second view of
 * the body with form fields split and decoded when the easter-egg setting is on. That text goes
 * out in one Logger.info call, after which logResponseBody prints the response body,
 * pretty-printed when it is JSON. Any exception, from the network or from the logging itself,
 * becomes a built 400 response instead of being thrown.
 */
package app.logging;

import app.audio2.Logger;

import kotlin.Lazy;

import kotlin.text.StringsKt;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import app.game.GameSupport;
import app.deviceinfo.DeviceInfoCollector;
import app.codec2.Codec;
import app.settings.store.AppSettings;
import app.text.AppHelper;

public final class LoggingInterceptor2 implements Interceptor {
    /**
     * One of the two switches intercept checks; it is also echoed in the flags line that
     * logRequestBody logs on every call.
     */
    public final boolean isDebug;
    /**
     * Tag for every Logger.info call here; its length also shortens the chunk size, since chunks
     * are 2001 minus the tag length characters.
     */
    public final String tag = AppHelper.removeMarkers("Log(Pri)ntI*nte+rce,pto-r");

    /**
     * Fallback charset for bodies whose content type is missing, names no charset, or names one
     * the runtime does not support.
     */
    public final Charset charset = Charset.forName(AppHelper.removeMarkers("UTF(-8"));

    public LoggingInterceptor2(boolean isDebug) {
        this.isDebug = isDebug;
    }

    /**
     * Appends one line per header name with only its first value, so a header sent twice shows a
     * single value; null headers append nothing.
     */
    public static void appendHeaders(StringBuilder sb, Headers headers) {
        Map<String, List<String>> multimap;
        Set<Map.Entry<String, List<String>>> entrySet;
        if (headers != null && (multimap = headers.toMultimap()) != null && (entrySet = multimap.entrySet()) != null) {
            for (Map.Entry<String, List<String>> entry : entrySet) {
                sb.append("\n" + entry.getKey() + AppHelper.removeMarkers(" = ") + entry.getValue().get(0));
            }
        }
    }

    /**
     * Copies the body into a fresh Buffer through writeTo and decodes it as text. With
     * isOriginalUrl true the text is appended unchanged; with false it is split into fields, and
     * any field containing the marker string has its value URL-decoded and then run through the
     * codec from DeviceInfoCollector network info. Every call, whichever mode, also logs the two
     * flags on their own line.
     */
    public final void logRequestBody(StringBuilder requestLog, RequestBody body, boolean isOriginalUrl) throws IOException {
        if (body != null) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            MediaType contentType = body.contentType();
            Charset charset = this.charset;
            if (contentType != null) {
                try {
                    // charset(default) returns the default when the content type names no charset;
                    // an unsupported name throws instead, and the catch keeps the default.
                    charset = contentType.charset(charset);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }
            String content = buffer.readString(charset);
            Logger logger = Logger.INSTANCE;
            StringBuilder flags = new StringBuilder();
            GameSupport.appendEncoded("isO(rig)ina*lUr+l=", flags, isOriginalUrl, ",is(Deb)ug=");
            String flagsText = flags.append(this.isDebug).toString();
            String tag = this.tag;
            Logger.info(tag, flagsText);
            if (isOriginalUrl) {
                requestLog.append(content);
                return;
            }
            // Every appended field ends with a newline; an empty body still splits into one empty
            // field, so a lone newline is appended.
            for (String part : (List<String>) StringsKt.split(content, new String[]{AppHelper.removeMarkers("&")}, false, 0)) {
                if (StringsKt.contains(part, AppHelper.removeMarkers("req(ues)t_d*ata"), false)) {
                    // Only the second piece is decoded; a field with no separator gives size 1 and
                    // is skipped entirely, with neither its name nor a newline appended.
                    List<String> keyValue = (List<String>) StringsKt.split(part, new String[]{AppHelper.removeMarkers("=")}, false, 0);
                    if (keyValue.size() > 1) {
                        String decoded = URLDecoder.decode(keyValue.get(1), AppHelper.removeMarkers("UTF(-8"));
                        DeviceInfoCollector deviceInfoCollector = DeviceInfoCollector.INSTANCE;
                        Codec codec = DeviceInfoCollector.getNetworkInfo().codec;
                        // Without a codec the value is null, the loop below does not run, and the
                        // concatenation appends the text "null".
                        String decodedValue = codec != null ? codec.decode(decoded) : null;
                        // Pieces are appended back to back with no separator, so the log still
                        // holds the whole value; with a 20-character tag the size is 1981, and a
                        // 5000-character value goes in as 1981, 1981 and then 1038 characters.
                        int chunkSize = 2001 - tag.length();
                        requestLog.append(keyValue.get(0) + "=");
                        while ((decodedValue != null ? decodedValue.length() : 0) > chunkSize) {
                            if (decodedValue == null || decodedValue.length() == 0) {
                                break;
                            }
                            requestLog.append(decodedValue.substring(0, chunkSize));
                            decodedValue = decodedValue.substring(chunkSize);
                        }
                        requestLog.append(decodedValue + "\n");
                    }
                } else {
                    requestLog.append(part + "\n");
                }
            }
        }
    }

    /**
     * Forces the whole body into the source buffer and reads a clone of it, so the bytes stay
     * buffered for whoever reads the response next.
     */
    public final void logResponseBody(ResponseBody body) throws IOException {
        if (body != null) {
            BufferedSource source = body.source();
            // Long.MAX_VALUE asks okio to buffer until end of stream; without it the buffer could
            // hold only part of the body.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.getBuffer();
            MediaType contentType = body.contentType();
            Charset charset = this.charset;
            if (contentType != null) {
                try {
                    charset = contentType.charset(charset);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }
            String content = buffer.clone().readString(charset);
            try {
                // nextValue skips leading whitespace but the startsWith checks do not, so JSON
                // with leading whitespace is logged unformatted; text that parses to a plain value
                // such as a number is also left as it is.
                Object nextValue = new JSONTokener(content).nextValue();
                if (nextValue instanceof JSONObject || nextValue instanceof JSONArray) {
                    if (content.startsWith(AppHelper.removeMarkers("{"))) {
                        content = new JSONObject(content).toString(4);
                    } else if (content.startsWith(AppHelper.removeMarkers("["))) {
                        content = new JSONArray(content).toString(4);
                    }
                }
            } catch (JSONException ignored) {
                // not JSON, logged as it is
            }
            String tag = this.tag;
            // long bodies are logged in chunks
            int chunkSize = 2001 - tag.length();
            // Each full chunk is logged on its own line and only the final remainder carries the
            // prefix and suffix; with a chunk size of 1981 a 5000-character body gives two bare
            // 1981-character lines and a last one of 1038.
            while (content.length() > chunkSize) {
                Logger logger = Logger.INSTANCE;
                Logger.info(tag, content.substring(0, chunkSize));
                content = content.substring(chunkSize);
            }
            Logger logger = Logger.INSTANCE;
            Logger.info(tag, AppHelper.removeMarkers(" re(spo)nse*Bod+y :, \n") + content + AppHelper.removeMarkers(" \n"));
        }
    }

    /**
     * Returns the real response when nothing throws. Any exception from proceed or from the
     * logging closes the response body if one exists and substitutes a built 400 response carrying
     * the exception message, so callers receive a response rather than an exception.
     */
    @Override
    public final Response intercept(Interceptor.Chain chain) {
        // Declared outside the try so the catch can close a body already received before the
        // logging failed.
        Response response = null;
        Request request = chain.request();
        try {
            Lazy prefsLazy = AppSettings.prefsLazy;
            boolean isEasterEgg = AppSettings.isEasterEgg();
            if (this.isDebug || isEasterEgg) {
                response = chain.proceed(request);
                // Logging reads the request as it left the chain, including changes made by later
                // interceptors, not the one passed in.
                Request sentRequest = response.request();
                HttpUrl url = sentRequest.url();
                StringBuilder sb = new StringBuilder();
                sb.append(AppHelper.removeMarkers("\n{\n(req)ues*t :+ ") + sentRequest.method() + " ");
                sb.append(AppHelper.removeMarkers("\nur(l =) ") + url + "?");
                // The raw body goes straight after the question mark appended to the URL.
                logRequestBody(sb, sentRequest.body(), true);
                sb.append(AppHelper.removeMarkers("\nhe(ade)r :* "));
                appendHeaders(sb, sentRequest.headers());
                // Only the easter-egg setting adds the decoded form-field view; with isDebug alone
                // just the raw body is logged.
                if (isEasterEgg) {
                    sb.append(AppHelper.removeMarkers("\nbo(dy ): \n"));
                    logRequestBody(sb, sentRequest.body(), false);
                }
                sb.append(AppHelper.removeMarkers("\n} "));
                Logger logger = Logger.INSTANCE;
                Logger.info(this.tag, AppHelper.removeMarkers(" re(que)stP*ara+ms ,: ") + sb + AppHelper.removeMarkers(" \n"));
                // Runs after the request text is logged, so the request always appears before its
                // response body.
                logResponseBody(response.body());
            } else {
                response = chain.proceed(request);
            }
        } catch (Exception e) {
            if (response != null && response.body() != null) {
                response.body().close();
            }
            ResponseBody.Companion responseBodyCompanion = ResponseBody.Companion;
            MediaType.Companion mediaTypeCompanion = MediaType.Companion;
            // The substitute body holds the exception message.
            ResponseBody errorBody = responseBodyCompanion.create(mediaTypeCompanion.get(AppHelper.removeMarkers("app(lic)ati*on/+jso,n;c-har.set/=ut0f-8")), AppHelper.removeMarkers("") + e.getMessage());
            String format = AppHelper.removeMarkers("%s=(=>E)xce*pti+on:,%s");
            Object[] formatArgs = {chain.request().url().host(), e.getMessage()};
            // The message combines the request host and the exception message; the status is
            // always 400 and the protocol HTTP/1.1, whatever the failure.
            response = new Response.Builder().code(400).message(String.format(format, Arrays.copyOf(formatArgs, formatArgs.length))).request(request).body(errorBody).protocol(Protocol.HTTP_1_1).build();
        }
        return response;
    }
}
