/*
 * Wraps three remote calls behind RedirectService, each returning a cold Flow that emits one
 * ApiResponse per collection. All three methods follow the same path: optionally log and register
 * the request and response adapters, encode the request, and send it through a NetClient looked up
 * on each call. suspendCancellableCoroutine turns the send callback into a suspending result. On
 * success the body is decoded, or a default instance is used; on failure a NetException goes to
 * ErrorDispatcher together with the continuation; cancelling the collector cancels the in-flight
 * handle.
 */
package activity

import app.net3.AdapterRegistry
import app.net3.ApiResponse
import app.net.NetClient
import com.alnera.lib.wire.publish.NetException
import app.error.ErrorDispatcher
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import app.locator.ResourceHelper
import app.filter.AppLogger
import app.filter.LogConstants
import app.text.StringDecoder
import app.rpc.CachePolicy
import app.rpc.RequestOptions

/**
 * host, appId and token go unchanged into every sendRequest call; defaultRoute is used whenever a
 * caller passes null options.
 */
class RemoteDataSource(
    private val host: String,
    private val appId: String,
    private val token: String,
    private val defaultRoute: RequestOptions
) : RedirectService {
    /**
     * Sends an EmptyRequest and yields an ActivityState; mode, timestamp, cachePolicy and tag are
     * only forwarded to sendRequest.
     */
    override fun requestItem(
        request: EmptyRequest,
        mode: Int,
        options: RequestOptions?,
        timestamp: Long?,
        cachePolicy: CachePolicy?,
        tag: String?
    ): Flow<ApiResponse<ActivityState>> {
        // Nothing is sent until the flow is collected, and each collection sends a new request.
        return flow {
            val result = suspendCancellableCoroutine { cont ->
                if (LogConstants.enabled) {
                    AppLogger.logInfo(StringDecoder.decode("Act(ivi)ty"), StringDecoder.decode("Ref(res)hLo*wPr+ice,Fir-stC.har/ge 0req1ues2ted3: ") + request)
                    // Adapter registration happens only when LogConstants.enabled is true, so with
                    // logging off this call is skipped entirely.
                    AdapterRegistry.register(host, StringDecoder.decode("Act(ivi)ty.*Ref+res,hLo-wPr.ice/Fir0stC1har2ge"), EmptyRequest.ADAPTER, ActivityState.ADAPTER)
                }
                // The NetClient is resolved on every request rather than held in a field.
                val client = ResourceHelper.requireService(NetClient::class.java)
                val bytes = request.encode()
                // Passing null options falls back to defaultRoute; timestamp travels as
                // timeoutMillis, cachePolicy as cacheType and tag as traceId.
                val handle = client.sendRequest(appId, token, options ?: defaultRoute, host, StringDecoder.decode("Act(ivi)ty.*Ref+res,hLo-wPr.ice/Fir0stC1har2ge"), mode, bytes, timeoutMillis = timestamp, cacheType = cachePolicy, traceId = tag) { response ->
                    if (response.isSuccess) {
                        // A decode failure resumes the continuation with that exception and
                        // returns from the callback, so the resume below is not reached for the
                        // same response.
                        val payload = try {
                            response.body?.let { ActivityState.ADAPTER.decode(it) }
                        } catch (e: Exception) {
                            cont.resumeWithException(e)
                            return@sendRequest
                        }
                        // A successful response with a null body resumes with a default
                        // ActivityState rather than an error, so callers cannot tell an empty body
                        // from a default payload.
                        cont.resume(ApiResponse(payload ?: ActivityState(), response.headers, response.serverTime, response.seqId))
                        // This log runs after resume, so the collector may already be handling the
                        // result when it is written.
                        if (LogConstants.enabled) {
                            AppLogger.logInfo(StringDecoder.decode("Act(ivi)ty"), StringDecoder.decode("Ref(res)hLo*wPr+ice,Fir-stC.har/ge 0res1pon2se:3 ") + payload)
                        }
                    } else {
                        // Unlike the request and response info logs, this error log is not gated
                        // by LogConstants.enabled.
                        AppLogger.logError(StringDecoder.decode("Act(ivi)ty"), StringDecoder.decode("Ref(res)hLo*wPr+ice,Fir-stC.har/ge 0res1pon2se:3 ") + response)
                        // This branch never resumes the continuation itself; it completes only
                        // through ErrorDispatcher or through cancellation.
                        ErrorDispatcher.dispatch(
                            NetException(response.netCode, response.netMessage, response.code, response.message, response.headers, response.body, response.seqId),
                            cont
                        )
                    }
                }
                // The handler is registered after sendRequest returns, because it needs the handle
                // that call produces. The warning log is not gated by LogConstants.enabled.
                cont.invokeOnCancellation {
                    AppLogger.logWarn(StringDecoder.decode("Act(ivi)ty"), StringDecoder.decode("Ref(res)hLo*wPr+ice,Fir-stC.har/ge 0was1 ca2nce3led"))
                    handle.cancel(null)
                }
            }
            // Reached only after a normal resume; an exceptional resume throws from the suspend
            // point, and the flow then emits nothing.
            emit(result)
        }
    }

    /**
     * Same sequence as requestItem, using the ActivityRedirectRequest and ActivityRedirectList
     * adapters and its own method string.
     */
    override fun requestList(
        request: ActivityRedirectRequest,
        mode: Int,
        options: RequestOptions?,
        timestamp: Long?,
        cachePolicy: CachePolicy?,
        tag: String?
    ): Flow<ApiResponse<ActivityRedirectList>> {
        return flow {
            val result = suspendCancellableCoroutine { cont ->
                if (LogConstants.enabled) {
                    AppLogger.logInfo(StringDecoder.decode("Act(ivi)ty"), StringDecoder.decode("Lis(tAc)tiv*ity+Red,ire-ct .req/ues0ted1: ") + request)
                    AdapterRegistry.register(host, StringDecoder.decode("Act(ivi)ty.*Lis+tAc,tiv-ity.Red/ire0ct"), ActivityRedirectRequest.ADAPTER, ActivityRedirectList.ADAPTER)
                }
                val client = ResourceHelper.requireService(NetClient::class.java)
                val bytes = request.encode()
                val handle = client.sendRequest(appId, token, options ?: defaultRoute, host, StringDecoder.decode("Act(ivi)ty.*Lis+tAc,tiv-ity.Red/ire0ct"), mode, bytes, timeoutMillis = timestamp, cacheType = cachePolicy, traceId = tag) { response ->
                    if (response.isSuccess) {
                        val payload = try {
                            response.body?.let { ActivityRedirectList.ADAPTER.decode(it) }
                        } catch (e: Exception) {
                            // Returning here keeps the failed decode from also reaching the resume
                            // on the next step.
                            cont.resumeWithException(e)
                            return@sendRequest
                        }
                        // A null body yields an empty ActivityRedirectList() rather than an error.
                        cont.resume(ApiResponse(payload ?: ActivityRedirectList(), response.headers, response.serverTime, response.seqId))
                        if (LogConstants.enabled) {
                            AppLogger.logInfo(StringDecoder.decode("Act(ivi)ty"), StringDecoder.decode("Lis(tAc)tiv*ity+Red,ire-ct .res/pon0se:1 ") + payload)
                        }
                    } else {
                        AppLogger.logError(StringDecoder.decode("Act(ivi)ty"), StringDecoder.decode("Lis(tAc)tiv*ity+Red,ire-ct .res/pon0se:1 ") + response)
                        // As in requestItem, completion of this branch is left to ErrorDispatcher.
                        ErrorDispatcher.dispatch(
                            NetException(response.netCode, response.netMessage, response.code, response.message, response.headers, response.body, response.seqId),
                            cont
                        )
                    }
                }
                cont.invokeOnCancellation {
                    AppLogger.logWarn(StringDecoder.decode("Act(ivi)ty"), StringDecoder.decode("Lis(tAc)tiv*ity+Red,ire-ct .was/ ca0nce1led"))
                    // Cancelling the handle stops the network call once the collector is
                    // cancelled.
                    handle.cancel(null)
                }
            }
            emit(result)
        }
    }

    /**
     * Same sequence again with EmptyReply as the request type and ActivityAction as the decoded
     * result.
     */
    override fun requestAction(
        request: EmptyReply,
        mode: Int,
        options: RequestOptions?,
        timestamp: Long?,
        cachePolicy: CachePolicy?,
        tag: String?
    ): Flow<ApiResponse<ActivityAction>> {
        return flow {
            val result = suspendCancellableCoroutine { cont ->
                if (LogConstants.enabled) {
                    AppLogger.logInfo(StringDecoder.decode("Act(ivi)ty"), StringDecoder.decode("Get(Hom)ePa*geP+LAc,tio-n r.equ/est0ed:1 ") + request)
                    AdapterRegistry.register(host, StringDecoder.decode("Act(ivi)ty.*Get+Hom,ePa-geP.LAc/tio0n"), EmptyReply.ADAPTER, ActivityAction.ADAPTER)
                }
                val client = ResourceHelper.requireService(NetClient::class.java)
                val bytes = request.encode()
                val handle = client.sendRequest(appId, token, options ?: defaultRoute, host, StringDecoder.decode("Act(ivi)ty.*Get+Hom,ePa-geP.LAc/tio0n"), mode, bytes, timeoutMillis = timestamp, cacheType = cachePolicy, traceId = tag) { response ->
                    if (response.isSuccess) {
                        val payload = try {
                            // Any exception from ActivityAction.ADAPTER.decode is caught and
                            // passed to the collector through resumeWithException.
                            response.body?.let { ActivityAction.ADAPTER.decode(it) }
                        } catch (e: Exception) {
                            cont.resumeWithException(e)
                            return@sendRequest
                        }
                        // A missing body becomes a default ActivityAction(); headers, serverTime
                        // and seqId are copied from the response into the ApiResponse.
                        cont.resume(ApiResponse(payload ?: ActivityAction(), response.headers, response.serverTime, response.seqId))
                        if (LogConstants.enabled) {
                            AppLogger.logInfo(StringDecoder.decode("Act(ivi)ty"), StringDecoder.decode("Get(Hom)ePa*geP+LAc,tio-n r.esp/ons0e: ") + payload)
                        }
                    } else {
                        AppLogger.logError(StringDecoder.decode("Act(ivi)ty"), StringDecoder.decode("Get(Hom)ePa*geP+LAc,tio-n r.esp/ons0e: ") + response)
                        // The NetException carries both the network-level code and message and the
                        // response code, message, headers, body and seqId.
                        ErrorDispatcher.dispatch(
                            NetException(response.netCode, response.netMessage, response.code, response.message, response.headers, response.body, response.seqId),
                            cont
                        )
                    }
                }
                cont.invokeOnCancellation {
                    AppLogger.logWarn(StringDecoder.decode("Act(ivi)ty"), StringDecoder.decode("Get(Hom)ePa*geP+LAc,tio-n w.as /can0cel1ed"))
                    // handle.cancel receives null, so no cancellation cause is passed on.
                    handle.cancel(null)
                }
            }
            // Emits the single ApiResponse, which ends this flow.
            emit(result)
        }
    }

}
