package app.privateroom3

import android.app.Application
import app.debug.NetworkConfig
import app.net.NetClient
import app.rpc.CachePolicy
import app.rpc.EncodeType
import app.rpc.MessageListener
import app.rpc.NotifyMessage
import app.rpc.RequestOptions
import app.rpc.Response2
import com.alnera.lib.ralratia.RalraTia
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The service interface lets a caller pass no cache policy; the request then goes out without one.
 */
@RunWith(RobolectricTestRunner::class)
class RpcClientTest {

    /** Records the request it is given and answers it at once with an empty success. */
    private class AnsweringNetClient : NetClient {
        var sent = false
        var cacheType: CachePolicy? = CachePolicy.MIDDLE

        override fun init(application: Application, config: NetworkConfig) {}
        override fun getPubParams(): Map<String, Any> = emptyMap()
        override fun getServerTime(): Long = 0L
        override fun close() {}
        override fun subscribe(rawData: String, callback: MessageListener) {}
        override fun sendEncoded(data: String, onSuccess: (NotifyMessage) -> Unit, onError: (String) -> Unit) {}
        override fun connect(hostUrl: String): Int = 0

        override fun sendRequest(
            moduleName: String?, requestUrl: String?, rpcRequest: RequestOptions?, method: String?, param: String?,
            rpcReason: Int, body: ByteArray?, encodeType: EncodeType?, timeoutMillis: Long?, cacheType: CachePolicy?,
            traceId: String?, callback: (Response2) -> Unit
        ): Deferred<Unit> {
            sent = true
            this.cacheType = cacheType
            callback(Response2(200, code = 0L))
            return CompletableDeferred(Unit)
        }
    }

    @Test
    fun reportActionWithoutCachePolicySendsTheRequest() {
        val net = AnsweringNetClient()
        val services = RalraTia.instance.serviceCache()!!
        val before = services.get(NetClient::class.java, RalraTia.DEFAULT_NAME)
        services.put(NetClient::class.java, RalraTia.DEFAULT_NAME, net)
        try {
            val client = RpcClient("uid", "token", "endpoint", RequestOptions.INCONSTANT)
            runBlocking { client.reportAction(ReportActionRequest(), 0, null, null, null, null).first() }
            assertTrue(net.sent)
            assertNull(net.cacheType)
        } finally {
            if (before != null) {
                services.put(NetClient::class.java, RalraTia.DEFAULT_NAME, before)
            } else {
                @Suppress("UNCHECKED_CAST")
                (services.cache[NetClient::class.java] as MutableMap<String, Any>?)?.remove(RalraTia.DEFAULT_NAME)
            }
        }
    }
}
