package app.net

import android.app.Application
import app.debug.NetworkConfig
import app.rpc.CachePolicy
import app.rpc.EncodeType
import app.rpc.MessageListener
import app.rpc.NotifyMessage
import app.rpc.RequestOptions
import app.rpc.Response2
import kotlinx.coroutines.Deferred

/**
 * The RPC gateway client (implemented by cyvaren.impl.NetManager and located as a service):
 * set up once with [init], then sends framed requests over the short-lived or persistent
 * connection and hands each reply to its callback.
 */
interface NetClient {

    fun init(application: Application, config: NetworkConfig)

    fun getPubParams(): Map<String, Any>

    fun getServerTime(): Long

    fun close()

    fun subscribe(rawData: String, callback: MessageListener)

    fun sendEncoded(data: String, onSuccess: (NotifyMessage) -> Unit, onError: (String) -> Unit)

    fun connect(hostUrl: String): Int

    fun sendRequest(
        moduleName: String?,
        requestUrl: String?,
        rpcRequest: RequestOptions?,
        method: String?,
        param: String?,
        rpcReason: Int,
        body: ByteArray?,
        encodeType: EncodeType? = null,
        timeoutMillis: Long? = null,
        cacheType: CachePolicy? = null,
        traceId: String? = null,
        callback: (Response2) -> Unit
    ): Deferred<Unit>
}
