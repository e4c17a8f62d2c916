package app.socket

import app.rpc.PersistentConnectionInfo

/**
 * Told about every state change of a [WebSocketConnection] (its externalStateListener), with the
 * connection's details at that moment.
 */
interface StateListener {
    fun onStateChange(info: PersistentConnectionInfo, oldState: ConnectionState, newState: ConnectionState)
}
