package app.group

import app.net3.AdapterRegistry
import app.net3.ApiResponse
import app.coroutines.dispatch
import app.locator.ResourceHelper
import app.filter.AppLogger
import app.log.LogConfig
import app.net.NetClient
import app.rpc.CachePolicy
import app.rpc.RequestOptions
import app.rpc.Response2
import app.text.AppHelper
import com.alnera.lib.wire.publish.NetException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Holds the credentials and default endpoint shared by each request class below; each request
 * class turns one network call into a suspend step that emits exactly one response.
 */
class GroupRemoteSource(
    val clientId: String, val clientSecret: String,
    val accountKey: String, val endpoint: RequestOptions
) {
    /** Cancels the pending network call once the waiting coroutine is cancelled. */
    class CancelHandler(val call: Job) : (Throwable?) -> Unit {
        override fun invoke(cause: Throwable?) {
            AppLogger.logWarn(
                AppHelper.removeMarkers("Cha(tGr)oup"),
                AppHelper.removeMarkers("Qui(tGr)oup* wa+s c,anc-ele.d")
            )
            // Stops the in-flight call so no network work continues for a coroutine that is no
            // longer waiting.
            call.cancel(null)
        }
    }

    /** Resumes the waiting coroutine with the decoded response, or fails it with a [NetException]. */
    class ResponseCallback(val continuation: CancellableContinuation<ApiResponse<EmptyResponse>>) :
        (Response2) -> Unit {
        override fun invoke(response: Response2) {
            if (response.isSuccess) {
                // A missing body gives null and falls back to a default EmptyResponse below, so a
                // successful call always carries a value; malformed bytes throw here, before
                // resume.
                val data = response.data?.let { EmptyResponse.ADAPTER.decode(it) }
                continuation.resume(
                    ApiResponse(
                        data ?: EmptyResponse(),
                        response.headers,
                        response.serverTime,
                        response.seqId
                    )
                )

                // Logged after resume and only when LogConfig.debug is set, so logging never
                // delays the caller.
                if (LogConfig.debug) AppLogger.logInfo(
                    AppHelper.removeMarkers("Cha(tGr)oup"),
                    AppHelper.removeMarkers("Qui(tGr)oup* re+spo,nse-: ") + data
                )
            } else {
                AppLogger.logError(
                    AppHelper.removeMarkers("Cha(tGr)oup"),
                    AppHelper.removeMarkers("Qui(tGr)oup* re+spo,nse-: ") + response
                )
                // Transport-level (netCode, netMessage) and application-level (code, message)
                // details, plus the raw data, are all passed on so callers can tell the two kinds
                // of failure apart.
                dispatch(
                    NetException(
                        response.netCode,
                        response.netMessage,
                        response.code,
                        response.message,
                        response.headers,
                        response.data,
                        response.seqId
                    ), continuation
                )
            }
        }
    }

    inner class SecondGroupRequestFlow(
        val message: GroupIdRequest,
        val options: RequestOptions?,
        private val seqId: Int,
        private val serverTime: Long?,
        private val cachePolicy: CachePolicy,
        private val cacheKey: String
    ) {
        suspend operator fun invoke(collector: FlowCollector<ApiResponse<EmptyResponse>>) {
            // Suspends until ResponseCallback resumes or fails the continuation, so the collector
            // gets exactly one value or an exception.
            val data = suspendCancellableCoroutine<ApiResponse<EmptyResponse>> { continuation ->
                if (LogConfig.debug) {
                    AppLogger.logInfo(
                        AppHelper.removeMarkers("Cha(tGr)oup"),
                        AppHelper.removeMarkers("Qui(tGr)oup* re+que,ste-d: ") + message
                    )
                    // Adapter registration happens only with LogConfig.debug set, alongside the
                    // request log.
                    AdapterRegistry.register(
                        accountKey,
                        AppHelper.removeMarkers("Cha(tGr)oup*.Qu+itG,rou-p"),
                        GroupIdRequest.ADAPTER,
                        EmptyResponse.ADAPTER
                    )
                }

                val netClient = ResourceHelper.requireService(NetClient::class.java)
                val bodyBytes = message.encode()
                // Per-call options take precedence over the endpoint given to the constructor.
                val call = netClient.send(
                    clientId, clientSecret,
                    options ?: endpoint,
                    accountKey, AppHelper.removeMarkers("Cha(tGr)oup*.Qu+itG,rou-p"), seqId, bodyBytes,
                    serverTime = serverTime, cachePolicy = cachePolicy, cacheKey = cacheKey,
                    callback = ResponseCallback(continuation)
                )

                // Registered after send so the handler has the call to cancel; if the coroutine is
                // already cancelled, kotlinx runs the handler at once.
                continuation.invokeOnCancellation(CancelHandler(call))
            }
            // Emitting outside the suspend block runs the collector in the collecting coroutine,
            // not inside the network callback.
            collector.emit(data)
        }
    }

    inner class GroupRequestFlow(
        val message: MuteGroupRequest,
        val options: RequestOptions?,
        private val seqId: Int,
        private val serverTime: Long?,
        private val cachePolicy: CachePolicy,
        private val cacheKey: String
    ) {
        suspend operator fun invoke(collector: FlowCollector<ApiResponse<MuteGroupResponse>>) {
            // Same pattern as SecondGroupRequestFlow, for MuteGroupRequest and MuteGroupResponse.
            val data = suspendCancellableCoroutine<ApiResponse<MuteGroupResponse>> { continuation ->
                if (LogConfig.debug) {
                    AppLogger.logInfo(
                        AppHelper.removeMarkers("Cha(tGr)oup"),
                        AppHelper.removeMarkers("Mut(eGr)oup* re+que,ste-d: ") + message
                    )
                    AdapterRegistry.register(
                        accountKey,
                        AppHelper.removeMarkers("Cha(tGr)oup*.Mu+teG,rou-p"),
                        MuteGroupRequest.ADAPTER,
                        MuteGroupResponse.ADAPTER
                    )
                }

                val netClient = ResourceHelper.requireService(NetClient::class.java)
                val bodyBytes = message.encode()
                val call = netClient.send(
                    clientId, clientSecret,
                    options ?: endpoint,
                    accountKey, AppHelper.removeMarkers("Cha(tGr)oup*.Mu+teG,rou-p"), seqId, bodyBytes,
                    serverTime = serverTime, cachePolicy = cachePolicy, cacheKey = cacheKey,
                    callback = MuteGroupCallback(continuation)
                )

                continuation.invokeOnCancellation(MuteMeGroupCancelHolder(call))
            }
            collector.emit(data)
        }
    }
}
