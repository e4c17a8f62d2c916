/*
 * Requests a recommended-title list for a room theme and emits the single wrapped response. The
 * encoded RoomThemeMessage is sent through NetClient with a RecommendTitlesResponseHandler built
 * from the continuation. That handler resumes the suspension, while RecommendTitlesCancelHandler
 * cancels the returned Job if the collector's coroutine is cancelled first.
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
public suspend fun FlowCollector<ApiResponse<RecommendTitleListRsp>>.recommendTitlesFlow(
    message: RoomThemeMessage,
    rpc: RpcClient,
    options: RequestOptions?,
    flags: Int,
    timeoutMillis: Long?,
    cachePolicy: CachePolicy?,
    cacheKey: String?
) {
    val raw = suspendCancellableCoroutine { continuation ->
        if (LogConstants.enabled) {
            AppLogger.logInfo("Pri(vat)eRo*om".clean(), "Get(Rec)omm*end+Tit,leL-ist. re/que0ste1d: ".clean() + message)
            // Registration happens only when logging is on, and its name string matches the param
            // sent below.
            AdapterRegistry.register(
                rpc.endpoint,
                "Pri(vat)eRo*om.+Get,Rec-omm.end/Tit0leL1ist".clean(),
                RoomThemeMessage.ADAPTER,
                RecommendTitleListRsp.ADAPTER,
            )
        }
        // A null options argument means rpc.config is used.
        val resolvedOptions = options ?: rpc.config
        val netClient = Services.requireService(NetClient::class.java)
        val payload = message.encode()
        // The timeout, cache policy and cache key go through unchanged and may be null; no
        // defaults are applied here.
        val call = netClient.sendRequest(
            moduleName = rpc.userId,
            requestUrl = rpc.token,
            rpcRequest = resolvedOptions,
            method = rpc.endpoint,
            param = "Pri(vat)eRo*om.+Get,Rec-omm.end/Tit0leL1ist".clean(),
            rpcReason = flags,
            body = payload,
            timeoutMillis = timeoutMillis,
            cacheType = cachePolicy,
            traceId = cacheKey,
            callback = RecommendTitlesResponseHandler(continuation)
        )
        // Registering on an already-cancelled continuation runs the handler immediately, so a
        // cancellation that arrives during sendRequest still reaches the Job.
        continuation.invokeOnCancellation(RecommendTitlesCancelHandler(call))
    }
    // Skipped when the handler resumes with an exception, which then propagates to the collector.
    emit(raw)
}
