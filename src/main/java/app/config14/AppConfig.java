/*
 * Holds app-wide settings as plain mutable fields, and AppConfig itself has no validation or
 * defaults. Builder keeps its own separate set of parameters: each string starts from
 * AppHelper.removeMarkers on a literal, and retryOnFail and followRedirects default to true.
 * Builder here holds values only and does not construct an AppConfig.
 */
package app.config14;

import android.app.Activity;
import android.content.Context;

import app.attribution2.AttributionListener;
import app.model5.InstallInfo;
import app.text.AppHelper;

/**
 * 作用: 应用程序配置类。
 */
public final class AppConfig {
    public Context context;
    public Class<? extends Activity> activityClass;
    public AttributionListener networkConfig;
    public boolean debugMode;
    public boolean enableTracking;
    public boolean useCache;
    public boolean autoStart;
    public boolean enableLogging;
    /**
     * Receives the install info on success or the failure cause.
     */
    public Callback2<InstallInfo> callback;
    public String appKey;
    public String buildId;
    public String appVersion;
    public String channel;
    public String packageName;
    public String userAgent;
    /**
     * ServiceFactory reads this as the API base URL and uses a fallback when it is null.
     */
    public String baseUrl;
    public String deviceId;
    public boolean crashReporting;
    public boolean sandbox;
    public boolean running;

    /**
     * 作用: 内部静态构建器，保存配置参数及其默认值。
     */
    public static final class Builder {
        public String appKey = AppHelper.removeMarkers("");
        public String region = AppHelper.removeMarkers("");
        public String userAgent = AppHelper.removeMarkers("");
        public String locale = AppHelper.removeMarkers("");
        public boolean verbose;
        public boolean retryOnFail = true;
        public boolean followRedirects = true;
        public boolean cacheEnabled;
        public final String scheme;
        public String host;
        public String path;
        public String query;
        public Callback2<InstallInfo> callback;
        /**
         * Final, and set to true by the only constructor.
         */
        public final boolean strict;

        public Builder() {
            // These two calls discard their results.
            AppHelper.removeMarkers("");
            AppHelper.removeMarkers("");
            strict = true;
            // scheme is final, so it can be assigned only here.
            scheme = AppHelper.removeMarkers("");
            host = AppHelper.removeMarkers("");
            path = AppHelper.removeMarkers("");
            query = AppHelper.removeMarkers("");
        }
    }
}
