package hosts

import app.lobby.ApiUrls
import app.net4.NetFactory

/**
 * The back-end services the application talks to at start-up. Each is served from the app's API
 * host, or from the server that the vibe.server property names.
 */
enum class ServiceHost {
    Activation,
    CloudConfig,
    Statistics,
    OfflineConfig,
    GartaTiaConfig;

    /** Base address of this service. */
    fun host(): String = NetFactory.baseUrl(ApiUrls().getBaseUrl())
}
