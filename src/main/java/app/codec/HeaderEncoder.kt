package app.codec

import app.rpc.EncodeType
import app.socket.NetworkChangeHandler

/**
 * Turns the public parameters and request control of a persistent connection into the text of
 * their WebSocket request headers (X-Pubpara-Bin, X-Reqcontrol-Bin), in the connection's wire
 * format.
 *
 * The bytes go through the shared ConnectionRegistry's payload encoder (PROTOBUF as NO_WRAP
 * Base64, JSON unchanged), so headers and payloads are encoded alike.
 */
class HeaderEncoder {

    fun encode(bytes: ByteArray, type: EncodeType): String =
        String(NetworkChangeHandler.registry.payloadEncoder(bytes, type), Charsets.UTF_8)

    companion object {
        @JvmField
        val instance = HeaderEncoder()
    }
}
