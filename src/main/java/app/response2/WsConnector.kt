package app.response2

/**
 * Turns the base address of a persistent connection into the address the socket opens, as
 * [app.json.WsUrlFactory] does (ws/wss scheme, dynamic host, backup domain).
 */
interface WsConnector {
    fun parseUrlInfo(url: String): PersistentUrlInfo
}
