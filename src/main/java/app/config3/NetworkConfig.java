package app.config3;

import app.codec2.Codec;

import java.util.List;

/**
 * Network settings the HTTP stack reads through DeviceInfoCollector.getNetworkInfo(): request
 * parameter sources, OkHttp dispatcher and pool limits, request logging, stats reporting, the sign
 * key and the optional body codec.
 */
public final class NetworkConfig {
    /** Source of the token, host, path and header entries; null adds none of them. */
    public final DomainState state;
    /** Country label; a blank label falls back to the device id. */
    public final String label;
    /** App name sent with every request. */
    public final String host;
    /** Bucket seed; -1 means none, and the session id is used instead. */
    public final int port;
    public final int maxRequests;
    public final int maxRequestsPerHost;
    public final int maxIdleConnections;
    public final long keepAliveMinutes;
    public final boolean isLogEnabled;
    /** Encoded paths whose requests are never logged; null or empty logs all. */
    public final List<String> whitelist;
    public final String reportUrl;
    public final String appId;
    /** Share of stats batches uploaded, 0 to 100. */
    public final int samplePercent;
    public final int retrySeconds;
    public final String signKey;
    /** Decodes request values and responses; null when bodies are plain. */
    public final Codec codec;
    public final boolean debugMode;

    public NetworkConfig(DomainState state, String label, String host, int port, int maxRequests,
                         int maxRequestsPerHost, int maxIdleConnections, long keepAliveMinutes,
                         boolean isLogEnabled, List<String> whitelist, String reportUrl, String appId,
                         int samplePercent, int retrySeconds, String signKey, Codec codec,
                         boolean debugMode) {
        this.state = state;
        this.label = label;
        this.host = host;
        this.port = port;
        this.maxRequests = maxRequests;
        this.maxRequestsPerHost = maxRequestsPerHost;
        this.maxIdleConnections = maxIdleConnections;
        this.keepAliveMinutes = keepAliveMinutes;
        this.isLogEnabled = isLogEnabled;
        this.whitelist = whitelist;
        this.reportUrl = reportUrl;
        this.appId = appId;
        this.samplePercent = samplePercent;
        this.retrySeconds = retrySeconds;
        this.signKey = signKey;
        this.codec = codec;
        this.debugMode = debugMode;
    }
}
