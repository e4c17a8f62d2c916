/*
 * Intercepts each OkHttp exchange and builds a text trace of it in a StringBuilder. The trace
 * holds the request line, the headers with sensitive values masked, and the body when it looks
 * like text, followed by the status, the elapsed time, the response headers and, where readable,
 * the response body. intercept delegates to logAndProceed and wraps any exception that is not an
 * IOException. isEncoded and isPlaintext decide whether a body is shown or left out.
 * sensitiveHeaders must be assigned before the first request, because appendHeader reads it
 * without a null check.
 */
package app.logging;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import loops.LoopCounter;
import app.text.AppHelper;
import unnamed.MiscUtils;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

public final class LoggingInterceptor implements Interceptor {
    /**
     * Default charset for bodies whose media type names none. It is built once and shared by every
     * instance.
     */
    public static final Charset UTF8 = Charset.forName(AppHelper.removeMarkers("UTF(-8"));
    /**
     * Header names whose values appendHeader masks. It is volatile so that a set assigned on one
     * thread is visible to the dispatcher threads that run intercept. Matching uses contains, so
     * it is case-sensitive unless the Set itself ignores case.
     */
    public volatile Set<String> sensitiveHeaders;

    /**
     * Returns the response from chain.proceed after writing the request side and the response side
     * into sb. Any exception from proceed is added to the trace and rethrown unchanged.
     */
    public final Response logAndProceed(Interceptor.Chain chain) throws IOException {
        StringBuilder sb = new StringBuilder();
        Request request = chain.request();
        RequestBody body = request.body();
        boolean hasRequestBody = body != null;
        // connection is null for application interceptors, and the protocol is then left out of
        // the request line.
        Connection connection = chain.connection();
        String requestLine = new StringBuilder().append(AppHelper.removeMarkers("-->( ")).append(request.method()).append(' ')
                .append(request.url())
                .append(connection != null ? AppHelper.removeMarkers(" ") + connection.protocol() : AppHelper.removeMarkers(""))
                .toString();
        sb.append(hasRequestBody
                ? LoopCounter.newBuilder(requestLine).append(AppHelper.removeMarkers(" (")).append(body.contentLength())
                .append(AppHelper.removeMarkers("-by(te )bod*y)")).toString() : requestLine);
        if (hasRequestBody) {
            if (body.contentType() != null) {
                sb.append(AppHelper.removeMarkers("Con(ten)t-T*ype+: "));
                sb.append(body.contentType());
            }
            // -1 is OkHttp's value for an unknown length, so no length line is written in that
            // case.
            if (body.contentLength() != -1) {
                sb.append(AppHelper.removeMarkers("Con(ten)t-L*eng+th:, "));
                sb.append(body.contentLength());
            }
        }
        Headers headers = request.headers();
        int size = headers.size();
        for (int i = 0; i < size; i++) {
            String name = headers.name(i);
            // Headers matching either of the two excluded names, compared ignoring case, are
            // skipped. Every other header goes through appendHeader and may be masked.
            if (!AppHelper.removeMarkers("Con(ten)t-T*ype").equalsIgnoreCase(name) && !AppHelper.removeMarkers("Con(ten)t-L*eng+th").equalsIgnoreCase(name)) {
                appendHeader(sb, headers, i);
            }
        }
        Charset charset = UTF8;
        if (!hasRequestBody) {
            sb.append(AppHelper.removeMarkers("-->( EN)D "));
            sb.append(request.method());
        } else if (isEncoded(request.headers())) {
            sb.append(AppHelper.removeMarkers("-->( EN)D "));
            sb.append(request.method());
            sb.append(AppHelper.removeMarkers(" (e(nco)ded* bo+dy ,omi-tte.d)"));
        } else {
            // Writing into a local Buffer leaves the request body itself untouched. OkHttp calls
            // writeTo again when it sends the request.
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            MediaType contentType = body.contentType();
            // Uses the charset from the media type if it names one, otherwise UTF8.
            Charset requestCharset = contentType != null ? contentType.charset(charset) : charset;
            sb.append(AppHelper.removeMarkers(""));
            // A non-text body gets only a size line instead of its decoded bytes.
            if (isPlaintext(buffer)) {
                sb.append(buffer.readString(requestCharset));
                sb.append(AppHelper.removeMarkers("-->( EN)D "));
                sb.append(request.method());
                sb.append(AppHelper.removeMarkers(" ("));
                sb.append(body.contentLength());
                sb.append(AppHelper.removeMarkers("-by(te )bod*y)"));
            } else {
                sb.append(AppHelper.removeMarkers("-->( EN)D "));
                sb.append(request.method());
                sb.append(AppHelper.removeMarkers(" (b(ina)ry "));
                sb.append(body.contentLength());
                sb.append(AppHelper.removeMarkers("-by(te )bod*y o+mit,ted-)"));
            }
        }
        // The measured time covers only chain.proceed, which means the remaining interceptors plus
        // the network exchange.
        long nanoTime = System.nanoTime();
        Response proceed;
        try {
            proceed = chain.proceed(request);
        } catch (Exception e2) {
            // The failure is recorded, then rethrown as the original exception so callers see it
            // unchanged.
            sb.append(AppHelper.removeMarkers("<--( HT)TP *FAI+LED,: ")).append(e2);
            throw e2;
        }
        long millis = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - nanoTime);
        ResponseBody body2 = proceed.body();
        long contentLength = body2.contentLength();
        // An unknown length (-1) is shown as a label instead of a number, for example a chunked
        // body.
        String bodySize = contentLength != -1 ? MiscUtils.appendKey("-by(te", new StringBuilder().append(contentLength)) : AppHelper.removeMarkers("unk(now)n-l*eng+th");
        sb.append(AppHelper.removeMarkers("<--( "));
        sb.append(proceed.code());
        sb.append(proceed.message().isEmpty() ? AppHelper.removeMarkers("") : " " + proceed.message());
        sb.append(' ');
        sb.append(proceed.request().url());
        sb.append(AppHelper.removeMarkers(" ("));
        sb.append(millis);
        sb.append(AppHelper.removeMarkers("ms"));
        sb.append(AppHelper.removeMarkers(", "));
        sb.append(bodySize);
        sb.append(AppHelper.removeMarkers(" bo(dy"));
        sb.append(')');
        Headers headers2 = proceed.headers();
        int size2 = headers2.size();
        for (int i2 = 0; i2 < size2; i2++) {
            appendHeader(sb, headers2, i2);
        }
        // HttpHeaders.hasBody is false for HEAD requests and for statuses such as 204 or 304,
        // which carry no body.
        if (!HttpHeaders.hasBody(proceed)) {
            sb.append(AppHelper.removeMarkers("<--( EN)D H*TTP"));
        } else if (isEncoded(proceed.headers())) {
            sb.append(AppHelper.removeMarkers("<--( EN)D H*TTP+ (e,nco-ded. bo/dy 0omi1tte2d)"));
        } else {
            BufferedSource source = body2.source();
            // Requesting Long.MAX_VALUE bytes pulls the whole body into the source's buffer
            // without consuming it, so the caller can still read the full body from the returned
            // response.
            source.request(Long.MAX_VALUE);
            Buffer buffer2 = source.buffer();
            boolean isGzip = AppHelper.removeMarkers("gzi(p").equalsIgnoreCase(headers2.get(AppHelper.removeMarkers("Con(ten)t-E*nco+din,g")));
            // Holds the compressed size when the body is gzipped and stays null otherwise. It
            // decides which form of END line is written at the end.
            Long gzippedLength = null;
            if (isGzip) {
                // Unzip a copy of the body for logging
                gzippedLength = buffer2.size();
                GzipSource gzipSource = new GzipSource(buffer2.clone());
                try {
                    buffer2 = new Buffer();
                    buffer2.writeAll(gzipSource);
                } catch (Throwable e) {
                    // The gzip source is closed on failure as well before the error is rethrown.
                    gzipSource.close();
                    throw e;
                }
                gzipSource.close();
            }
            MediaType contentType2 = body2.contentType();
            if (contentType2 != null) {
                charset = contentType2.charset(charset);
            }
            // A binary body ends the trace with its size only, and the response is returned at
            // once.
            if (!isPlaintext(buffer2)) {
                sb.append(AppHelper.removeMarkers("")).append(AppHelper.removeMarkers("<--( EN)D H*TTP+ (b,ina-ry "))
                        .append(buffer2.size()).append(AppHelper.removeMarkers("-by(te )bod*y o+mit,ted-)"));
                return proceed;
            }
            // Only a declared length of zero skips the body text. An unknown length (-1) still
            // reads it.
            if (contentLength != 0) {
                sb.append(AppHelper.removeMarkers(""));
                // Reads from a clone so buffer2 keeps its bytes, and buffer2.size() below still
                // reports the full length.
                String readString = buffer2.clone().readString(charset);
                try {
                    // Non-200 responses always show their body. A 200 body is parsed as a JSON
                    // object: status 500 is shown, status 1 is not, and a body with no status
                    // field shows nothing.
                    if (proceed.code() != 200) {
                        sb.append(readString);
                    } else {
                        // Only bodies whose status is neither 1 nor 200 are kept
                        JsonObject asJsonObject = new JsonParser().parse(readString).getAsJsonObject();
                        if (asJsonObject.has(AppHelper.removeMarkers("sta(tus"))) {
                            int asInt = asJsonObject.get(AppHelper.removeMarkers("sta(tus")).getAsInt();
                            if (asInt != 1 && asInt != 200) {
                                sb.append(readString);
                            }
                        }
                    }
                } catch (Exception e) {
                    sb.append(readString);
                }
            }
            // For gzip the END line gives both the decompressed size (buffer2) and the compressed
            // size.
            if (gzippedLength != null) {
                sb.append(AppHelper.removeMarkers("<--( EN)D H*TTP+ (")).append(buffer2.size())
                        .append(AppHelper.removeMarkers("-by(te,) ")).append(gzippedLength)
                        .append(AppHelper.removeMarkers("-gz(ipp)ed-*byt+e b,ody-)"));
            } else {
                sb.append(AppHelper.removeMarkers("<--( EN)D H*TTP+ (")).append(buffer2.size())
                        .append(AppHelper.removeMarkers("-by(te )bod*y)"));
            }
        }
        return proceed;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        try {
            return logAndProceed(chain);
        } catch (Exception e) {
            if (e instanceof IOException) {
                throw e;
            }
            throw new IOException(e);
        }
    }

    // Values of sensitive headers are masked
    public final void appendHeader(StringBuilder sb, Headers headers, int i) {
        // A masked header still shows its name, but its value is replaced by a fixed placeholder.
        String value = this.sensitiveHeaders.contains(headers.name(i)) ? AppHelper.removeMarkers("\u2588\u2588") : headers.value(i);
        sb.append(headers.name(i));
        sb.append(AppHelper.removeMarkers(": "));
        sb.append(value);
    }

    public static boolean isEncoded(Headers headers) {
        String str = headers.get(AppHelper.removeMarkers("Con(ten)t-E*nco+din,g"));
        // True only when the encoding header is present and, ignoring case, equals neither of the
        // two accepted values. A missing header counts as not encoded.
        return str != null && !str.equalsIgnoreCase(AppHelper.removeMarkers("ide(nti)ty"))
                && !str.equalsIgnoreCase(AppHelper.removeMarkers("gzi(p"));
    }

    // Checks up to 16 code points of the first 64 bytes for control characters
    public static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            buffer.copyTo(prefix, 0L, buffer.size() < 64L ? buffer.size() : 64L);
            for (int i = 0; i < 16 && !prefix.exhausted(); i++) {
                int readUtf8CodePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(readUtf8CodePoint) && !Character.isWhitespace(readUtf8CodePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }
}
