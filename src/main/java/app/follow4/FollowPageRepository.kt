/*
 * Fetches one follow page over the network as a cold Flow. Each collection encodes the request,
 * sends it through NetClient and suspends until the callback runs. The callback has three
 * outcomes: it resumes with the decoded response wrapped in an ApiResponse, resumes with a parse
 * exception, or hands a NetException plus the continuation to ErrorDispatcher. Cancelling the
 * collecting coroutine cancels the underlying call. Logging and adapter registration run only
 * while LogConstants.enabled is set.
 */
package app.follow4

import app.filter.AppLogger
import app.filter.LogConstants
import app.net.NetClient
import app.net3.AdapterRegistry
import app.net3.ApiResponse
import app.locator.ResourceHelper
import app.error.ErrorBus.ErrorDispatcher
import app.rpc.CachePolicy
import app.rpc.RequestOptions
import app.rpc.Response2
import app.text.AppHelper
import com.alnera.lib.wire.publish.NetException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

class FollowPageRepository(
    private val baseUrl: String,
    private val service: String,
    private val method: String,
    private val defaultOptions: RequestOptions
) : StreamService {

    override fun watchItems(
        request: FollowPageRequest,
        count: Int,
        options: RequestOptions?,
        cacheTtl: Long?,
        cachePolicy: CachePolicy?,
        requestTag: String?
    ): Flow<ApiResponse<FollowPageResponse>> = flow {
        // Bridges the callback API into suspension. The flow body pauses here until something
        // resumes this continuation.
        val response = suspendCancellableCoroutine<ApiResponse<FollowPageResponse>> { continuation ->
            if (LogConstants.enabled) {
                AppLogger.logInfo(AppHelper.removeMarkers("Fol(low"), AppHelper.removeMarkers("Lis(tFo)llo*wPa+ge ,req-ues.ted/: ") + request)
                // The request/response adapter pair is registered for baseUrl only when logging is
                // enabled, and always before the request goes out.
                AdapterRegistry.register(
                    baseUrl,
                    AppHelper.removeMarkers("Fol(low).Li*stF+oll,owP-age"),
                    FollowPageRequest.ADAPTER,
                    FollowPageResponse.ADAPTER
                )
            }
            // The client is looked up on every collection rather than stored in a field.
            val netClient = ResourceHelper.requireService(NetClient::class.java)
            val requestBytes: ByteArray = request.encode()
            // options falls back to defaultOptions when null. count, cacheTtl, cachePolicy and
            // requestTag are passed through unchanged under sendRequest's own parameter names.
            val call = netClient.sendRequest(
                    moduleName = service,
                    requestUrl = method,
                    rpcRequest = options ?: defaultOptions,
                    method = baseUrl,
                    param = AppHelper.removeMarkers("Fol(low).Li*stF+oll,owP-age"),
                    rpcReason = count,
                    body = requestBytes,
                    timeoutMillis = cacheTtl,
                    cacheType = cachePolicy,
                    traceId = requestTag
                ) { result: Response2 ->
                    if (!result.isSuccess) {
                        AppLogger.logError(AppHelper.removeMarkers("Fol(low"), AppHelper.removeMarkers("Lis(tFo)llo*wPa+ge ,res-pon.se:/ ") + result)
                        // On failure the callback doesn't resume the continuation itself. It
                        // passes the continuation to ErrorDispatcher along with a NetException
                        // built from the result's codes, messages, headers, body and seqId.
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
                            continuation
                        )
                        return@sendRequest
                    }
                    val payloadBytes = result.body
                    val decoded = try {
                        // A null body yields null here rather than an error.
                        payloadBytes?.let { FollowPageResponse.ADAPTER.decode(it) }
                    } catch (e: Exception) {
                        // A body that fails to parse ends the flow with that exception, and
                        // nothing is emitted.
                        continuation.resumeWithException(e)
                        return@sendRequest
                    }
                    // A missing body becomes a default empty response, so a successful result
                    // always emits a non-null payload.
                    val payload = decoded ?: FollowPageResponse()
                    val wrapped = ApiResponse(
                        body = payload,
                        headers = result.headers,
                        timestamp = result.serverTime,
                        sequenceId = result.seqId
                    )
                    // The coroutine is resumed before the success log runs. The log prints
                    // decoded, which is null when the body was absent.
                    continuation.resume(wrapped)
                    if (LogConstants.enabled) {
                        AppLogger.logInfo(AppHelper.removeMarkers("Fol(low"), AppHelper.removeMarkers("Lis(tFo)llo*wPa+ge ,res-pon.se:/ ") + decoded)
                    }
                }
            // Registered after the call object exists so cancellation can reach it. Cancelling the
            // collector logs a warning and cancels the network call.
            continuation.invokeOnCancellation {
                AppLogger.logWarn(AppHelper.removeMarkers("Fol(low"), AppHelper.removeMarkers("Lis(tFo)llo*wPa+ge ,was- ca.nce/led"))
                call.cancel()
            }
        }
        // Emits from the flow's own coroutine after resumption, not from inside the network
        // callback.
        emit(response)
    }
}
