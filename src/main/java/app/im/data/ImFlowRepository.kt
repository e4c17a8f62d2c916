/*
 * Turns two callback-based network calls into cold flows, each emitting a single ApiResponse per
 * collection. Each method suspends on suspendCancellableCoroutine, looks up the NetClient service,
 * and sends the encoded request using the constructor's key, secret and base URL, falling back to
 * defaultParams when no options are given. On success the callback decodes the body with the
 * response adapter and resumes the coroutine. On failure it logs the response and hands a
 * NetException, together with the continuation, to ErrorBus. Cancelling the collector cancels the
 * in-flight call.
 */
package app.im.data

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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Holds no mutable state; every collection of a returned flow starts a new request with these
 * fixed credentials.
 */
class ImFlowRepository(
    private val baseUrl: String,  private val appKey: String,
    private val appSecret: String,     private val defaultParams: RequestOptions
) : ImFlowSource {


/**
 * The flow emits one value or fails. The value is the decoded list, or an empty TextListResponse
 * when the server sends no body. request_id is passed through as timeoutMillis, cache_policy as
 * cacheType and tag as traceId.
 */
override fun streamTexts(Request: TargetUidRequest , retry_count: Int , options: RequestOptions? , request_id: Long? , cache_policy: CachePolicy?, tag: String?): Flow<ApiResponse<TextListResponse>>{
return flow {
// Bridges the callback-based call into the flow; cancelling the collector cancels the call.
val wt =  suspendCancellableCoroutine<ApiResponse<TextListResponse>>{ iconInfo ->
    if (LogConstants.enabled)
    {
        AppLogger.logInfo(AppHelper.decode("Im") , AppHelper.decode("Get(Top)Cop*ywr+ite,r r-equ.est/ed:0 ") + Request  )
        AdapterRegistry.register(baseUrl, AppHelper.decode("Im.(Get)Top*Cop+ywr,ite-r"), TargetUidRequest.ADAPTER, TextListResponse.ADAPTER)
    }

    // The client is looked up on every collection, not cached in the repository.
    val client: NetClient = ResourceHelper.requireService(NetClient::class.java)

    // The returned call handle is kept so the cancellation handler below can abort it.
    val call = client.sendRequest(
        appKey, appSecret, options ?: defaultParams, baseUrl, AppHelper.decode("Im.(Get)Top*Cop+ywr,ite-r"), retry_count, Request.encode(), timeoutMillis = request_id, cacheType = cache_policy, traceId = tag
    ) { netResp ->
        if (netResp.isSuccess()) {


                // Decoding runs inside the callback. A malformed body resumes the coroutine with
                // that exception, and the early return keeps the code below from resuming it a
                // second time.
                val body = try {
                    netResp.body?.let { it1 -> TextListResponse.ADAPTER.decode(it1) }
                } catch (e: Exception) {
                    iconInfo.resumeWithException(e)
                    return@sendRequest
                }
                // A null body becomes a default-constructed response, so collectors never receive
                // a null payload on success.
                val resp =  ApiResponse(
                    body     ?: TextListResponse() ,netResp.headers,  netResp.serverTime,  netResp.seqId
                )
                // Resumes before logging, so a failure while building the log line cannot block
                // delivery of the result.
                iconInfo.resume(resp)
                if (LogConstants.enabled) {
                    AppLogger.logInfo(AppHelper.decode("Im"), AppHelper.decode("Get(Top)Cop*ywr+ite,r r-esp.ons/e: ") + body)
                }
        } else {
            AppLogger.logError(AppHelper.decode("Im"), AppHelper.decode("Get(Top)Cop*ywr+ite,r r-esp.ons/e: ") + netResp)

            // The continuation is passed along with the exception; this branch never resumes it
            // directly.
            ErrorBus.dispatch(
                    NetException(
                        netCode = netResp.netCode,
                        netMessage = netResp.netMessage,
                        code = netResp.code,
                        bizMessage = netResp.message,
                        toast = netResp.headers,
                        extraData = netResp.body,
                        seqId = netResp.seqId
                    ),iconInfo
                )



        }
    }



    // Registered after the request is sent, so cancellation during the call aborts the network
    // request.
    iconInfo.invokeOnCancellation {
        AppLogger.logWarn(AppHelper.decode("Im") , AppHelper.decode("Get(Top)Cop*ywr+ite,r w-as .can/cel0ed"))
        call.cancel()
    }



}
 // Emits only after the coroutine resumes; a resumeWithException propagates out of the flow
 // instead.
 emit(wt)
}
}
/**
 * Same bridging as streamTexts, but with an empty request message. A missing body yields an
 * ImFreeTimesResponse whose exhausted state is NONE and whose count is 0.
 */
override fun streamFreeTimes(Request: EmptyMessage , retry_count: Int , options: RequestOptions? , request_id: Long? , cache_policy: CachePolicy?, tag: String?): Flow<ApiResponse<ImFreeTimesResponse>>{
return flow {
// Bridges the callback-based call into the flow; cancelling the collector cancels the call.
val wt =  suspendCancellableCoroutine<ApiResponse<ImFreeTimesResponse>>{ iconInfo ->
    if (LogConstants.enabled)
    {
        AppLogger.logInfo(AppHelper.decode("Im") , AppHelper.decode("Get(Cha)tDe*tai+lCo,nfi-g r.equ/est0ed:1 ") + Request  )
        AdapterRegistry.register(baseUrl, AppHelper.decode("Im.(Get)Cha*tDe+tai,lCo-nfi.g"), EmptyMessage.ADAPTER, ImFreeTimesResponse.ADAPTER)
    }

    val client: NetClient = ResourceHelper.requireService(NetClient::class.java)

    val call = client.sendRequest(
        appKey, appSecret, options ?: defaultParams, baseUrl, AppHelper.decode("Im.(Get)Cha*tDe+tai,lCo-nfi.g"), retry_count, Request.encode(), timeoutMillis = request_id, cacheType = cache_policy, traceId = tag
    ) { netResp ->
        if (netResp.isSuccess()) {


                val body = try {
                    netResp.body?.let { it1 -> ImFreeTimesResponse.ADAPTER.decode(it1) }
                } catch (e: Exception) {
                    iconInfo.resumeWithException(e)
                    return@sendRequest
                }
                val resp =  ApiResponse(
                    body     ?: ImFreeTimesResponse() ,netResp.headers,  netResp.serverTime,  netResp.seqId
                )
                iconInfo.resume(resp)
                if (LogConstants.enabled) {
                    AppLogger.logInfo(AppHelper.decode("Im"), AppHelper.decode("Get(Cha)tDe*tai+lCo,nfi-g r.esp/ons0e: ") + body)
                }
        } else {
            AppLogger.logError(AppHelper.decode("Im"), AppHelper.decode("Get(Cha)tDe*tai+lCo,nfi-g r.esp/ons0e: ") + netResp)

            ErrorBus.dispatch(
                    NetException(
                        netCode = netResp.netCode,
                        netMessage = netResp.netMessage,
                        code = netResp.code,
                        bizMessage = netResp.message,
                        toast = netResp.headers,
                        extraData = netResp.body,
                        seqId = netResp.seqId
                    ),iconInfo
                )



        }
    }



    iconInfo.invokeOnCancellation {
        AppLogger.logWarn(AppHelper.decode("Im") , AppHelper.decode("Get(Cha)tDe*tai+lCo,nfi-g w.as /can0cel1ed"))
        call.cancel()
    }



}
 emit(wt)
}
}

}
