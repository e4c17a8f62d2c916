/*
 * collect wraps a single GetLivingInfoByUid network call in a suspending function. It sends the
 * encoded request through the NetClient service, waits for LivingInfoResponseHandler to resume the
 * continuation, and then emits the ApiResponse<LiveStatus> to the collector. If the coroutine is
 * cancelled, LivingInfoCancelHandler cancels the in-flight call.
 */
package app.live.proto

import app.filter.AppLogger
import app.filter.LogConstants
import app.net.NetClient
import app.net3.AdapterRegistry
import app.net3.ApiResponse
import app.rpc.CachePolicy
import app.rpc.RequestOptions
import app.locator.ResourceHelper
import app.text.StringDecoder.AppHelper
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * cursor is passed as the timeoutMillis argument and token as traceId; both may be null.
 */
class LivingInfoFlow(
    private val request: GetLivingInfoByUidRequest,
    private val chain: CallStateTransferChain,

    private val options: RequestOptions?,

    private val page: Int,
    private val cursor: Long?,
    private val cachePolicy: CachePolicy,
    private val token: String?
) {
    suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<ApiResponse<LiveStatus>>) {
        // A decode failure or error passed through the continuation is thrown here, so emit is
        // skipped.
        val api = suspendCancellableCoroutine<ApiResponse<LiveStatus>> { c ->
            if (LogConstants.enabled) {
                AppLogger.logInfo(AppHelper.removeMarkers("Liv(eCo)re"), AppHelper.removeMarkers("Get(Liv)ing*Inf+oBy,UID- re.que/ste0d: ") + request)
                // The request log and the adapter registration both depend on
                // LogConstants.enabled.
                AdapterRegistry.register(chain.baseUrl, AppHelper.removeMarkers("Liv(eCo)re.*Get+Liv,ing-Inf.oBy/UID"), GetLivingInfoByUidRequest.ADAPTER, LiveStatus.ADAPTER)
            }
            // The parameter after the request body keeps its default value
            val call = ResourceHelper.requireService(NetClient::class.java).sendRequest(
                chain.appId,
                chain.appKey,
                options ?: chain.defaultOptions,
                chain.baseUrl,
                AppHelper.removeMarkers("Liv(eCo)re.*Get+Liv,ing-Inf.oBy/UID"),
                page,
                request.encode(),
                timeoutMillis = cursor,
                cacheType = cachePolicy,
                traceId = token,
                callback = LivingInfoResponseHandler(c))
            // Cancelling the coroutine cancels the Job that sendRequest returned.
            c.invokeOnCancellation(LivingInfoCancelHandler(call))
        }
        collector.emit(api)
    }
}
