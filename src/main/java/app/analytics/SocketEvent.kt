package app.analytics

/**
 * What happened on a persistent connection's socket, as WebSocketConnection.reportEvent reports it
 * (a [ReceiveEvent] carrying [code] as its result and [label] as its type).
 *
 * The codes are numbered from 1 in the order WebSocketConnection first names the constants: the
 * real server's numbers are not in the tree, so these are this project's own. The label is the
 * constant's name, as [ErrorCode2.getTypeName] gives its type name.
 */
enum class SocketEvent(val code: Int) {
    WEBSOCKET_OPEN(1),
    WEBSOCKET_CLOSE(2),
    WEBSOCKET_SERVICE_REJECT_CONNECT(3),
    WEBSOCKET_NET_FAILURE(4),
    WEBSOCKET_CONNECT_TIMEOUT(5);

    val label: String get() = name
}
