/*
 * Performs one gift request as a suspending call and emits the single resulting ApiResponse to the
 * collector. The coroutine suspends until InviteAudienceResponseHandler resumes the continuation
 * it is given, and emit runs only after that. When logging is enabled, the request is logged and
 * the request and response adapters are registered under the channel base URL before anything is
 * sent.
 */
package app.live.proto

import app.net3.AdapterRegistry
import app.net3.ApiResponse
import app.filter.AppLogger
import app.filter.LogConstants
import app.locator.Services
import app.net.NetClient
import app.rpc.CachePolicy
import app.rpc.RequestOptions
import app.text.StringDecoder
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun FlowCollector<ApiResponse<EmptyRequest>>.giftRequest(
    liveGift: LiveGiftRequest,
    channel: ChannelFlowClient,
    options: RequestOptions?,
    type: Int,
    extra: Long?,
    cachePolicy: CachePolicy,
    cacheKey: String
) {
    val call = suspendCancellableCoroutine<ApiResponse<EmptyRequest>> { continuation ->
        // Logs the request and registers its adapters when enabled
        if (LogConstants.enabled) {
            val logTag =
                StringDecoder.decode("Liv(eCo)re")
            AppLogger.logInfo(
                logTag,
                StringDecoder.decode("Inv(ite)Aud*ien+ceG,ive-Sup.erL/uck0yGi1ft 2req3ues4ted5: ") + liveGift
            )
            val logScope =
                StringDecoder.decode("Liv(eCo)re.*Inv+ite,Aud-ien.ceG/ive0Sup1erL2uck3yGi4ft")
            AdapterRegistry.register(
                channel.baseUrl,
                logScope,
                LiveGiftRequest.ADAPTER,
                EmptyRequest.ADAPTER
            )
        }
        val client = Services.requireService(NetClient::class.java)
        // Explicit options take precedence, and a null options falls back to the channel's
        // defaultOptions. The request body is the Wire encoding of liveGift.
        val apiCall = client.sendRequest(
            channel.appId,
            channel.appKey,
            options ?: channel.defaultOptions,
            channel.baseUrl,
            StringDecoder.decode("Liv(eCo)re.*Inv+ite,Aud-ien.ceG/ive0Sup1erL2uck3yGi4ft"),
            type,
            liveGift.encode(),
            null,
            extra,
            cachePolicy,
            cacheKey,
            InviteAudienceResponseHandler(continuation)
        )
        // If the waiting coroutine is cancelled, the in-flight apiCall is cancelled with it.
        continuation.invokeOnCancellation { apiCall.cancel() }
    }
    emit(call)
}
