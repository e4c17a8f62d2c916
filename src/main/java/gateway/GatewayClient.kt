/*
 * Bridges a callback-based network call into a Kotlin Flow. Each collection encodes the
 * CurrencyConversion request, sends it through the NetClient found in Services, and suspends until
 * the callback resumes the coroutine. A successful reply is decoded into a GatewayBalance and
 * wrapped with the headers, server time and sequence id. A failure is turned into a NetException
 * and handed to ErrorDispatcher together with the continuation. Cancelling the collector cancels
 * the pending call.
 */
package gateway

import app.error.ErrorDispatcher
import app.filter.AppLogger
import app.filter.LogConstants
import app.locator.Services
import app.net3.AdapterRegistry as ApiCodec
import app.net3.ApiResponse
import app.net.NetClient
import app.rpc.CachePolicy
import app.rpc.RequestOptions
import app.text.StringDecoder
import com.alnera.lib.wire.publish.NetException
import exchange.CurrencyConversion
import exchange.ExchangeBalance as GatewayBalance
import exchange.GatewayService
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Sends one request through [NetClient] and emits the decoded reply as a single flow item.
 */
class GatewayClient(
    val appId: String,
    val serviceName: String,
    val methodName: String,
    val defaultOptions: RequestOptions?
) : GatewayService {

    /**
     * The flow is cold, so every collect sends a new request and emits at most one value. Per-call
     * options take precedence over defaultOptions.
     */
    override fun fetchGatewayInfo(
        request: CurrencyConversion,
        requestSeqId: Int,
        options: RequestOptions?,
        timeoutMs: Long?,
        cachePolicy: CachePolicy?,
        traceId: String?
    ): Flow<ApiResponse<GatewayBalance>> = flow {
        val response = suspendCancellableCoroutine<ApiResponse<GatewayBalance>> { cont ->
            if (LogConstants.enabled) {
                AppLogger.logInfo(
                    StringDecoder.decode("Exc(han)ge"),
                    StringDecoder.decode("Get(Exc)han*geC+onf,ig -req.ues/ted0: ") + request
                )
                // Register adapters
                ApiCodec.register(
                    appId,
                    StringDecoder.decode("Exc(han)ge.*Get+Exc,han-geC.onf/ig"),
                    CurrencyConversion.ADAPTER,
                    GatewayBalance.ADAPTER
                )
            }
            // The client is looked up on every call rather than stored, so it comes from whatever
            // Services holds at send time.
            val client = Services.require(NetClient::class.java)
            val body = request.encode()
            val call = client.sendRequest(
                moduleName = serviceName,
                requestUrl = methodName,
                rpcRequest = options ?: defaultOptions,
                method = appId,
                param = StringDecoder.decode("Exc(han)ge.*Get+Exc,han-geC.onf/ig"),
                rpcReason = requestSeqId,
                body = body,
                timeoutMillis = timeoutMs,
                cacheType = cachePolicy,
                traceId = traceId
            ) { result ->
                if (result.isSuccess) {
                    // A decode failure resumes the coroutine with the exception and returns early,
                    // so the resume below is not called a second time for the same continuation.
                    val decoded = try {
                        result.body?.let { GatewayBalance.ADAPTER.decode(it) }
                    } catch (e: Exception) {
                        cont.resumeWithException(e)
                        return@sendRequest
                    }
                    // A success without a body yields a default GatewayBalance instead of null, so
                    // collectors always receive a non-null body.
                    cont.resume(
                        ApiResponse(
                            body = decoded ?: GatewayBalance(),
                            headers = result.headers,
                            timestamp = result.serverTime,
                            sequenceId = result.seqId
                        )
                    )
                    if (LogConstants.enabled) {
                        AppLogger.logInfo(
                            StringDecoder.decode("Exc(han)ge"),
                            StringDecoder.decode("Get(Exc)han*geC+onf,ig -res.pon/se:0 ") + decoded
                        )
                    }
                } else {
                    AppLogger.logError(
                        StringDecoder.decode("Exc(han)ge"),
                        StringDecoder.decode("Get(Exc)han*geC+onf,ig -res.pon/se:0 ") + result
                    )
                    // The continuation is passed along, so completing the coroutine in this branch
                    // is left to the dispatcher.
                    ErrorDispatcher.dispatch(
                        NetException(
                            netCode = result.netCode,
                            netMessage = result.netMessage,
                            code = result.code,
                            bizMessage = result.message,
                            toast = result.headers,
                            extraData = result.body,
                            seqId = result.seqId
                        ),
                        cont
                    )
                }
            }
            // Runs if the collector is cancelled while waiting; it logs a warning and cancels the
            // pending network call.
            cont.invokeOnCancellation {
                AppLogger.logWarn(
                    StringDecoder.decode("Exc(han)ge"),
                    StringDecoder.decode("Get(Exc)han*geC+onf,ig -was. ca/nce0led")
                )
                call.cancel(null)
            }
        }
        // Emission happens after the suspension ends, outside the callback, because a flow must
        // emit from its collecting coroutine.
        emit(response)
    }
}
