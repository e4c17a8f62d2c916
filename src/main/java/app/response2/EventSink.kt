package app.response2

import app.rpc.PersistentConnectionInfo

/** Receives each binary message that arrives on a persistent connection, with that connection's details. */
interface EventSink {
    fun onMessage(token: PersistentConnectionInfo, bytes: ByteArray)
}
