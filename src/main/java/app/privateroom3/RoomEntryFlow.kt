/*
 * Sends a TargetUserRequest through NetClient as a suspending call and emits the resulting
 * ApiResponse to the FlowCollector. Response handling and cancellation are not written inline
 * here. EntryResponseHandler, nested in RpcClient, receives the continuation, and
 * EntryCancelHandler receives the call handle returned by sendRequest. Request options fall back
 * to rpc.config when options is null.
 */
package app.privateroom3

import app.filter.AppLogger
import app.filter.LogConstants
import app.locator.Services
import app.net3.AdapterRegistry
import app.net3.ApiResponse
import app.privateroom3.RpcClient.EntryCancelHandler
import app.privateroom3.RpcClient.EntryResponseHandler
import app.net.NetClient
import app.rpc.CachePolicy
import app.rpc.RequestOptions
import app.text.removeMarkers
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.suspendCancellableCoroutine

class RoomEntryFlow(
    private val message: TargetUserRequest,
    private val rpc: RpcClient,
    private val options: RequestOptions?,
    private val type: Int,
    private val requestId: Long?,
    private val cachePolicy: CachePolicy?,
    private val extra: String?,
) : suspend (FlowCollector<@kotlin.jvm.JvmSuppressWildcards ApiResponse<*>>) -> Unit {
    override suspend fun invoke(p1: FlowCollector<ApiResponse<*>>) {
        val flow = p1
        // The continuation is typed ApiResponse<*>, so the payload type is set by whatever
        // EntryResponseHandler resumes with. The logging-only adapter registration pairs
        // TargetUserRequest with RoomPriceInfo.
        val result = suspendCancellableCoroutine<ApiResponse<*>> { cont: CancellableContinuation<ApiResponse<*>> ->
            if (LogConstants.enabled) {
                AppLogger.logInfo("Pri(vat)eRo*om", "Ent(ry )req*ues+ted,: ".removeMarkers() + message)
                AdapterRegistry.register(
                    rpc.endpoint,
                    "Pri(vat)eRo*om.+Ent,ry".removeMarkers(),
                    TargetUserRequest.ADAPTER,
                    RoomPriceInfo.ADAPTER,
                )
            }
            val netClient = Services.requireService(NetClient::class.java)
            val callInstance = netClient.sendRequest(
                moduleName = rpc.userId,
                requestUrl = rpc.token,
                rpcRequest = options ?: rpc.config,
                method = rpc.endpoint,
                param = "Pri(vat)eRo*om.+Ent,ry".removeMarkers(),
                rpcReason = type,
                body = message.encode(),
                timeoutMillis = requestId,
                cacheType = cachePolicy,
                traceId = extra,
                callback = EntryResponseHandler(cont))
            // Attached after sendRequest so EntryCancelHandler gets the live call to cancel when
            // the coroutine is cancelled.
            cont.invokeOnCancellation(EntryCancelHandler(callInstance))
        }
        // Reached only after EntryResponseHandler resumes the continuation with a value.
        flow.emit(result)
    }
}
