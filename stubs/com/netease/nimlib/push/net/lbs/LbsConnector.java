// Stand-in for the NetEase IM SDK's LBS client com.netease.nimlib.push.net.lbs.LbsConnector (vendored SDK; the class is
// not in the tree and no registry serves it). Written from its callers: push.lbscache.LinkCache (setLbsResponseCallback,
// one per link type cache), push.connect.QuickConnectManager (register) and push.AuthManager's 399 retry (addCallback,
// removeCallback, startRequest) are told each LBS answer as (code, text), and take it as a success on 200 or 0;
// LinkCache.updateFromResponse reads the text as JSON with the address lists under "common", one list per link type key.
// AuthManager.requestLbsAddress asks for one address (addCallback(ResultCallback): an LBS-type LbsLink) and drops it
// after a successful login on it (removeLink); push.connect.LinkCache resets the connector when a cached address has
// expired (reset); net.cache.lbs.LbsIpcCache falls back to all links of the last answer (getAddresses). The LBS address
// is the app's own setting (SDKOptions.serverConfig.lbs); no address is built in, and with none set no request is made
// and the waiting callbacks are told the failure.
package com.netease.nimlib.push.net.lbs;

import android.text.TextUtils;

import com.netease.nim.highavailable.NativeHighAvailableGetLbsResponseCallback;
import com.netease.nimlib.NimCore;
import com.netease.nimlib.callback.ResultCallback;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.sdk.ServerAddresses;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Fetches the server address lists from the configured LBS address and hands each answer to the registered callbacks. */
public final class LbsConnector {

    /** The code the callbacks get when the request failed before any HTTP status was read (0 and 200 mean success). */
    public static final int CODE_REQUEST_FAILED = -1;

    private static final int TIMEOUT_MS = 30000;

    private static final LbsConnector INSTANCE = new LbsConnector();

    private final List<NativeHighAvailableGetLbsResponseCallback> responseCallbacks = new CopyOnWriteArrayList<>();
    private final List<ResultCallback> addressCallbacks = new ArrayList<>();
    private final List<String> addresses = new ArrayList<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private boolean requesting;

    private LbsConnector() {
    }

    public static LbsConnector getInstance() {
        return INSTANCE;
    }

    /** Tells the callback every LBS answer from now on (a link cache's updates). */
    public void setLbsResponseCallback(NativeHighAvailableGetLbsResponseCallback callback) {
        addCallback(callback);
    }

    /** Tells the callback every LBS answer from now on. */
    public void register(NativeHighAvailableGetLbsResponseCallback callback) {
        addCallback(callback);
    }

    public void addCallback(NativeHighAvailableGetLbsResponseCallback callback) {
        if (callback != null && !responseCallbacks.contains(callback)) {
            responseCallbacks.add(callback);
        }
    }

    public void removeCallback(NativeHighAvailableGetLbsResponseCallback callback) {
        responseCallbacks.remove(callback);
    }

    /**
     * Hands the callback one LBS link: the first address of the last answer at once, or, with none known, the first
     * address of the answer a new request brings.
     */
    public void addCallback(ResultCallback callback) {
        if (callback == null) {
            return;
        }
        LbsLink link;
        synchronized (this) {
            link = firstLink();
            if (link == null) {
                addressCallbacks.add(callback);
            }
        }
        if (link != null) {
            callback.onCallback(link);
        } else {
            startRequest();
        }
    }

    /** All links of the last successful answer, or an empty array when none is known. */
    public synchronized String[] getAddresses() {
        return addresses.toArray(new String[0]);
    }

    /** Drops the link's address from the known addresses. */
    public synchronized void removeLink(LbsLink link) {
        if (link != null) {
            addresses.removeIf(address -> new LbsLink(address).matches(link));
        }
    }

    /** Forgets the known addresses, so the next address asked for comes from a new request. */
    public synchronized void reset() {
        addresses.clear();
    }

    /** Starts one LBS request in the background unless one is running; its answer goes to the callbacks. */
    public void startRequest() {
        synchronized (this) {
            if (requesting) {
                return;
            }
            requesting = true;
        }
        executor.execute(this::request);
    }

    private void request() {
        ServerAddresses serverAddresses = NimCore.getServerAddresses();
        String url = serverAddresses == null ? null : serverAddresses.lbs;
        int code = CODE_REQUEST_FAILED;
        String text = "";
        if (TextUtils.isEmpty(url)) {
            text = "no lbs address set";
        } else {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                code = connection.getResponseCode();
                InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                text = in == null ? "" : readText(in);
            } catch (Throwable e) {
                code = CODE_REQUEST_FAILED;
                text = String.valueOf(e);
                Logger.error("lbs request failed", e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        List<ResultCallback> waiting;
        LbsLink link;
        synchronized (this) {
            requesting = false;
            if (code == 200 || code == 0) {
                addresses.clear();
                addresses.addAll(parseLinks(text));
            }
            link = firstLink();
            waiting = new ArrayList<>(addressCallbacks);
            if (link != null) {
                addressCallbacks.clear();
            }
        }
        for (NativeHighAvailableGetLbsResponseCallback callback : responseCallbacks) {
            callback.onGetLbsResponse(code, text);
        }
        if (link != null) {
            for (ResultCallback callback : waiting) {
                callback.onCallback(link);
            }
        }
    }

    private LbsLink firstLink() {
        if (addresses.isEmpty()) {
            return null;
        }
        LbsLink link = new LbsLink(addresses.get(0));
        link.setLinkType(LbsLink.LinkType.LBS);
        return link;
    }

    /** The direct links ("common" -> the TCP link list) of an answer; none when it cannot be read. */
    private static List<String> parseLinks(String text) {
        List<String> links = new ArrayList<>();
        try {
            JSONObject common = new JSONObject(text).optJSONObject("common");
            JSONArray array = common == null ? null : common.optJSONArray(LbsLink.LinkType.TCP.getKey());
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    String address = array.optString(i);
                    if (!TextUtils.isEmpty(address)) {
                        links.add(address);
                    }
                }
            }
        } catch (Throwable e) {
            Logger.error("lbs answer unreadable", e);
        }
        return links;
    }

    private static String readText(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
