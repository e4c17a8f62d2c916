package app.net4

import app.lobby.ApiUrls

/**
 * Chooses the server base URL for every transport (HTTP API, RPC, WebSocket). The Java system
 * property [SERVER_PROPERTY] (for example "http://127.0.0.1:8080"), when set, points all of them
 * at that one server; without it each transport keeps the address the app's own config gives.
 */
object NetFactory {

    /**
     * Name of the Java system property that overrides the server address.
     */
    const val SERVER_PROPERTY = "vibe.server"

    /**
     * The overriding server address with one trailing '/', or null when the property is not set.
     */
    @JvmStatic
    fun serverOverride(): String? {
        val server = System.getProperty(SERVER_PROPERTY)
        if (server.isNullOrBlank()) {
            return null
        }
        return server.trim().trimEnd('/') + "/"
    }

    /**
     * Returns the override when set, else the configured address.
     */
    @JvmStatic
    fun baseUrl(configured: String): String {
        return serverOverride() ?: configured
    }

    /**
     * Returns the override as a websocket address (http becomes ws, https becomes wss) when set,
     * else the configured socket address.
     */
    @JvmStatic
    fun socketUrl(configured: String): String {
        val server = serverOverride() ?: return configured
        return "ws" + server.removePrefix("http")
    }

    /**
     * Base address of the websocket service: the HTTP host that hands out the socket server.
     */
    object WebSocket {
        @JvmStatic
        fun baseUrl(): String {
            return NetFactory.baseUrl(ApiUrls().getBaseUrl())
        }
    }
}
