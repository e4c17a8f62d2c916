package app.service

import android.content.Context
import app.callback2.MessageDispatcher
import app.rpc.ConnectionState
import app.rpc.EncodeType
import app.rpc.MessageListener
import app.rpc.TransportConfig
import connection.ConnectionResponse
import java.io.IOException

/**
 * The transport under the RPC client: persistent-connection sessions, one-shot batch requests and
 * reports. createSession and sendBatch suspend until the transport answers (Java callers pass
 * their continuation last, as SendCoroutine does).
 */
interface Reporter {
    /** Sends one request over the persistent connection of [key]; resumes with its PersistentRequestResult. */
    suspend fun createSession(key: String?, encodeType: EncodeType, first: ByteArray?, second: ByteArray?): Any?

    fun flush()

    /**
     * Sends one request to [key] (the connection url) with [extra] (the persistent url or token),
     * the public params, the request control and the body, each encoded as [encodeType].
     */
    @Throws(IOException::class)
    suspend fun sendBatch(
        key: String?,
        extra: String?,
        encodeType: EncodeType,
        first: ByteArray?,
        second: ByteArray?,
        third: ByteArray?,
    ): ConnectionResponse

    fun initialize(context: Context, enabled: Boolean, config: TransportConfig?, timeout: Long)

    fun registerListener(dispatcher: MessageDispatcher)

    /** The state of the persistent connection of [key]. */
    fun resolveState(key: String?): ConnectionState

    fun sendReport(key: String?, extra: String?, encodeType: EncodeType, first: ByteArray?, second: ByteArray?)

    fun subscribe(key: String?, listener: MessageListener)
}
