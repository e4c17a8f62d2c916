/*
 * Wraps one intimacy-detail request in a cold Flow that emits a single
 * ApiResponse<IntimacyDetailResponse> per collection. The request body is the encoded
 * IntimacyRequest2, and the NetClient callback finishes a cancellable continuation that the flow
 * waits on before emitting. Decode failures come out of collect as exceptions. Unsuccessful
 * replies are logged and passed to ErrorBus together with the continuation. Cancellation of the
 * collecting coroutine cancels the outstanding call.
 */
package app.relation

import app.error.ErrorBus
import app.filter.AppLogger
import app.filter.LogConstants
import app.locator.ResourceHelper
import app.net.NetClient
import app.net3.AdapterRegistry
import app.net3.ApiResponse
import app.rpc.CachePolicy
import app.rpc.RequestOptions
import app.text.AppHelper
import com.alnera.lib.wire.publish.NetException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

fun intimacyDetailFlow(
    message: IntimacyRequest2,
    relation: RelationClient,
    options: RequestOptions?,
    retryCount: Int,
    timeoutMs: Long?,
    cachePolicy: CachePolicy?,
    cacheKey: String?
): Flow<ApiResponse<IntimacyDetailResponse>> = flow {
    // Everything below runs once per collection, so collecting the returned flow twice sends the
    // request twice.
    val response = suspendCancellableCoroutine<ApiResponse<IntimacyDetailResponse>> { cont ->
        // 发送前日志 打印 + 动态注册 ADAPTER
        if (LogConstants.enabled) {
            AppLogger.logInfo(
                AppHelper.decode("Rel(ati)on"),
                AppHelper.decode("Get(Int)ima*cyD+eta,il -req.ues/ted0: ") + message
            )
            // This registration sits inside the LogConstants.enabled check, so it happens only
            // while logging is on.
            AdapterRegistry.register(
                relation.userId,
                AppHelper.decode("Rel(ati)on.*Get+Int,ima-cyD.eta/il"),
                IntimacyRequest2.ADAPTER,
                IntimacyDetailResponse.ADAPTER
            )
        }
        val netClient = ResourceHelper.requireService(NetClient::class.java)
        // If options is null, relation.config is used as the request options.
        val call = netClient.sendRequest(
            moduleName = relation.appId,
            requestUrl = relation.appSecret,
            rpcRequest = (options ?: relation.config),
            method = relation.userId,
            param = AppHelper.decode("Rel(ati)on.*Get+Int,ima-cyD.eta/il"),
            rpcReason = retryCount,
            body = message.encode(),
            timeoutMillis = timeoutMs,
            cacheType = cachePolicy,
            traceId = cacheKey
        ) { wt ->
            if (wt.isSuccess()) {
                val data = try {
                    // If there is no body, data stays null and the default response is used below.
                    // A decode error resumes with the exception, and the early return keeps cont
                    // from being resumed a second time.
                    if (wt.body != null) IntimacyDetailResponse.ADAPTER.decode(wt.body!!) else null
                } catch (e: Exception) {
                    cont.resumeWithException(e)
                    return@sendRequest
                }
                // The result is logged only after cont is resumed, and only when logging is on.
                cont.resume(ApiResponse(data ?: IntimacyDetailResponse(), wt.headers, wt.serverTime, wt.seqId))
                if (LogConstants.enabled) {
                    AppLogger.logInfo(AppHelper.decode("Rel(ati)on"), AppHelper.decode("Get(Int)ima*cyD+eta,il -res.pon/se:0 ") + data)
                }
            } else {
                AppLogger.logError(AppHelper.decode("Rel(ati)on"), AppHelper.decode("Get(Int)ima*cyD+eta,il -res.pon/se:0 ") + wt)
                // The failure is built from the reply's network and server codes, messages,
                // headers, body and seqId. Resuming or failing cont is left to ErrorBus.dispatch.
                ErrorBus.dispatch(
                    NetException(
                        wt.netCode,
                        wt.netMessage,
                        wt.code,
                        wt.message,
                        wt.headers,
                        wt.body,
                        wt.seqId
                    ), cont
                )
            }
        }
        // Cancelling the collector logs a warning and cancels the network call returned by
        // sendRequest.
        cont.invokeOnCancellation {
            AppLogger.logWarn(AppHelper.decode("Rel(ati)on"), AppHelper.decode("Get(Int)ima*cyD+eta,il -was. ca/nce0led"))
            call.cancel()
        }
    }
    emit(response)
}
