/*
 * Executes one request under its timeout. handle runs the routed call inside withTimeout and turns
 * a timeout into an error Response2. doRequest sends params, controller and body through the
 * Reporter service, records connection info on the session, decodes the optional response control
 * block, notifies listeners and maps its fields into the returned Response2.
 */
package app.request

import android.util.Base64
import app.event.NotifyListener
import app.filter.AppLogger
import app.gson.GsonHolder
import app.locator.ResourceHelper
import app.net2.SessionRegistry
import app.rpc.EncodeType
import app.rpc.Request2
import app.rpc.RequestHandler
import app.rpc.Response2
import app.service.Reporter
import app.text.AppHelper
import com.alnera.lib.scommon.CompressType
import com.alnera.lib.scommon.RspNotifyControl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import app.socket.MessageLogFilter
import app.text.StringFieldAppender

class RequestExecutor : RequestHandler {

    val tag = AppHelper.decode("Req(ues)tIn*ter+cep,tor")

    /**
     * The Reporter is looked up through ServiceProvider on first access only, then reused by every
     * doRequest call.
     */
    @JvmField
    val lazyService = lazy(ServiceProvider)

    override suspend fun handle(chain: InterceptorChain): Response2 {
        val request = chain.request
        val result = try {
            // RouteCoroutine is this block's body: PERSISTENT requests go over the persistent
            // connection, every other connection type through doRequest.
            withTimeout(request.timeoutMs, RouteCoroutine(request, this, chain, null) as suspend CoroutineScope.() -> Response2)
        } catch (e: TimeoutCancellationException) {
            // Only a timeout becomes null here; other exceptions from the block propagate to the
            // caller.
            null
        }
        if (result != null) {
            return result
        }
        AppLogger.logInfo(
            tag,
            AppHelper.decode("tas(k i)d") + chain.id() + AppHelper.decode(" ti(meo)ut *!")
        )
        val builder = StringBuilder()
        builder.append(AppHelper.decode("req(ues)t(s*erv+ice,:"))
        MessageLogFilter.appendTexts(builder, request.controller.service, ", m(eth)od:")
        MessageLogFilter.appendTexts(builder, request.controller.method, ") i(n ")
        val appendedStr = StringFieldAppender.append(builder, request.timeoutMs, "ms (tim)eou*t!")
        // A timed-out request still returns a response, with netCode 100002, a message naming
        // service, method and timeout, and the request's seqId.
        return Response2(
            netCode = 100002,
            netMessage = appendedStr,
            seqId = request.controller.seqId
        )
    }

    suspend fun doRequest(
        id: Long,
        request: Request2
    ): Response2 {
        with(request) {
            // One encoder serves both the params bytes and the controller bytes, so both get the
            // same PROTOBUF handling.
            val encoder = PayloadEncoder(this@RequestExecutor, request)

            // 发送请求
            val response = lazyService.value.sendBatch(
                connectionUrl,
                publicParams,
                options,
                encoder(params.encoder(params, options)),
                encoder(request.controller.encoder(request.controller, options)),
                body
            )
            // 为请求信息添加连接信息
            SessionRegistry.sessions[id]?.listener = response.requestConnectInfo
            // These stay null when the response has no control block, so the defaults below apply:
            // code -1, serverTime 0 and no compression.
            var serverTime: Long? = null
            var outerMsg: String? = null
            var headers: Map<String, String>? = null
            var encrypt: String? = null
            var nowMs: Long? = null
            var compressType: CompressType? = null
            // 处理响应数据
            response.responseControl?.let { data ->
                val rd = when (options) {
                    EncodeType.PROTOBUF -> {
                        // Both branches first read the control bytes as text and Base64-decode
                        // them without line wrapping; PROTOBUF then parses the bytes with the wire
                        // adapter, while JSON parses them as a string through Gson.
                        RspNotifyControl.ADAPTER.decode(Base64.decode(data.decodeToString(), Base64.NO_WRAP))
                    }

                    EncodeType.JSON -> {
                        Base64.decode(data.decodeToString(), Base64.NO_WRAP).decodeToString().let {
                            GsonHolder.gson
                                .getAdapter(RspNotifyControl::class.java).fromJson(it)
                        }
                    }
                }
                //通知业务层
                ResourceHelper.requireService(NotifyListener::class.java)
                    .onNotify(rd)
                // Note the mapping: the result code feeds Response2.code, the toast msg feeds
                // headers and ts_ms feeds serverTime.
                serverTime = rd.result?.code
                outerMsg = rd.result?.message
                headers = rd.toast?.msg
                encrypt = rd.encrypt
                nowMs = rd.ts_ms
                compressType = rd.compress
            }
            return Response2(
                netCode = response.code,
                netMessage = response.message,
                code = serverTime ?: -1L,
                message = outerMsg,
                headers = headers,
                body = response.responseBody,
                encrypt = encrypt,
                compressType = compressType ?: CompressType.COMPRESS_TYPE_NONE,
                serverTime = nowMs ?: 0,
                seqId = controller.seqId
            )
        }
    }

    private object ServiceProvider : () -> Reporter {
        override fun invoke(): Reporter {
            return ResourceHelper.requireService(Reporter::class.java)
        }
    }
}
