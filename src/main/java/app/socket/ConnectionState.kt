package app.socket

/**
 * State of one [WebSocketConnection], as its changeState records it and its StateListener is told.
 *
 * Worked out from WebSocketConnection and its ConnectionListener: INITIALIZED until the first
 * attempt, CONNECTING once the socket starts, OPEN, CLOSING and CLOSED from OkHttp's callbacks, and
 * DEAD when a retry round fails for good or the connection is destroyed.
 */
enum class ConnectionState {
    INITIALIZED,
    CONNECTING,
    OPEN,
    CLOSING,
    CLOSED,
    DEAD,
}
