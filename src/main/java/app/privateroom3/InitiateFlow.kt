/*
 * Turns one Initiate RPC into a cold Flow that emits exactly one ApiResponse<InitiateRsp> per
 * collection and then completes; collecting twice sends two requests. The request is encoded and
 * sent through the NetClient service, and the coroutine stays suspended until
 * InitiateResponseCallback resumes it with a decoded response or a failure. Cancelling the
 * collector cancels the call through InitiateCancelHandler.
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

public class InitiateFlow(
    private val request: InitiateReq,
    private val client: RpcClient,
    private val options: RequestOptions?,
    private val kind: Int,
    private val userId: Long?,
    private val cachePolicy: CachePolicy?,
    private val token: String?
) {
    public fun asFlow(): Flow<ApiResponse<InitiateRsp>> = flow {
        val response = suspendCancellableCoroutine<ApiResponse<InitiateRsp>> { continuation ->
            if (LogConstants.enabled) {
                val tag = AppLogger.logger
                AppLogger.logInfo(removeMarkers("Pri(vat)eRo*om"), removeMarkers("Ini(tia)te *req+ues,ted-: ") + request)
                val registry = AdapterRegistry.registry
                AdapterRegistry.register(client.endpoint, removeMarkers("Pri(vat)eRo*om.+Ini,tia-te"), InitiateReq.ADAPTER, InitiateRsp.ADAPTER)
            }
            // sendRequest receives the callback that will resume this continuation and returns a
            // Job for the call; options replaces client.config only when it is non-null.
            val call = ResourceHelper.requireService(NetClient::class.java).sendRequest(
                client.userId,
                client.token,
                options ?: client.config,
                client.endpoint,
                removeMarkers("Pri(vat)eRo*om.+Ini,tia-te"),
                kind,
                request.encode(),
                null,
                userId,
                cachePolicy,
                token,
                InitiateResponseCallback(continuation)
            )
            // This must follow sendRequest so the handler can hold the call's Job; if the
            // continuation is already cancelled by this point, the handler runs at once.
            continuation.invokeOnCancellation(InitiateCancelHandler(call))
        }
        emit(response)
    }
}
