/*
 * Holds process-wide download settings in static fields. Several are read lazily from one cloud
 * config group, named by two marker-stripped strings, and cached until that group refreshes. The
 * static initializer registers a refresh listener under the group key, then sets the cached fields
 * to the -1 sentinel. Each getter checks its sentinel (null for the host list), fetches and logs
 * the value on first use, and returns the cached copy after that. A refresh restores the
 * sentinels, so the next call fetches again.
 */
package app.download5;

import com.alnera.lib.cloudconfig.core.ConfigManager;
import com.google.gson.reflect.TypeToken;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

import app.cloudconfig.ConfigValues;
import app.cloudconfig.api.ConfigValue;
import app.cloudconfig.api.RefreshListener;
import app.chat.holder.CustomViewHolderFactory;
import app.logging.DownloadLogKt;
import app.strings.StringUtils2;
import app.text.AppHelper;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class DownloadConfig {
    public static File cacheFile;
    /**
     * Starts at -1 in the static initializer; the refresh listener leaves it unchanged.
     */
    public static int readTimeout;
    public static int connectTimeout;
    /**
     * Null until isRangeAlignHost loads it; a refresh sets it back to null.
     */
    public static List<String> rangeAlignHosts;
    /** Wi-Fi only: TaskRegistry resumes a waiting task only on Wi-Fi (NetworkMonitor.connected). */
    public static boolean rangeAlignEnabled;
    public static long rangeAlignLength;
    public static boolean cacheEnabled;
    public static long cacheSize;
    public static int threadCount;
    public static boolean flagEnabled;
    public static int retryCount;
    /**
     * How many times one download thread is retried after an HTTP failure; negative means no limit.
     * Worked out from its two readers, DownloadCoroutine (per-thread retry) and DownloadTask
     * (task retry), which both treat a negative value as unlimited; -1 is the default of
     * app.download6.DownloadConfig.Builder.maxRetryCount.
     */
    public static int maxRetryCount = -1;
    public static long maxRetryTime;
    public static long fetchTimeoutMillis;
    /** When true, DownloadScopes rethrows an uncaught download coroutine failure after reporting it. */
    public static boolean debugMode;

    static {
        AppHelper.removeMarkers("");
        threadCount = -1;
        flagEnabled = true;
        retryCount = 2;
        String base = AppHelper.removeMarkers("bas(e");
        String downloadSdk = AppHelper.removeMarkers("dow(nlo)ad_*sdk");
        // cached values are dropped whenever the cloud config is refreshed
        RefreshListener listener = new RefreshListener() {
            @Override
            public final void onRefresh() {
                // Only these six fields are reset; threadCount, retryCount, the boolean flags and
                // readTimeout keep their values across a refresh.
                DownloadConfig.cacheSize = -1L;
                DownloadConfig.maxRetryTime = -1L;
                DownloadConfig.fetchTimeoutMillis = -1L;
                DownloadConfig.rangeAlignHosts = null;
                DownloadConfig.rangeAlignLength = -1L;
                DownloadConfig.connectTimeout = -1;
            }
        };
        // Listeners are kept in per-group lists; the list for this group's key is created on the
        // first registration.
        Map listeners = (HashMap) ConfigManager.listeners.getValue();
        String key = base.concat(downloadSdk);
        Object registered = listeners.get(key);
        if (registered == null) {
            registered = new ArrayList<>();
            listeners.put(key, registered);
        }
        ArrayList list = (ArrayList) registered;
        // An anonymous instance equals only itself, so contains() only guards against adding this
        // same object twice.
        if (!list.contains(listener)) {
            list.add(listener);
        }
        // These sentinels tell the getters that nothing is loaded yet.
        cacheSize = -1;
        maxRetryTime = -1;
        fetchTimeoutMillis = -1;
        rangeAlignLength = -1;
        connectTimeout = -1;
        readTimeout = -1;
        AppHelper.removeMarkers("");
        AppHelper.removeMarkers("");
    }

    public static long getMaxRetryTime() {
        // A stored -1 also counts as not loaded, so a config value of -1 is fetched again on every
        // call.
        if (maxRetryTime == -1) {
            final ConfigValues cloudConfig = CustomViewHolderFactory.getCloudConfig(AppHelper.removeMarkers("bas(e"), AppHelper.removeMarkers("dow(nlo)ad_*sdk"));
            final String name = AppHelper.removeMarkers("max(_re)try*_ti+me_,mil-lis");
            maxRetryTime = cloudConfig.getLong(name, 16000);
            DownloadLogKt.logDebugDownload(AppHelper.removeMarkers("con(fig) ge*t m+ax_,ret-ry_.tim/e_m0ill1is 2= ") + maxRetryTime);
        }
        return maxRetryTime;
    }

    public static long getRangeAlignLength() {
        if (rangeAlignLength == -1) {
            final ConfigValues cloudConfig = CustomViewHolderFactory.getCloudConfig(AppHelper.removeMarkers("bas(e"), AppHelper.removeMarkers("dow(nlo)ad_*sdk"));
            final String name = AppHelper.removeMarkers("ran(ge_)ali*gn_+len,gth");
            // The fallback 10485760 equals 10 × 1024 × 1024 and applies when the group has no such
            // value.
            rangeAlignLength = cloudConfig.getLong(name, 10485760);
            DownloadLogKt.logDebugDownload(AppHelper.removeMarkers("con(fig) ge*t r+ang,e_a-lig.n_l/eng0th 1= ") + rangeAlignLength);
        }
        return rangeAlignLength;
    }

    public static long getCacheSize() {
        if (cacheSize == -1) {
            final ConfigValues cloudConfig = CustomViewHolderFactory.getCloudConfig(AppHelper.removeMarkers("bas(e"), AppHelper.removeMarkers("dow(nlo)ad_*sdk"));
            final String name = AppHelper.removeMarkers("cac(he_)spa*n_m+ax_,siz-e");
            // The fallback is 1048576 = 1024 × 1024.
            cacheSize = cloudConfig.getLong(name, 1048576);
            DownloadLogKt.logDebugDownload(AppHelper.removeMarkers("con(fig) ge*t c+ach,e_s-pan._ma/x_s0ize1 = ") + cacheSize);
        }
        return cacheSize;
    }

    public static boolean isRangeAlignHost(String url) {
        if (rangeAlignHosts == null) {
            final ConfigValues cloudConfig = CustomViewHolderFactory.getCloudConfig(AppHelper.removeMarkers("bas(e"), AppHelper.removeMarkers("dow(nlo)ad_*sdk"));
            final String name = AppHelper.removeMarkers("ran(ge_)ali*gn_+hos,ts");
            // Gson's TypeToken keeps the generic List<String> type, which erasure would otherwise
            // lose, so the value converts to a list of strings.
            final Type type = new TypeToken<List<String>>() {}.getType();
            // Kotlin's shared empty list stays in place when the key is missing or its value fails
            // to convert, so the cached list is not null after loading.
            Object defaultValue = EmptyList.INSTANCE;
            final ConfigValue findValue = cloudConfig.findValue(name);
            if (findValue != null) {
                Object resultValue = findValue.asObjectOfType(type);
                if (resultValue != null) {
                    defaultValue = resultValue;
                }
            }
            List<String> resultHosts = (List<String>) defaultValue;
            rangeAlignHosts = resultHosts;
            // A limit of -1 means joinToString logs every host, separated by commas.
            DownloadLogKt.logDebugDownload(AppHelper.removeMarkers("con(fig) ge*t r+ang,e_a-lig.n_h/ost0s =1 ").concat(CollectionsKt.joinToString(resultHosts, ", ", "", "", -1, "...", null)));
        }
        // Matches when any configured host occurs inside the url. With hosts [img, video], a url
        // containing video returns true at the second entry; an empty list returns false at once.
        Iterator<String> hostIterator = rangeAlignHosts.iterator();
        while (true) {
            if (!hostIterator.hasNext()) {
                return false;
            }
            String resultHost = hostIterator.next();
            if (StringUtils2.contains(url, resultHost, false)) {
                return true;
            }
        }
    }
}
