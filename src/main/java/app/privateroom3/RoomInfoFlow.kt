/*
 * Fetches room information for a RoomInfoReq and emits the wrapped RoomInfoMessage response. The
 * request is encoded and sent through NetClient inside suspendCancellableCoroutine.
 * RoomInfoResponseHandler receives the continuation and resumes it. RoomInfoCancelHandler links
 * the coroutine's cancellation to the Job that sendRequest returns.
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
public suspend fun FlowCollector<ApiResponse<RoomInfoMessage>>.roomInfoFlow(
    message: RoomInfoReq,
    rpc: RpcClient,
    options: RequestOptions?,
    flags: Int,
    timeoutMillis: Long?,
    cachePolicy: CachePolicy?,
    cacheKey: String?
) {
    val raw = suspendCancellableCoroutine { continuation ->
        if (LogConstants.enabled) {
            AppLogger.logInfo("Pri(vat)eRo*om".clean(), "Get(Roo)mIn*fo +req,ues-ted.: ".clean() + message)
            // Done only when logging is enabled; it uses the same cleaned name string as the
            // request's param.
            AdapterRegistry.register(
                rpc.endpoint,
                "Pri(vat)eRo*om.+Get,Roo-mIn.fo".clean(),
                RoomInfoReq.ADAPTER,
                RoomInfoMessage.ADAPTER,
            )
        }
        // The options argument takes precedence over rpc.config when it is non-null.
        val resolvedOptions = options ?: rpc.config
        val netClient = Services.requireService(NetClient::class.java)
        // Encoding runs before sending, so an encode failure throws out of the flow and no request
        // goes out.
        val payload = message.encode()
        val call = netClient.sendRequest(
            moduleName = rpc.userId,
            requestUrl = rpc.token,
            rpcRequest = resolvedOptions,
            method = rpc.endpoint,
            param = "Pri(vat)eRo*om.+Get,Roo-mIn.fo".clean(),
            rpcReason = flags,
            body = payload,
            timeoutMillis = timeoutMillis,
            cacheType = cachePolicy,
            traceId = cacheKey,
            callback = RoomInfoResponseHandler(continuation)
        )
        // The cancel handler needs the Job, so it can only be installed after sendRequest returns;
        // kotlinx runs it at once if cancellation already happened.
        continuation.invokeOnCancellation(RoomInfoCancelHandler(call))
    }
    // Emits exactly once, and only when the continuation resumed with a value rather than an
    // exception.
    emit(raw)
}
