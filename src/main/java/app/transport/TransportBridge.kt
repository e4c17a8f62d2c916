package app.transport

import app.response2.EventSink
import app.response2.PersistentRequestResult
import app.rpc.EncodeType
import app.socket.ConnectionRegistry
import app.socket.ConnectionState
import kotlinx.coroutines.sync.withLock
import okio.ByteString.Companion.toByteString
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Sends requests over the persistent connections of [registry] and hands what arrives on them to
 * [eventSink] (through ResponseForwarder).
 */
class TransportBridge(@JvmField val registry: ConnectionRegistry) {

    /** Receives every packet of the persistent connections; a null sink drops them. */
    @JvmField
    var eventSink: EventSink? = null

    /**
     * Sends one request over the persistent connection of [key]: [first] is the request control,
     * [second] the body, framed as PushDispatcher reads a frame (content-type byte, control size as
     * a little-endian Int, control, body). Resumes with a PersistentRequestResult: a success once the
     * frame is queued on the socket, netCode 100010 when that connection is missing or not open.
     */
    suspend fun createSession(key: String?, encodeType: EncodeType, first: ByteArray?, second: ByteArray?): Any? {
        val connection = registry.mutex.withLock { registry.connections[key] }
        val socket = connection?.socket
        if (connection == null || socket == null || connection.getState() != ConnectionState.OPEN) {
            return PersistentRequestResult(false, 100010)
        }
        val control = first ?: ByteArray(0)
        val body = second ?: ByteArray(0)
        val frame = ByteBuffer.allocate(5 + control.size + body.size).order(ByteOrder.LITTLE_ENDIAN)
        frame.put(if (encodeType == EncodeType.JSON) 1.toByte() else 0.toByte())
        frame.putInt(control.size)
        frame.put(control)
        frame.put(body)
        return if (socket.send(frame.array().toByteString())) {
            PersistentRequestResult(true)
        } else {
            PersistentRequestResult(false, 100010)
        }
    }
}
