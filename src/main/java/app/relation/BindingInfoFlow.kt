/*
 * Sends one binding-info request through the NetClient service and returns a cold Flow that emits
 * a single ApiResponse<RelationPairInfo>. The network callback is bridged into the flow by a
 * cancellable continuation. Success decodes the body and resumes the continuation, a failed reply
 * goes to ErrorBus, and cancelling the collector cancels the call. Each collection sends a new
 * request.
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

fun bindingInfoFlow(
    message: GetBindingInfoRequest,
    relation: RelationClient,
    options: RequestOptions?,
    retryCount: Int,
    timeoutMs: Long?,
    cachePolicy: CachePolicy?,
    cacheKey: String?
): Flow<ApiResponse<RelationPairInfo>> = flow {
    // The flow builder suspends here until cont is resumed. If cont is resumed with an exception,
    // that exception is thrown out of collect and nothing is emitted.
    val response = suspendCancellableCoroutine<ApiResponse<RelationPairInfo>> { cont ->
        // 发送前日志 打印 + 动态注册 ADAPTER
        if (LogConstants.enabled) {
            AppLogger.logInfo(
                AppHelper.decode("Rel(ati)on"),
                AppHelper.decode("Get(Bin)dIn*fo +req,ues-ted.: ") + message
            )
            // Adapters are registered under relation.userId only inside the logging branch, so
            // with logging off nothing is registered here.
            AdapterRegistry.register(
                relation.userId,
                AppHelper.decode("Rel(ati)on.*Get+Bin,dIn-fo"),
                GetBindingInfoRequest.ADAPTER,
                RelationPairInfo.ADAPTER
            )
        }
        val netClient = ResourceHelper.requireService(NetClient::class.java)
        val call = netClient.sendRequest(
            moduleName = relation.appId,
            requestUrl = relation.appSecret,
            rpcRequest = (options ?: relation.config),
            method = relation.userId,
            param = AppHelper.decode("Rel(ati)on.*Get+Bin,dIn-fo"),
            rpcReason = retryCount,
            body = message.encode(),
            timeoutMillis = timeoutMs,
            cacheType = cachePolicy,
            traceId = cacheKey
        ) { wt ->
            if (wt.isSuccess()) {
                // A missing body gives null, not an error. A body that fails to decode resumes
                // cont with the exception and returns, because resuming the same continuation
                // twice would throw.
                val data = try {
                    wt.body?.let { RelationPairInfo.ADAPTER.decode(it) }
                } catch (e: Exception) {
                    cont.resumeWithException(e)
                    return@sendRequest
                }
                // Null data becomes a default RelationPairInfo(), so a successful reply with no
                // body still emits a value.
                cont.resume(ApiResponse(data ?: RelationPairInfo(), wt.headers, wt.serverTime, wt.seqId))
                if (LogConstants.enabled) {
                    AppLogger.logInfo(AppHelper.decode("Rel(ati)on"), AppHelper.decode("Get(Bin)dIn*fo +res,pon-se:. ") + data)
                }
            } else {
                AppLogger.logError(AppHelper.decode("Rel(ati)on"), AppHelper.decode("Get(Bin)dIn*fo +res,pon-se:. ") + wt)
                // This branch does not resume cont itself, so the flow stays suspended until
                // ErrorBus.dispatch acts on the continuation or the collector is cancelled.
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
        // This is registered after sendRequest so that call already exists when the handler runs.
        cont.invokeOnCancellation {
            AppLogger.logWarn(AppHelper.decode("Rel(ati)on"), AppHelper.decode("Get(Bin)dIn*fo +was, ca-nce.led"))
            call.cancel()
        }
    }
    emit(response)
}
