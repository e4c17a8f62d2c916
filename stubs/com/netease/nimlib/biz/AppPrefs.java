// Stand-in for the NetEase IM SDK's preference store com.netease.nimlib.biz.AppPrefs (vendored SDK; no registry serves
// it); written from its callers: the two link caches (push.connect / push.lbscache LinkCache, which keep the last LBS
// response in getPreferences()), EventQueue (which keeps the last binder-death events of each side across restarts)
// and AbTestManager (the time of the last A/B config request, and whether the one-day request interval is on).
package com.netease.nimlib.biz;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.ipc.model.BinderDeathEvent;

import java.util.Collection;
import java.util.LinkedList;

import org.json.JSONArray;

/** The SDK's own SharedPreferences file, one per app key. */
public final class AppPrefs {
    private static final String KEY_LOCAL_RECORDS = "local_binder_death_records";
    private static final String KEY_REMOTE_RECORDS = "remote_binder_death_records";
    private static final String KEY_LAST_REQUEST_TIME = "abtest_last_request_time";
    private static final String KEY_DAILY_INTERVAL = "abtest_daily_interval_enabled";

    private AppPrefs() {
    }

    public static SharedPreferences getPreferences() {
        return NimCore.getContext().getSharedPreferences("NIMSDK_AppPrefs_" + NimCore.getAppKey(), Context.MODE_PRIVATE);
    }

    // ---- binder-death event queues ----

    /** The stored records of the local side as JSON; empty when there are none or they cannot be read. */
    public static JSONArray loadLocalRecords() {
        return loadRecords(KEY_LOCAL_RECORDS);
    }

    public static JSONArray loadRemoteRecords() {
        return loadRecords(KEY_REMOTE_RECORDS);
    }

    public static LinkedList<BinderDeathEvent> loadLocalQueue() {
        return BinderDeathEvent.fromJsonArray(loadLocalRecords());
    }

    public static LinkedList<BinderDeathEvent> loadRemoteQueue() {
        return BinderDeathEvent.fromJsonArray(loadRemoteRecords());
    }

    public static void saveLocalRecords(Collection<BinderDeathEvent> events) {
        getPreferences().edit().putString(KEY_LOCAL_RECORDS, BinderDeathEvent.toJsonArray(events).toString()).apply();
    }

    public static void saveRemoteRecords(Collection<BinderDeathEvent> events) {
        getPreferences().edit().putString(KEY_REMOTE_RECORDS, BinderDeathEvent.toJsonArray(events).toString()).apply();
    }

    private static JSONArray loadRecords(String key) {
        String json = getPreferences().getString(key, null);
        if (json == null || json.isEmpty()) {
            return new JSONArray();
        }
        try {
            return new JSONArray(json);
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    // ---- A/B config request time ----

    /** When the A/B config was last requested (device clock, ms); 0 before the first request. */
    public static long getLastRequestTime() {
        return getPreferences().getLong(KEY_LAST_REQUEST_TIME, 0L);
    }

    public static void setLastRequestTime(long time) {
        getPreferences().edit().putLong(KEY_LAST_REQUEST_TIME, time).apply();
    }

    /** Whether A/B config requests keep at least one day apart; off until the preference is set. */
    public static boolean isDailyIntervalEnabled() {
        return getPreferences().getBoolean(KEY_DAILY_INTERVAL, false);
    }
}
