package app.privateroom3

import app.filter.AppLogger
import app.filter.LogConstants
import app.locator.Services
import app.net3.AdapterRegistry
import app.net3.ApiResponse
import app.remote.RpcService
import app.rpc.CachePolicy
import app.rpc.RequestOptions
import app.text.AppHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until the callback delivers one response, then emits it once to this collector. A
 * second callback would resume twice, which throws.
 */
internal suspend fun FlowCollector<ApiResponse>.handleRequest(
    request: RequestMessage,
    rpcClient: RpcClient,
    retryCount: Int,
    customConfig: RequestOptions?,
    requestId: Long?,
    cachePolicy: CachePolicy?,
    tag: String?
) {
    suspendCancellableCoroutine<ApiResponse> { continuation ->
        // 注册适配器
        if (LogConstants.isDebug) {
            AppLogger.d(
                AppHelper.decode("Pri(vat)eRo*om"),
                AppHelper.decode("Han(dle)Fun*Gam+eRe,sul-t r.equ/est0ed:1 ") + request
            )

            // Registers the adapters only in debug builds, and before the request is sent.
            AdapterRegistry.register(
                rpcClient.endpoint,
                AppHelper.decode("Pri(vat)eRo*om.+Han,dle-Fun.Gam/eRe0sul1t"),
                RequestMessage.ADAPTER,
                EmptyMessage.ADAPTER
            )
        }

        val client = Services.get(RpcService::class.java)
        val bytes = request.encode()
        val call = client.sendRequest(
            service = rpcClient.userId,
            method = rpcClient.token,
            data = customConfig ?: rpcClient.config,
            path = rpcClient.endpoint,
            pathParams = AppHelper.decode("Pri(vat)eRo*om.+Han,dle-Fun.Gam/eRe0sul1t"),
            sequence = retryCount,
            body = bytes,
            timeout = requestId,
            caching = cachePolicy,
            callback = tag,
            callbackData = { continuation.resume(it) }
        )

        // Cancelling the collecting coroutine cancels the underlying call, so the callback is not
        // left pending.
        continuation.invokeOnCancellation { call.cancel() }
    }.also {
        // Emits after resumption, because the non-suspending callback lambda cannot call emit
        // itself.
        emit(it)
    }
}
