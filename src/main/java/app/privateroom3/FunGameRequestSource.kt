/*
 * Wraps one callback-based NetClient request in a cold Flow, so each collection sends the encoded
 * JoinRoomRequest once and emits one ApiResponse holding the decoded MessageIdResponse. A failed
 * request fails the Flow with a NetException, and a body that cannot be decoded fails it with the
 * decoding error. The constructor values are passed into every call, and the per-call options fall
 * back to the class-level retryPolicy. Cancelling the collector cancels the underlying network
 * job.
 */
package app.privateroom3

import app.filter.AppLog
import app.filter.LogConstants
import app.locator.Services
import app.net3.AdapterRegistry
import app.net3.ApiResponse
import app.rpc.CachePolicy
import app.rpc.RequestOptions
import app.net.NetClient
import app.text.StringDecoder
import com.alnera.lib.wire.publish.NetException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The constructor values go into sendRequest under other parameter names: appId as method, baseUrl
 * as moduleName and token as requestUrl. appId is also used for adapter registration.
 */
class FunGameRequestSource(
    val appId: String,
    val baseUrl: String,
    val token: String,
    val retryPolicy: RequestOptions?
) : ImageLoader {
    /**
     * Nothing is sent until the Flow is collected, and each collection sends a new request. The
     * Flow emits exactly one value and then completes, or it throws. When parameter is null,
     * retryPolicy is used, and both may be null.
     */
    override fun requestAsFlow(
        message: JoinRoomRequest,
        urlLevel: Int,
        parameter: RequestOptions?,
        timeoutMillis: Long?,
        cachePolicy: CachePolicy?,
        path: String?
    ): Flow<ApiResponse<MessageIdResponse>> = flow {
        // Bridges the callback-based network call into a single suspending result.
        val response = suspendCancellableCoroutine<ApiResponse<MessageIdResponse>> { continuation ->
            if (LogConstants.enabled) {
                AppLog.logInfo(
                    StringDecoder.decode("Roo(mMe)ssa*ge"),
                    StringDecoder.decode("Sen(dRo)omM*ess+age, re-que.ste/d: ") + message
                )
                // Adapter registration sits inside the logging check, so it runs only when
                // LogConstants.enabled is true.
                AdapterRegistry.register(
                    appId,
                    StringDecoder.decode("Roo(mMe)ssa*ge.+Sen,dRo-omM.ess/age"),
                    JoinRoomRequest.ADAPTER,
                    MessageIdResponse.ADAPTER
                )
            }
            // The returned job is kept only so that the cancellation handler below can cancel it.
            // For example, with parameter = null and a non-null retryPolicy, the request goes out
            // with retryPolicy as its options.
            val job = Services.ResourceHelper.requireService(NetClient::class.java).sendRequest(
                moduleName = baseUrl,
                requestUrl = token,
                rpcRequest = parameter ?: retryPolicy,
                method = appId,
                param = StringDecoder.decode("Roo(mMe)ssa*ge.+Sen,dRo-omM.ess/age"),
                rpcReason = urlLevel,
                body = message.encode(),
                timeoutMillis = timeoutMillis,
                cacheType = cachePolicy,
                traceId = path) { result ->
                if (result.isSuccess()) {
                    val body = result.body
                    // A null body decodes to null, and the response then carries an empty
                    // MessageIdResponse instead.
                    val decoded = try {
                        if (body != null) MessageIdResponse.ADAPTER.decode(body) else null
                    } catch (e: Exception) {
                        continuation.resumeWithException(e)
                        // The early return keeps the resume below from running after
                        // resumeWithException, because a second resume of the same continuation
                        // throws IllegalStateException.
                        return@sendRequest
                    }
                    continuation.resume(
                        ApiResponse(
                            decoded ?: MessageIdResponse(),
                            result.headers,
                            result.serverTime,
                            result.seqId
                        )
                    )
                    // The response is logged after resume, so the log line may appear after the
                    // collector has already received the value.
                    if (LogConstants.enabled) {
                        AppLog.logInfo(
                            StringDecoder.decode("Roo(mMe)ssa*ge"),
                            StringDecoder.decode("Sen(dRo)omM*ess+age, re-spo.nse/: ") + decoded
                        )
                    }
                } else {
                    // Failures are logged whatever the LogConstants.enabled setting is.
                    AppLog.logError(
                        StringDecoder.decode("Roo(mMe)ssa*ge"),
                        StringDecoder.decode("Sen(dRo)omM*ess+age, re-spo.nse/: ") + result
                    )
                    // The exception carries both the transport-level code and message and the
                    // server-level code and message, plus headers, raw body and seqId.
                    continuation.resumeWithException(
                        NetException(
                            result.netCode,
                            result.netMessage,
                            result.code,
                            result.message,
                            result.headers,
                            result.body,
                            result.seqId
                        )
                    )
                }
            }
            // The handler is registered after sendRequest returns, so it can reach the job. It
            // logs a warning and then cancels the request.
            continuation.invokeOnCancellation {
                AppLog.logWarning(
                    StringDecoder.decode("Roo(mMe)ssa*ge"),
                    StringDecoder.decode("Sen(dRo)omM*ess+age, wa-s c.anc/ele0d")
                )
                job.cancel(null)
            }
        }
        // Emitting outside suspendCancellableCoroutine keeps the collector's work out of the
        // network callback.
        emit(response)
    }
}
