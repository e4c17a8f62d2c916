/*
 * Immutable settings handed to Tracker2 and its parts. The constructor copies its arguments one to
 * one, except that proxy has no parameter and is always null.
 */
package app.tracker;

import android.content.Context;

import app.threading.DispatchMarker;
import appinfo.AppInfo;

public final class TrackerConfig {

    public final String proxy;
    public final long startTime;
    public final Context context;
    public final String apiKey;
    public final String endpoint;
    public final String userId;
    public final String sessionId;
    /**
     * Tracker2 stores this as the instant-app flag after comparing it with the stored value.
     */
    public final boolean debugMode;
    public final String appName;
    public final AppInfo storage;
    /**
     * Tracker2 casts this to TaskDispatcher, so a config used there must hold one.
     */
    public final DispatchMarker listener;

    public TrackerConfig(long startTime, Context context, String apiKey, String endpoint,
                         DispatchMarker scope, String userId, String sessionId, boolean debugMode,
                         String appName, AppInfo storage) {
        this.startTime = startTime;
        this.context = context;
        this.apiKey = apiKey;
        this.endpoint = endpoint;
        this.proxy = null;
        this.listener = scope;
        this.userId = userId;
        this.sessionId = sessionId;
        this.debugMode = debugMode;
        this.appName = appName;
        this.storage = storage;
    }

    public final Context getContext() {
        return this.context;
    }
}
