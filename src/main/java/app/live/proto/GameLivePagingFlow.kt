/*
 * Turns a callback-based network call into a suspending step. collect sends one encoded
 * GamePageRequest through the NetClient service and suspends until GameLiveResponseHandler resumes
 * it, then emits the one ApiResponse<LiveRoomPage> to the collector. If the waiting coroutine is
 * cancelled, GameLiveCancelHandler cancels the call that was returned.
 */
package app.live.proto

import app.filter.AppLogger
import app.live.proto.ChannelFlowClient.GameLiveCancelHandler
import app.live.proto.ChannelFlowClient.GameLiveResponseHandler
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
 * Every field is read-only, so each call to collect sends a new request built from the same
 * values.
 */
class GameLivePagingFlow(
    private val request: GamePageRequest,
    private val chain: CallStateTransferChain,

    private val options: RequestOptions?,
    private val page: Int,
    private val cursor: Long?,
    private val cachePolicy: CachePolicy,
    private val token: String?
) {
    suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<ApiResponse<LiveRoomPage>>) {
        // If the handler resumes with an exception, this line throws it and collect emits nothing.
        val api = suspendCancellableCoroutine<ApiResponse<LiveRoomPage>> { c ->
            if (LogConstants.enabled) {
                AppLogger.logInfo(AppHelper.removeMarkers("Liv(eCo)re"), AppHelper.removeMarkers("Gam(eLi)veP*agi+ng ,req-ues.ted/: ") + request)
                // Adapters are registered only when logging is enabled, together with the request
                // log.
                AdapterRegistry.register(chain.baseUrl, AppHelper.removeMarkers("Liv(eCo)re.*Gam+eLi,veP-agi.ng"), GamePageRequest.ADAPTER, LiveRoomPage.ADAPTER)
            }
            // The parameter after the request body keeps its default value
            val call = ResourceHelper.requireService(NetClient::class.java).sendRequest(
                chain.appId,
                chain.appKey,
                options ?: chain.defaultOptions,
                chain.baseUrl,
                AppHelper.removeMarkers("Liv(eCo)re.*Gam+eLi,veP-agi.ng"),
                page,
                request.encode(),
                timeoutMillis = cursor,
                cacheType = cachePolicy,
                traceId = token,
                callback = GameLiveResponseHandler(c))
            // Registered after sendRequest so that the handler has the call Job to cancel.
            c.invokeOnCancellation(GameLiveCancelHandler(call))
        }
        collector.emit(api)
    }
}
