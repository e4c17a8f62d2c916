/*
 * Sends a RelationTokenRequest through NetClient and emits the decoded
 * ApiResponse<RelationInfoMessage> once per collection. The request is built from the
 * RelationClient fields, with options falling back to relation.config. Unlike the other flows
 * here, the reply and cancellation are not handled by inline lambdas. They are handled by
 * ApproveBindResponseHandler, which receives the continuation, and ApproveBindCancelHandler, which
 * receives the returned call. The flow emits only after the continuation is resumed.
 */
package app.relation

import app.filter.AppLogger
import app.filter.LogConstants
import app.locator.ResourceHelper
import app.net.NetClient
import app.net3.AdapterRegistry
import app.net3.ApiResponse
import app.rpc.CachePolicy
import app.rpc.RequestOptions
import app.text.AppHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 通过 Flow
 * 封装请求调用，自动采集单次结果
 */
fun relationTokenFlow(
    message: RelationTokenRequest,
    relation: RelationClient,
    options: RequestOptions?,
    retryCount: Int,
    timeoutMs: Long?,
    cachePolicy: CachePolicy?,
    cacheKey: String?
): Flow<ApiResponse<RelationInfoMessage>> = flow {
    // Collection suspends here until cont is resumed. The only code given cont besides
    // cancellation is ApproveBindResponseHandler.
    val response = suspendCancellableCoroutine<ApiResponse<RelationInfoMessage>> { cont ->
    if (LogConstants.enabled) {
        AppLogger.logInfo(
            AppHelper.decode("Rel(ati)on"),
            AppHelper.decode("App(rov)eBi*ndR+ela,tio-n r.equ/est0ed:1 ") + message
        )
        // Adapter registration happens only while logging is enabled.
        AdapterRegistry.register(
            relation.userId,
            AppHelper.decode("Rel(ati)on.*App+rov,eBi-ndR.ela/tio0n"),
            RelationTokenRequest.ADAPTER,
            RelationInfoMessage.ADAPTER
        )
    }
    val netClient = ResourceHelper.requireService(NetClient::class.java)
    val call = netClient.sendRequest(
        moduleName = relation.appId,
        requestUrl = relation.appSecret,
        rpcRequest = (options ?: relation.config),
        method = relation.userId,
        param = AppHelper.decode("Rel(ati)on.*App+rov,eBi-ndR.ela/tio0n"),
        rpcReason = retryCount,
        body = message.encode(),
        timeoutMillis = timeoutMs,
        cacheType = cachePolicy,
        traceId = cacheKey,
        callback = ApproveBindResponseHandler(cont)
    )
        // The handler is attached after sendRequest returns, so it is built with that request's
        // call.
        cont.invokeOnCancellation(ApproveBindCancelHandler(call))
    }
    emit(response)
}
