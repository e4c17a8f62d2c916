/*
 * Wraps one heartbeat RPC in a cold Flow: each collection encodes the request, sends it through
 * the NetClient service and suspends until the callback resumes the continuation. It then emits
 * that single ApiResponse and completes. Every constructor value is passed straight to
 * sendRequest, and options falls back to client.config when it is null. The Job returned by
 * sendRequest is handed to a cancellation handler, which runs if the collecting coroutine is
 * cancelled while the call is still pending.
 */
package app.privateroom3

import app.filter.AppLogger
import app.filter.LogConstants
import app.locator.ResourceHelper
import app.net.NetClient
import app.net3.AdapterRegistry
import app.net3.ApiResponse
import app.rpc.CachePolicy
import app.rpc.RequestOptions
import app.text.removeMarkers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

public class HeartbeatFlow(
    private val request: CallHeartbeatRequest,
    private val client: RpcClient,
    private val options: RequestOptions?,
    private val kind: Int,
    private val userId: Long?,
    private val cachePolicy: CachePolicy?,
    private val token: String?
) {
    public fun asFlow(): Flow<ApiResponse<HeartbeatResponse>> = flow {
        val response = suspendCancellableCoroutine<ApiResponse<HeartbeatResponse>> { continuation ->
            if (LogConstants.enabled) {
                val tag = AppLogger.logger
                AppLogger.logInfo(removeMarkers("Pri(vat)eRo*om"), removeMarkers("Hea(rtb)eat* re+que,ste-d: ") + request)
                val registry = AdapterRegistry.registry
                // Adapters are registered only when logging is enabled, so with logging off
                // nothing is registered here for this endpoint and method name.
                AdapterRegistry.register(client.endpoint, removeMarkers("Pri(vat)eRo*om.+Hea,rtb-eat"), CallHeartbeatRequest.ADAPTER, HeartbeatResponse.ADAPTER)
            }
            val call = ResourceHelper.requireService(NetClient::class.java).sendRequest(
                client.userId,
                client.token,
                options ?: client.config,
                client.endpoint,
                removeMarkers("Pri(vat)eRo*om.+Hea,rtb-eat"),
                kind,
                request.encode(),
                null,
                userId,
                cachePolicy,
                token,
                ResponseCallback(continuation)
            )
            continuation.invokeOnCancellation(CancelHandler(call))
        }
        emit(response)
    }
}
