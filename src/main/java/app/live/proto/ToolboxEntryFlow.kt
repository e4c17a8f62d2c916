/*
 * collect performs one GetLiveToolboxVisibleEntry call. It encodes a LiveIdRequest, sends it
 * through the NetClient service, and suspends until ToolboxEntryResponseHandler resumes it. It
 * then emits the resulting ApiResponse<ToolboxSwitchList> once. Cancelling the suspended coroutine
 * runs ToolboxEntryCancelHandler, which cancels the call.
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
 * The request fields never change, so every collect call sends the same request again.
 */
class ToolboxEntryFlow(
    private val request: LiveIdRequest,
    private val chain: CallStateTransferChain,

    private val options: RequestOptions?,

    private val page: Int,
    private val cursor: Long?,
    private val cachePolicy: CachePolicy,
    private val token: String?
) {
    suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<ApiResponse<ToolboxSwitchList>>) {
        // Errors resumed into the continuation are thrown at this point, so the collector receives
        // nothing in that case.
        val api = suspendCancellableCoroutine<ApiResponse<ToolboxSwitchList>> { c ->
            if (LogConstants.enabled) {
                AppLogger.logInfo(AppHelper.removeMarkers("Liv(eCo)re"), AppHelper.removeMarkers("Get(Liv)eTo*olb+oxV,isi-ble.Ent/ry 0req1ues2ted3: ") + request)
                // Adapters are registered only when logging is enabled.
                AdapterRegistry.register(chain.baseUrl, AppHelper.removeMarkers("Liv(eCo)re.*Get+Liv,eTo-olb.oxV/isi0ble1Ent2ry"), LiveIdRequest.ADAPTER, ToolboxSwitchList.ADAPTER)
            }
            // The parameter after the request body keeps its default value
            val call = ResourceHelper.requireService(NetClient::class.java).sendRequest(
                chain.appId,
                chain.appKey,
                options ?: chain.defaultOptions,
                chain.baseUrl,
                AppHelper.removeMarkers("Liv(eCo)re.*Get+Liv,eTo-olb.oxV/isi0ble1Ent2ry"),
                page,
                request.encode(),
                timeoutMillis = cursor,
                cacheType = cachePolicy,
                traceId = token,
                callback = ToolboxEntryResponseHandler(c))
            // The Job returned by sendRequest is cancelled when the coroutine is cancelled.
            c.invokeOnCancellation(ToolboxEntryCancelHandler(call))
        }
        collector.emit(api)
    }
}
