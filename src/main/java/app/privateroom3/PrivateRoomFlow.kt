/*
 * Sends a report-action request as one cancellable RPC and emits its wrapped result to the
 * collector. Inside suspendCancellableCoroutine the message is encoded and sent through NetClient
 * with a callback built from the continuation. A cancel handler tied to the returned Job is then
 * installed. Emission happens once, after the continuation is resumed with a value.
 */
package app.privateroom3

import app.net3.AdapterRegistry
import app.net3.ApiResponse
import app.locator.Services
import app.log.AppLogger
import app.filter.LogConstants
import app.net.NetClient
import app.rpc.CachePolicy
import app.rpc.RequestOptions
import app.text.removeMarkers as clean
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Sends the encoded [message] through [NetClient], suspends until the call completes
 * and emits the wrapped response.
 */
public suspend fun FlowCollector<ApiResponse<EmptyMessage5>>.privateRoomFlow(
    message: ReportActionRequest,
    rpc: RpcClient,
    options: RequestOptions?,
    flags: Int,
    timeoutMillis: Long?,
    cachePolicy: CachePolicy?,
    cacheKey: String?
) {
    val raw = suspendCancellableCoroutine { continuation ->
        if (LogConstants.enabled) {
            AppLogger.logInfo("Pri(vat)eRo*om".clean(), "Ago(raR)epo*rt +req,ues-ted.: ".clean() + message)
            // Adapters are registered only when logging is enabled, under the same cleaned name
            // string that the request sends as param.
            AdapterRegistry.register(
                rpc.endpoint,
                "Pri(vat)eRo*om.+Ago,raR-epo.rt".clean(),
                ReportActionRequest.ADAPTER,
                EmptyMessage5.ADAPTER,
            )
        }
        // An explicit options argument wins; null falls back to the client's config.
        val resolvedOptions = options ?: rpc.config
        val netClient = Services.requireService(NetClient::class.java)
        // If encoding or the service lookup throws, the exception leaves the flow before any
        // request is sent.
        val payload = message.encode()
        val call = netClient.sendRequest(
            moduleName = rpc.userId,
            requestUrl = rpc.token,
            rpcRequest = resolvedOptions,
            method = rpc.endpoint,
            param = "Pri(vat)eRo*om.+Ago,raR-epo.rt".clean(),
            rpcReason = flags,
            body = payload,
            timeoutMillis = timeoutMillis,
            cacheType = cachePolicy,
            traceId = cacheKey,
            callback = AgoraReportResponseHandler(continuation)
        )
        // This runs after sendRequest returns; if the coroutine was already cancelled, kotlinx
        // invokes the handler immediately, so the Job is still cancelled.
        continuation.invokeOnCancellation(AgoraReportCancelHandler(call))
    }
    // Reached only on a normal resume; a resumed exception propagates to the collector and nothing
    // is emitted.
    emit(raw)
}
