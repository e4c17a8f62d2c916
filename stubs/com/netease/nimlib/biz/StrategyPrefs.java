// Stand-in for the NetEase IM SDK's event-report strategy store com.netease.nimlib.biz.StrategyPrefs (vendored SDK;
// no registry serves it); written from its caller apm.StrategyManager, which keeps the report URL that last answered
// a strategy request and the data-center endpoint that URL belongs to (a changed endpoint drops the URL). Both live
// in the SDK's own preference file (AppPrefs).
package com.netease.nimlib.biz;

import android.content.SharedPreferences;

/** The persisted report URL and endpoint of the event-report strategy. */
public final class StrategyPrefs {
    private static final String KEY_REPORT_URL = "apm_report_url";
    private static final String KEY_ENDPOINT = "apm_report_endpoint";

    private StrategyPrefs() {
    }

    /** The stored report URL, or null when none is stored. */
    public static String getReportUrl() {
        return AppPrefs.getPreferences().getString(KEY_REPORT_URL, null);
    }

    /** Stores the report URL; null removes it. */
    public static void saveReportUrl(String url) {
        put(KEY_REPORT_URL, url);
    }

    /** The endpoint stored with the report URL, or null when none is stored. */
    public static String getEndpoint() {
        return AppPrefs.getPreferences().getString(KEY_ENDPOINT, null);
    }

    /** Stores the endpoint; null removes it. */
    public static void saveEndpoint(String endpoint) {
        put(KEY_ENDPOINT, endpoint);
    }

    private static void put(String key, String value) {
        SharedPreferences.Editor editor = AppPrefs.getPreferences().edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        editor.apply();
    }
}
