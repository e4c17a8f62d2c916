/*
 * Builds analytics events and posts them to a reporting endpoint. log2 is the entry point.
 * buildParams flattens the action, network type, a seconds timestamp, the caller's pairs and app
 * and device details into one list. logParams writes that list to the debug log, and toJson turns
 * it into a one-element JSON array. buildPayload wraps the JSON as encrypted log data with a
 * request time and a random log id, and send posts these three values, retrying on error.
 */
package analytics2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.UUID;

import app.coroutine.intrinsics.CommonUtils;
import app.debug.ViewUtils;
import app.lifecycle4.PayManager;
import app.net5.ApiClient;
import app.net5.RequestParams;
import app.net5.ResultCallback;
import app.pay.store.StoreRegistry;
import app.pay.response.ResultStatusResponse;
import app.strings.StringFieldAppender;
import app.support.AppInfo;
import app.support.Logger;
import app.text.AppHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EventLogger {
    public static final Logger.LogTag logger = new Logger.LogTag(AppHelper.removeMarkers("Ana(lyt)ics"));
    public static EventLogger instance;

    /**
     * Returns a flat list where indexes 0 to 2 hold the action, the network type and the time in
     * seconds, and each later pair of entries is a key followed by its value. params must have
     * even length with String keys at even indexes: an odd length makes params[i + 1] throw, a
     * non-String key fails the cast, and log2 discards either exception.
     */
    public static ArrayList buildParams(Context context, String action, Object[] params) {
        ArrayList result = new ArrayList();
        result.add(action);
        result.add(AppInfo.getNetworkType(context));
        // Integer division drops the milliseconds, e.g. 1234567 ms becomes "1234".
        result.add(String.valueOf(System.currentTimeMillis() / 1000L));
        // params holds alternating keys and values
        for (int i = 0; i < params.length; i += 2) {
            Object obj = params[i + 1];
            // A null value is swapped for a fixed placeholder string so that toString is never
            // called on null; e.g. {"k", 5, "m", null} adds "k", "5", "m" and the placeholder.
            if (obj == null) {
                obj = AppHelper.removeMarkers("nul(l");
            }
            result.add((String) params[i]);
            if (obj instanceof String) {
                result.add((String) obj);
            } else {
                result.add(obj.toString());
            }
        }
        // Fixed pairs follow the caller's pairs; the second pair stores the same literal after it
        // passes through ViewUtils.formatVersionString.
        result.add(AppHelper.removeMarkers("pay(_sd)k_v*er_+nam,e"));
        result.add(AppHelper.removeMarkers("4.3(.1"));
        result.add(AppHelper.removeMarkers("pay(_sd)k_v*er_+cod,e"));
        result.add(ViewUtils.formatVersionString(AppHelper.removeMarkers("4.3(.1")));
        // App and device pairs are added only when their value is non-empty, so the list length
        // can differ between devices.
        String appName = AppInfo.getAppName(context);
        if (!TextUtils.isEmpty(appName)) {
            result.add(AppHelper.removeMarkers("gam(e_n)ame"));
            result.add(appName);
        }
        String packageName = AppInfo.getPackageName(context);
        if (!TextUtils.isEmpty(packageName)) {
            result.add(AppHelper.removeMarkers("gam(e_p)kg"));
            result.add(packageName);
        }
        String versionName = AppInfo.getVersionName(context);
        if (!TextUtils.isEmpty(versionName)) {
            result.add(AppHelper.removeMarkers("gam(e_v)er_*nam+e"));
            result.add(versionName);
        }
        // String.valueOf of an int is never empty, so this pair and the SDK level pair below are
        // always present.
        String versionCode = String.valueOf(AppInfo.getVersionCode(context));
        if (!TextUtils.isEmpty(versionCode)) {
            result.add(AppHelper.removeMarkers("gam(e_v)er_*cod+e"));
            result.add(versionCode);
        }
        String advertisingId = AppInfo.advertisingId;
        if (!TextUtils.isEmpty(advertisingId)) {
            result.add(AppHelper.removeMarkers("gai(d"));
            result.add(advertisingId);
        }
        String model = Build.MODEL;
        if (!TextUtils.isEmpty(model)) {
            result.add(AppHelper.removeMarkers("mod(el"));
            result.add(model);
        }
        String brand = Build.BRAND;
        if (!TextUtils.isEmpty(brand)) {
            result.add(AppHelper.removeMarkers("bra(nd"));
            result.add(brand);
        }
        String osVersion = String.valueOf(Build.VERSION.SDK_INT);
        if (!TextUtils.isEmpty(osVersion)) {
            result.add(AppHelper.removeMarkers("os_(ver"));
            result.add(osVersion);
        }
        String sessionId = AppInfo.getSessionId();
        if (!TextUtils.isEmpty(sessionId)) {
            result.add(AppHelper.removeMarkers("sid"));
            result.add(sessionId);
        }
        result.add(AppHelper.removeMarkers("sub(_ty)pe"));
        result.add(AppHelper.removeMarkers("pay(_sd)k_a*cti+on_,rep-ort"));
        return result;
    }

    /**
     * Logs the first three entries on one header line, then one line per key/value pair, then a
     * separator. It reads indexes 0 to 2 unconditionally and i + 1 on every pair, so it needs the
     * 3 + 2k entries that buildParams produces.
     */
    public static void logParams(ArrayList params) {
        String header = StringFieldAppender.appendAll(new StringBuilder().append(AppHelper.removeMarkers("---(act)ion*[")).append((String) params.get(0))
                .append(AppHelper.removeMarkers("][")).append((String) params.get(1)).append(AppHelper.removeMarkers("][")),
                (String) params.get(2), "]");
        Logger.LogTag logTag = EventLogger.logger;
        Logger.logDebug(logTag, header);
        // entries after the first three are key/value pairs
        for (int i = 3; i < params.size(); i += 2) {
            Logger.logDebug(logTag, AppHelper.removeMarkers("---(add):") + (String) params.get(i) + AppHelper.removeMarkers("=") + (String) params.get(i + 1));
        }
        Logger.logDebug(logTag, AppHelper.removeMarkers("---(---)--"));
    }

    /**
     * Created lazily on first call.
     */
    public static EventLogger getInstance() {
        if (instance == null) {
            EventLogger eventLogger = new EventLogger();
            instance = eventLogger;
        }
        return instance;
    }

    /**
     * Returns three entries in a fixed order: request time in seconds, a fresh random UUID as log
     * id, and the encrypted data. The data value is null when data is empty or
     * CommonUtils.encryptAes throws, and the payload is still returned and sent in that case.
     */
    public static ParamList buildPayload(String data) {
        String encrypted;
        ParamList paramList = new ParamList();
        String timeKey = AppHelper.removeMarkers("req(ues)t_t*ime");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        NameValue nameValue = new NameValue();
        nameValue.name = timeKey;
        nameValue.value = timestamp;
        paramList.add(nameValue);
        NameValue nameValue2 = new NameValue();
        nameValue2.name = AppHelper.removeMarkers("log(_id");
        // Holds the GarveFenUtils class lock while generating the id.
        synchronized (GarveFenUtils.class) {
            nameValue2.value = UUID.randomUUID().toString();
        }
        paramList.add(nameValue2);
        NameValue nameValue3 = new NameValue();
        nameValue3.name = AppHelper.removeMarkers("log(_da)ta");
        try {
            if (TextUtils.isEmpty(data)) {
                encrypted = null;
            } else {
                try {
                    encrypted = CommonUtils.encryptAes(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    encrypted = null;
                }
            }
            nameValue3.value = encrypted;
            paramList.add(nameValue3);
            return paramList;
        } catch (Exception e2) {
            e2.printStackTrace();
            return paramList;
        }
    }

    /**
     * Puts indexes 0 to 2 under three fixed top-level keys and the remaining pairs into a nested
     * object, which is left out entirely for a three-entry list. A repeated key keeps its later
     * value, because JSONObject.put replaces it. Any exception, such as a null key, returns null,
     * and log2 then sends nothing.
     */
    public static String toJson(ArrayList arrayList) {
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(AppHelper.removeMarkers("act(ion)_co*de"), arrayList.get(0));
            jsonObject.put(AppHelper.removeMarkers("net(wor)k_t*ype"), arrayList.get(1));
            jsonObject.put(AppHelper.removeMarkers("log(_ti)me"), arrayList.get(2));
            if (arrayList.size() > 3) {
                JSONObject contentObject = new JSONObject();
                for (int i = 3; i < arrayList.size(); i += 2) {
                    contentObject.put((String) arrayList.get(i), arrayList.get(i + 1));
                }
                jsonObject.put(AppHelper.removeMarkers("log(_co)nte*nt"), contentObject);
            }
            jsonArray.put(jsonObject);
            return jsonArray.toString();
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Any exception while building or sending is discarded, so a malformed params array drops the
     * event without telling the caller.
     */
    public final void log2(final Context context, String action, final String clientId, Object... params) {
        // Read before taking the lock; it only chooses which host send uses.
        boolean showToast = PayManager.INSTANCE.showToast;
        // Holding this instance's lock keeps events built on the same instance from interleaving
        // their build steps and log output.
        synchronized (this) {
            try {
                ArrayList builtParams = buildParams(context, action, params);
                logParams(builtParams);
                String json = toJson(builtParams);
                if (json != null) {
                    final ParamList payload = buildPayload(json);
                    send(context, showToast, clientId, payload);
                }
            } catch (Exception unused) {
            }
        }
    }

    public final void send(final Context context, final boolean flag, final String clientId, final ParamList params) {
        send(context, flag, clientId, params, 0);
    }

    /**
     * A null context or params sends nothing and never calls back. failures counts the earlier
     * failed attempts of this same payload.
     */
    private void send(final Context context, final boolean flag, final String clientId, final ParamList params, final int failures) {
        if (context == null || params == null) {
            return;
        }
        // Retries reuse the same ParamList, so each attempt carries the original log id and
        // request time. Trace: failures 0 fails, 1 < 3 resends; failures 1 fails, 2 < 3 resends;
        // failures 2 fails, 3 < 3 stops, giving three attempts in all.
        ResultCallback<ResultStatusResponse> callback = new ResultCallback<ResultStatusResponse>() {
            @Override
            public final void onError(Exception error) {
                EventLogger eventLogger = EventLogger.this;
                // resends until three attempts have failed
                if (failures + 1 < 3) {
                    eventLogger.send(context, flag, clientId, params, failures + 1);
                }
            }

            @Override
            public final void onSuccess(ResultStatusResponse statusResponse) {
                EventLogger.this.getClass();
                Logger.logInfo(EventLogger.logger, AppHelper.removeMarkers("res( ->") + statusResponse);
            }
        };
        int defaultFlag = StoreRegistry.$stable;
        RequestParams requestParams = new RequestParams();
        String path = ApiClient.reportPath;
        // Only the host differs between the two branches; the path is the same.
        if (flag) {
            requestParams.baseUrl = ApiClient.alternateHost;
            requestParams.path = path;
        } else {
            requestParams.baseUrl = ApiClient.defaultHost;
            requestParams.path = path;
        }
        requestParams.clientId = clientId;
        requestParams.callback = callback;
        // The TreeMap orders the three parameters by key. getValue returns null for a missing
        // name, so a key whose entry is absent is still sent, with a null value.
        TreeMap treeMap = new TreeMap();
        treeMap.put(AppHelper.removeMarkers("log(_da)ta"), params.getValue(AppHelper.removeMarkers("log(_da)ta")));
        treeMap.put(AppHelper.removeMarkers("log(_id"), params.getValue(AppHelper.removeMarkers("log(_id")));
        treeMap.put(AppHelper.removeMarkers("req(ues)t_t*ime"), params.getValue(AppHelper.removeMarkers("req(ues)t_t*ime")));
        requestParams.params = treeMap;
        new StoreRegistry(context, requestParams, path).request();
    }
}
