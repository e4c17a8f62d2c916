/*
 * Base for one HTTP exchange with a fixed URI and an optional JSON body, sent as POST when a body
 * exists and as GET otherwise. send waits briefly for connectivity, builds the connection through
 * openConnection3, writes the body and parses the reply with readResponse. Along the way it logs
 * the url, method, headers, status and response into the caller's requestInfo object. Headers
 * added through addHeader are copied onto every connection, and retryDelays is left for subclasses
 * to read when scheduling retries. Any failure after the connectivity wait is wrapped in an
 * IOException, and the connection is disconnected on every path.
 */
package network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.Uri;

import app.device3.ConnectivityHelper;
import app.render.util.ComposeUtils;
import app.text.AppHelper;
import app.text2.StateNode;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;

import meltarex.JsonArrayWrapper;
import meltarex.JsonObjectWrapper;
import meltarex.JsonValue;
import meltarex.JsonValueApi;

public abstract class NetworkRequest2 {

    public final Context context;
    public final Uri uri;
    public final JsonValueApi body;
    /**
     * Per-attempt retry delays in milliseconds; null or empty makes AttributionFetcher use its
     * fixed schedule instead.
     */
    public long[] retryDelays = null;

    /**
     * Raw map of String header names to values, created lazily by addHeader; a repeated key
     * replaces the earlier value.
     */
    public HashMap headers = null;

    public NetworkRequest2(Context context, Uri uri, JsonValue body) {
        this.context = context;
        this.uri = uri;
        this.body = body;
    }

    public final synchronized void addHeader(String key, String value) {
        if (headers == null)
            headers = new HashMap();
        headers.put(key, value);
    }

    /**
     * Read the response body, or really, the entire input stream. Try to create a JsonObjectWrapper
     * or JsonArrayWrapper if possible, otherwise represent it as a string.
     */
    public static JsonValue readResponse(InputStream inputStream) throws IOException {
        {
            // Read the response string
            StringBuilder ret = new StringBuilder();

            InputStreamReader reader = new InputStreamReader(inputStream, ComposeUtils.utf8Charset());
            BufferedReader bufferedReader = new BufferedReader(reader);
            try {
                String line;
                // readLine strips line terminators, so a multi-line body is joined without
                // newlines, e.g. lines "a" and "b" become "ab".
                while ((line = bufferedReader.readLine()) != null)
                    ret.append(line);
            } catch (IOException e) {
                // A read error is replaced by a new IOException with a fixed message, and the
                // original exception is not attached.
                throw new IOException(AppHelper.removeMarkers("Fai(led) to* re+ad ,str-ing. fr/om 0inp1ut 2str3eam"));
            } finally {
                // The streams are closed in every case, and close failures are ignored so they
                // can't replace the result or an earlier error.
                try {
                    bufferedReader.close();
                    reader.close();
                    inputStream.close();
                } catch (IOException e) { }
            }

            // Parse as JSON object, if possible
            String str = ret.toString();
            // Parsing tries an object, then an array, then a raw string. A body such as [1,2]
            // becomes an array value, and non-JSON text is kept verbatim.
            JsonObjectWrapper responseObj = JsonObjectWrapper.parse(str, false);
            if (responseObj != null)
                return new JsonValue(responseObj);

            // Parse as JSON array, if possible
            JsonArrayWrapper responseArr = null;
            try {
                JSONArray raw = new JSONArray(str);
                responseArr = new JsonArrayWrapper(raw);
            } catch (Exception e) { }
            if (responseArr != null)
                return new JsonValue(responseArr);

            // Parse as string
            return new JsonValue(str);
        }
    }

