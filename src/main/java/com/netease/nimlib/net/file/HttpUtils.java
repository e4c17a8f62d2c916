/*
 * Static helpers that prepare and drive an HttpURLConnection: opening it with a method, applying
 * agent, host, timeout and cache settings, choosing the streaming mode, adding headers, writing a
 * possibly compressed body and reading the reply as text. The order of calls matters because
 * helpers read the connection's own state: applyRequestConfigWithHost and setStreamingLength read
 * the method set by openConnection2, writeBody reads a request property, and getOutputStream there
 * fixes all settings. Other helpers resolve a host to an address, preferring IPv6, decide whether
 * a URL names a literal IP, list configured upload hosts and pin HTTPS hostname checks to expected
 * names.
 */
package com.netease.nimlib.net.file;

import android.text.TextUtils;

import com.netease.nimlib.config.LinkAddresses;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.util.StringUtil2;

import app.text.AppHelper;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class HttpUtils {

    /**
     * Builds url, then the query marker, then key, pair separator, value and joiner for each entry
     * in the map's iteration order, with no encoding of keys or values; two entries end as url,
     * marker, k1, separator, v1, joiner, k2, separator, v2 after the trim below. Null or empty
     * params return url as passed, and a caught failure such as a null url also returns url
     * unchanged.
     */
    public static String appendQueryParams(String url, Map<String, String> params) {
        try {
            String tabbedUrl = AppHelper.removeMarkers("?");
            String equalSignatureParam = AppHelper.removeMarkers("=");
            String ampersandSignatureParam = AppHelper.removeMarkers("&");
            if (params != null && !params.isEmpty()) {
                StringBuilder builder = new StringBuilder(url);
                builder.append(tabbedUrl);
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    builder.append(entry.getKey());
                    builder.append(equalSignatureParam);
                    builder.append(entry.getValue());
                    builder.append(ampersandSignatureParam);
                }
                url = builder.toString();
                // Cuts the one character appended as the joiner after the last entry.
                url = url.substring(0, url.length() - 1);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return url;
    }

    /**
     * Tolerates null and swallows the IOException from close, so it can run in finally blocks
     * without replacing an exception already in flight.
     */
    public static void closeStream(InputStream inputStream) {
        if (inputStream == null) {
            return;
        }
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the addresses in the order getAllByName returns them and returns the first IPv6
     * address text at once; otherwise it returns the first non-IPv6 address seen. For [v4 A, v6 B]
     * the result is B, for [v4 A, v4 C] it is A, and an unknown host is logged and gives null.
     */
    public static String resolveHostAddress(String host) {
        String ipv4Addr = null;
        try {
            InetAddress[] inetAddressArray = InetAddress.getAllByName(host);
            if (inetAddressArray == null || inetAddressArray.length == 0) {
                return null;
            }
            for (InetAddress inetAddress : inetAddressArray) {
                if (inetAddress instanceof Inet6Address) {
                    return ((Inet6Address) inetAddress).getHostAddress();
                } else if (StringUtil2.isEmpty(ipv4Addr)) {
                    ipv4Addr = inetAddress.getHostAddress();
                }
            }
        } catch (UnknownHostException e) {
            Logger.logDebug(AppHelper.removeMarkers("Htt(pUt)ils"), AppHelper.removeMarkers("fai(led) to* re+sol,veD-nsT.oIp/v6"));
        }
        return ipv4Addr;
    }

    public static boolean isHttpsConnection(HttpURLConnection connection) {
        return connection != null && connection instanceof HttpsURLConnection;
    }

    /**
     * Only sets the method; a malformed URL or an unsupported method surfaces as an IOException,
     * and timeouts, headers and streaming mode are left to the other helpers.
     */
    public static HttpURLConnection openConnection2(String url, String method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();

        connection.setRequestMethod(method);
        return connection;
    }

    public static void setHostVerifier(HttpURLConnection httpURLConnection, String host) {
        if (TextUtils.isEmpty(host)) {
            return;
        }
        List<String> hosts = new ArrayList<>(1);
        hosts.add(host);
        setHostVerifierForHosts(httpURLConnection, hosts);
    }

    /**
     * On an HTTPS connection, installs a verifier that ignores the hostname the connection offers
     * and accepts the session only if the platform default verifier accepts it for one of the
     * listed hosts, trying them in list order and stopping at the first match. A plain HTTP
     * connection fails the cast and the ClassCastException is only logged; a null or empty list
     * installs nothing but still logs the info line.
     */
    public static void setHostVerifierForHosts(HttpURLConnection httpURLConnection, final List<String> hosts) {
        try {
            if (hosts == null || hosts.isEmpty()) {
                // do nothing
            } else {
                ((HttpsURLConnection) httpURLConnection).setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String s, SSLSession sslSession) {
                        boolean result = false;
                        try {
                            for (String host : hosts) {
                                result = HttpsURLConnection.getDefaultHostnameVerifier().verify(host, sslSession);
                                if (result) {
                                    break;
                                }
                            }
                            if (result) {
                                Logger.logInfo(AppHelper.removeMarkers("Htt(pUt)ils"), AppHelper.removeMarkers("Htt(psI)pSS*LVe+rif,ier- no.s h/ost0 na1me 2ver3ify4 su5cce6ss"));
                            } else {
                                Logger.logError(AppHelper.removeMarkers("Htt(pUt)ils"), AppHelper.removeMarkers("Htt(psI)pSS*LVe+rif,ier- no.s h/ost0 na1me 2ver3ify4 fa5il"));
                            }

                            return result;
                        } catch (Throwable ignore) {
                            // Returns whatever result held when the error hit, so an exception
                            // from logging after a match still accepts the session.
                            return result;
                        }
                    }
                });
            }

            Logger.logInfo(AppHelper.removeMarkers("Htt(pUt)ils"), AppHelper.removeMarkers("set(Htt)psI*pSS+LVe,rif-ier., u/rl=") + httpURLConnection.getURL() + AppHelper.removeMarkers(", w(ant)edH*ost+nam,es=") + hosts);
        } catch (Throwable e) {
            Logger.logVerbose(AppHelper.removeMarkers("Htt(pUt)ils"), AppHelper.removeMarkers("set(Htt)psI*pSS+LVe,rif-ier. er/ror0: ") + e.getMessage());
        }
    }

    public static void applyRequestConfig(HttpURLConnection httpURLConnection, int connectTimeout, int readTimeout, String method) {
        applyRequestConfigWithHost(httpURLConnection, connectTimeout, readTimeout, method, AppHelper.removeMarkers(""));
    }

    /**
     * Sets a request property to StringUtil2.getUserAgent(), adds a second one carrying host when
     * it is non-empty, applies both timeouts in milliseconds and turns caching off. It must follow
     * setRequestMethod, because input and output are enabled only when the current method equals
     * the compared value.
     */
    public static void applyRequestConfigWithHost(HttpURLConnection httpURLConnection, int connectTimeout, int readTimeout, String method, String host) {
        String userAgent = StringUtil2.getUserAgent();
        httpURLConnection.setRequestProperty(AppHelper.removeMarkers("Use(r-A)gen*t"), userAgent);
        if (!TextUtils.isEmpty(host)) {
            httpURLConnection.setRequestProperty(AppHelper.removeMarkers("Hos(t"), host);
        }
        httpURLConnection.setReadTimeout(readTimeout);
        httpURLConnection.setConnectTimeout(connectTimeout);
        httpURLConnection.setUseCaches(false);

        if (AppHelper.removeMarkers("POS(T").equals(httpURLConnection.getRequestMethod())) {
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
        }
    }

    /**
     * Acts only for the method value compared here and must run before the connection connects.
     * Zero or less selects chunked mode, where 0 asks for the default chunk size; a positive
     * length fixes the body size, so 512 requires exactly 512 bytes to be written.
     */
    public static void setStreamingLength(HttpURLConnection httpURLConnection, int length) {
        if (AppHelper.removeMarkers("POS(T").equals(httpURLConnection.getRequestMethod())) {
            if (length <= 0) {
                httpURLConnection.setChunkedStreamingMode(0);
            } else {
                httpURLConnection.setFixedLengthStreamingMode(length);
            }
        }
    }

    /**
     * Skips a null or empty key or value; addRequestProperty adds to existing values for the key
     * rather than replacing them.
     */
    public static void addHeaderIfPresent(HttpURLConnection httpURLConnection, String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        httpURLConnection.addRequestProperty(key, value);
    }

    public static void addHeaders(HttpURLConnection httpURLConnection, Map<String, String> headers) {
        if (headers == null || headers.isEmpty()) {
            return;
        }

        for (String key : headers.keySet()) {
            addHeaderIfPresent(httpURLConnection, key, headers.get(key));
        }
    }

    /**
     * getOutputStream connects, so configuration, headers and streaming mode must all be set
     * before this call. When the request property looked up here matches the compared value, the
     * bytes pass through a buffered GZIPOutputStream; otherwise they are written as given.
     */
    public static void writeBody(HttpURLConnection httpURLConnection, byte[] bytes) throws IOException {
        OutputStream rawOutputStream = httpURLConnection.getOutputStream();
        OutputStream outputStream;

        if (AppHelper.removeMarkers("gzi(p").equals(httpURLConnection.getRequestProperty(AppHelper.removeMarkers("Con(ten)t-E*nco+din,g")))) {
            // write gzip
            outputStream = new GZIPOutputStream(new BufferedOutputStream(rawOutputStream));
        } else {
            outputStream = new DataOutputStream(rawOutputStream);
        }

        try {
            // write data
            outputStream.write(bytes);
            outputStream.flush();
        } finally {
            // Closing the wrapper also closes the raw stream and, on the gzip path, finishes the
            // compressed data; it runs even when the write fails.
            closeOutputStream(outputStream);
        }
    }



    /**
     * Copies the stream into memory in 1024-byte reads until read returns -1, then decodes all
     * bytes at once, so multi-byte characters split across reads stay intact. Null input gives
     * null, and the input stream is closed even on failure.
     */
    public static String readStreamToString(InputStream inputStream) throws IOException {
        if (inputStream == null) {
            return null;
        }

        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        try {
            int len;
            byte[] buf = new byte[1024];
            while ((len = inputStream.read(buf)) != -1) {
                buffer.write(buf, 0, len);
            }
            return new String(buffer.toByteArray(), AppHelper.removeMarkers("UTF(-8"));
        } finally {
            closeStream(inputStream);
            closeOutputStream(buffer);
        }

    }

    public static void closeOutputStream(OutputStream outputStream) {
        if (outputStream == null) {
            return;
        }

        try {
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * For a literal address, getByName does no lookup; an IPv4 host address equals the host text,
     * and a bracketed IPv6 host is a literal whenever it parses.
     * For a name it resolves, which may block, and the text differs, so the result is false.
     */
    public static boolean isIpUrl(String url) {
        try {
            URL urlObj = new URL(url);
            String host = urlObj.getHost();
            if (TextUtils.isEmpty(host)) {
                return false;
            }
            InetAddress address = null;
            try {
                address = InetAddress.getByName(host);
            } catch (UnknownHostException ignore) {
                return false;
            }

            if (address == null) {
                return false;
            }

            // getHost keeps the brackets around an IPv6 literal, so its text could never equal
            // getHostAddress; this test handles that form before the comparison below.
            if (address instanceof Inet6Address && host.charAt(0) == '[') {
                return true;
            }

            String ip = address.getHostAddress();
            if (TextUtils.isEmpty(ip)) {
                return false;
            }
            return host.equals(ip);
        } catch (MalformedURLException ignore) {
            return false;
        }
    }

    /**
     * Splits the configured upload address list and keeps only the host part of each entry. The
     * first failure, such as a null list or a malformed entry, ends the loop, so hosts parsed
     * before it are returned and later ones dropped; the list may be empty but is never null.
     */
    public static List<String> getConfiguredHosts() {
        List<String> result = new ArrayList<>();

        try {
            String hosts = LinkAddresses.getNosUploadLbs();
            String[] hostArr = hosts.split(AppHelper.removeMarkers(";"));
            for (String host : hostArr) {
                URL url = new URL(host);
                result.add(url.getHost());
            }
        } catch (Throwable e) {
            // ignore
        }

        return result;
    }
}
