package app.config3

import app.codec2.Codec

/**
 * Settings of the HTTP layer, kept in [app.deviceinfo.DeviceInfoCollector.networkInfo]: the app's
 * host entries and per-request [state], the client's request and connection limits (defaulting to
 * OkHttp's own 64 / 5 requests and 5 idle connections kept 5 minutes), request logging, signing,
 * the body codec and the request-stats report target.
 */
class NetworkConfig(
    @JvmField val host: String?,
    @JvmField val label: String?,
    @JvmField val signKey: String,
    @JvmField val reportUrl: String,
    @JvmField val appId: String,
    @JvmField val samplePercent: Int,
    @JvmField val retrySeconds: Int,
    /** -1 when unset; otherwise it picks the request bucket. */
    @JvmField val port: Int = -1,
    @JvmField val state: DomainState? = null,
    @JvmField val codec: Codec? = null,
    @JvmField val maxRequests: Int = 64,
    @JvmField val maxRequestsPerHost: Int = 5,
    @JvmField val maxIdleConnections: Int = 5,
    @JvmField val keepAliveMinutes: Long = 5L,
    @JvmField val isLogEnabled: Boolean = false,
    /** Encoded paths whose requests are not logged. */
    @JvmField val whitelist: List<String?>? = null,
    @JvmField val debugMode: Boolean = false,
)