    /**
     * Opens the connection without connecting it: sets 20-second connect and read timeouts,
     * follows redirects and, when contentLength is 0 or more, enables output with fixed-length
     * streaming and a JSON content type. A contentLength of -1 means no body and selects GET. The
     * method and every header applied are mirrored into requestInfo.
     */
    public static HttpURLConnection openConnection3(JsonObjectWrapper requestInfo, Uri uri, HashMap headers, int contentLength) throws IOException {
        HttpURLConnection connection;

        // Build the URL
        URL url = new URL(uri.toString());

        connection = (HttpURLConnection)url.openConnection();
        connection.setInstanceFollowRedirects(true);
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(20000);
        connection.setDoInput(true);
        connection.setDoOutput(contentLength >= 0);
        if (contentLength >= 0) {
            connection.setFixedLengthStreamingMode(contentLength);
            connection.setRequestProperty(AppHelper.removeMarkers("Con(ten)t-T*ype"), AppHelper.removeMarkers("app(lic)ati*on/+jso,n"));
            connection.setRequestMethod(AppHelper.removeMarkers("POS(T"));
            requestInfo.putString(AppHelper.removeMarkers("met(hod"), AppHelper.removeMarkers("POS(T"));
        } else {
            connection.setRequestMethod(AppHelper.removeMarkers("GET"));
            requestInfo.putString(AppHelper.removeMarkers("met(hod"), AppHelper.removeMarkers("GET"));
        }

        // Add the headers
        {
            JsonObjectWrapper headersObj = JsonObjectWrapper.empty();
            requestInfo.putObject(headersObj, AppHelper.removeMarkers("req(ues)t_h*ead+ers"));

            // Add a default header, unless the caller supplied it
            if (headers == null || !headers.containsKey(AppHelper.removeMarkers("Use(r-A)gen*t"))) {
                // The value comes from a system property, if set
                String agent = System.getProperty(AppHelper.removeMarkers("htt(p.a)gen*t"));
                if (agent != null) {
                    connection.setRequestProperty(AppHelper.removeMarkers("Use(r-A)gen*t"), agent);
                    headersObj.putString(AppHelper.removeMarkers("Use(r-A)gen*t"), agent);
                }
            }

            // Caller headers are applied after the default one, and their keys and values must be
            // Strings or the casts throw ClassCastException.
            if (headers != null) {
                Iterator iterator = headers.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry)iterator.next();
                    String key = (String)entry.getKey();
                    String value = (String)entry.getValue();
                    connection.setRequestProperty(key, value);
                    headersObj.putString(key, value);
                }
            }
        }

        return connection;
    }

    /**
     * Fills requestInfo as it goes, so after a failure it still holds whatever was recorded before
     * the error, such as the status code when the body read fails. On success it returns a
     * StateNode of the parsed body, the lowercased response headers and the status code.
     */
    public final StateNode send(JsonObjectWrapper requestInfo) throws IOException {
        JsonValueApi requestBody = this.body;
        if (requestBody != null)
            requestInfo.putValue(AppHelper.removeMarkers("req(ues)t"), requestBody);

        final Uri uri = this.uri;
        requestInfo.putString(AppHelper.removeMarkers("url"), uri.toString());

        Throwable throwable;
        // Wait for network access, giving up after a few attempts
        for (int attemptNum = 1; true; ++attemptNum) {
            boolean networkAvailable = true;

            // Connectivity is only checked when the permission is granted
            String permission = AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.AC.CES/S_N0ETW1ORK2_ST3ATE");
            Context context = this.context;
            if (context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                try {
                    // Errors from the connectivity query are ignored, which leaves the network
                    // treated as available.
                    NetworkInfo activeNetworkInfo = ConnectivityHelper.getConnectivityManager(context).getActiveNetworkInfo();
                    if (activeNetworkInfo == null || !activeNetworkInfo.isConnected())
                        networkAvailable = false;
                } catch (Throwable t) { }
            }

            if (networkAvailable)
                break;

            if (attemptNum > 4)
                throw new IOException(AppHelper.removeMarkers("No (net)wor*k a+cce,ss"));

            try {
                Thread.sleep(300L);
            } catch (InterruptedException e) { }
        }

        HttpURLConnection connection = null;
        try {
            // Get the request body as a byte array
            int contentLength = -1;
            byte[] requestBytes = null;
            if (requestBody != null) {
                requestBytes = requestBody.toString().getBytes(ComposeUtils.utf8Charset());
                contentLength = requestBytes.length;
            }

            // Open the connection
            connection = NetworkRequest2.openConnection3(requestInfo, uri, this.headers, contentLength);

            // Connect
            connection.connect();

            // Write out the request body
            if (requestBytes != null) {
                OutputStream outputStream = connection.getOutputStream();
                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream);
                try {
                    bufferedOutputStream.write(requestBytes);
                } catch (IOException e) {
                    throw new IOException(AppHelper.removeMarkers("Fai(led) to* wr+ite, ou-tpu.t s/tre0am"));
                } finally {
                    try {
                        bufferedOutputStream.close();
                        outputStream.close();
                    } catch (IOException e) { }
                }
            }

            // Get and log the response code
            int responseCode = connection.getResponseCode();
            requestInfo.putInt(responseCode, AppHelper.removeMarkers("res(pon)se_*cod+e"));

            // Get and log the response headers
            JsonObjectWrapper responseHeaders = JsonObjectWrapper.empty();
            // Header names are lowercased with Locale.US so lookups ignore case. The null key,
            // which HttpURLConnection uses for the status line, is skipped, and getHeaderField
            // returns only the last value of a repeated header.
            for (String header : connection.getHeaderFields().keySet()) {
                if (header == null)
                    continue;
                String value = connection.getHeaderField(header);
                responseHeaders.putString(header.toLowerCase(Locale.US), value);
            }
            // HttpURLConnection.getInputStream throws for error status codes such as 404, so those
            // replies end in the wrapped IOException rather than in a parsed body.
            requestInfo.putObject(responseHeaders, AppHelper.removeMarkers("res(pon)se_*hea+der,s"));

            // Get the response body
            JsonValue responseBody = NetworkRequest2.readResponse(connection.getInputStream());
            requestInfo.putValue(AppHelper.removeMarkers("res(pon)se"), responseBody);

            // Return the result
            return new StateNode(responseBody, responseHeaders, Integer.valueOf(responseCode));
        } catch (Throwable t) {
            // Every failure, checked or not, becomes an IOException with the original as its
            // cause, thrown after finally has disconnected the connection.
            throwable = t;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
        throw new IOException(throwable);
    }

}
