/*
 * Immutable inputs for UploadWorker: the app name and base URL used in the query, the extra
 * domains to ask about, and a fixed refresh interval of 3600 seconds.
 */
package app.dns2;

import java.util.Set;

public final class UploadSettings {
    public final String appName;
    public final String baseUrl;
    public final Set<String> domains;
    public final long ttlSeconds;

    public UploadSettings(String appName, String baseUrl, Set set) {
        this.appName = appName;
        this.baseUrl = baseUrl;
        this.domains = set;
        this.ttlSeconds = 60 * 60;
    }
}
