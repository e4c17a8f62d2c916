/*
 * Wraps two remote calls, a rebate claim and a rebate query, as cold flows that each emit one
 * ApiResponse. Each call encodes its request, hands it to the NetClient looked up from Services,
 * and suspends on a cancellable continuation until the client's callback fires. A successful body
 * is decoded with the response adapter and resumed along with the response's headers, server time
 * and sequence id. A failed response becomes a NetException, which is handed to ErrorDispatcher
 * together with the continuation.
 */
package app.privateroom3

import app.error.ErrorDispatcher
import app.filter.LogConstants as AppLogConstants
import app.filter.AppLogger
import app.locator.Services
import app.net3.AdapterRegistry
import app.net3.ApiResponse
import app.net.NetClient
import app.rpc.CachePolicy
import app.rpc.RequestOptions
import app.text.AppHelper
import com.alnera.lib.wire.publish.NetException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * endpoint is passed as the client's method and as the registry key, and clientId and clientKey go
 * to moduleName and requestUrl. header is the fallback RequestOptions whenever a call's headers
 * argument is null.
 */
internal class RemoteSource(
    private val endpoint: String,
    private val clientId: String,
    private val clientKey: String,
    private val header: RequestOptions,
) : SettingsRemote {
    /**
     * Nothing is sent until the flow is collected, and each collection sends a fresh request.
     */
    override fun send(
        request: RebateClaimRequest,
        timeout: Int,
        headers: RequestOptions?,
        connectTimeout: Long?,
        retryPolicy: CachePolicy?,
        requestId: String?,
    ): Flow<ApiResponse<CallRebateRsp>> = flow {
        // Suspends the collector until the callback resumes the continuation with a value or an
        // exception.
        val apiResponse = suspendCancellableCoroutine<ApiResponse<CallRebateRsp>> { continuation ->
            if (AppLogConstants.enabled) {
                AppLogger.logInfo(AppHelper.removeMarkers("Cal(lRe)bat*e"), AppHelper.removeMarkers("Cla(imR)eba*te +req,ues-ted.: ") + request)
                // Adapters are registered only while logging is enabled, so with logging off this
                // call registers nothing.
                AdapterRegistry.register(
                    endpoint,
                    AppHelper.removeMarkers("Cal(lRe)bat*e.C+lai,mRe-bat.e"),
                    RebateClaimRequest.ADAPTER,
                    CallRebateRsp.ADAPTER,
                )
            }

            // The client is looked up on every send, not at construction.
            val client = Services.requireService(NetClient::class.java)
            val payload = request.encode()

            // Only rpcRequest mixes per-call and constructor values: send(req, 5, null, …) uses
            // the constructor's header. timeout travels as rpcReason.
            val httpCall = client.sendRequest(
                moduleName = clientId,
                requestUrl = clientKey,
                rpcRequest = headers ?: header,
                method = endpoint,
                param = AppHelper.removeMarkers("Cal(lRe)bat*e.C+lai,mRe-bat.e"),
                rpcReason = timeout,
                body = payload,
                timeoutMillis = connectTimeout,
                cacheType = retryPolicy,
                traceId = requestId) { resp ->
                if (resp.isSuccess) {
                    val bytes = resp.body
                    // A null body gives null here rather than an exception. A decode failure
                    // resumes with that exception and returns, so the resume below never runs for
                    // that response.
                    val decoded = try {
                        bytes?.let { CallRebateRsp.ADAPTER.decode(it) }
                    } catch (e: Exception) {
                        continuation.resumeWithException(e)
                        return@sendRequest
                    }
                    // A null decoded value (no body) is replaced by an empty CallRebateRsp, so a
                    // success always carries a non-null value.
                    continuation.resume(ApiResponse(decoded ?: CallRebateRsp(), resp.headers, resp.serverTime, resp.seqId))
                    // The log shows the decoded value, which may be null even though a default was
                    // emitted.
                    if (AppLogConstants.enabled) {
                        AppLogger.logInfo(AppHelper.removeMarkers("Cal(lRe)bat*e"), AppHelper.removeMarkers("Cla(imR)eba*te +res,pon-se:. ") + decoded)
                    }
                } else {
                    AppLogger.logError(AppHelper.removeMarkers("Cal(lRe)bat*e"), AppHelper.removeMarkers("Cla(imR)eba*te +res,pon-se:. ") + resp)
                    // On a failed response the continuation goes to ErrorDispatcher, and this
                    // callback does not resume it.
                    ErrorDispatcher.dispatch(
                        NetException(resp.netCode, resp.netMessage, resp.code, resp.message, resp.headers, resp.body, resp.seqId),
                        continuation,
                    )
                }
            }
            // Registered after sendRequest returns, so httpCall exists. Cancelling the collector's
            // coroutine also cancels the in-flight call.
            continuation.invokeOnCancellation {
                AppLogger.logWarn(AppHelper.removeMarkers("Cal(lRe)bat*e"), AppHelper.removeMarkers("Cla(imR)eba*te +was, ca-nce.led"))
                httpCall.cancel()
            }
        }
        // Emits once, after which the flow completes.
        emit(apiResponse)
    }

    /**
     * Same flow as send, but with an EmptyMessage3 request, a RebateQuery response and its own
     * method name.
     */
    override fun query(
        request: EmptyMessage3,
        timeout: Int,
        headers: RequestOptions?,
        connectTimeout: Long?,
        retryPolicy: CachePolicy?,
        requestId: String?,
    ): Flow<ApiResponse<RebateQuery>> = flow {
        val apiResponse = suspendCancellableCoroutine<ApiResponse<RebateQuery>> { continuation ->
            if (AppLogConstants.enabled) {
                AppLogger.logInfo(AppHelper.removeMarkers("Cal(lRe)bat*e"), AppHelper.removeMarkers("Que(ryR)eba*te +req,ues-ted.: ") + request)
                AdapterRegistry.register(
                    endpoint,
                    AppHelper.removeMarkers("Cal(lRe)bat*e.Q+uer,yRe-bat.e"),
                    EmptyMessage3.ADAPTER,
                    RebateQuery.ADAPTER,
                )
            }

            val client = Services.requireService(NetClient::class.java)
            val payload = request.encode()

            val httpCall = client.sendRequest(
                moduleName = clientId,
                requestUrl = clientKey,
                rpcRequest = headers ?: header,
                method = endpoint,
                param = AppHelper.removeMarkers("Cal(lRe)bat*e.Q+uer,yRe-bat.e"),
                rpcReason = timeout,
                body = payload,
                timeoutMillis = connectTimeout,
                cacheType = retryPolicy,
                traceId = requestId) { resp ->
                if (resp.isSuccess) {
                    val bytes = resp.body
                    val decoded = try {
                        bytes?.let { RebateQuery.ADAPTER.decode(it) }
                    } catch (e: Exception) {
                        continuation.resumeWithException(e)
                        return@sendRequest
                    }
                    // As in send, a missing body yields a default RebateQuery.
                    continuation.resume(ApiResponse(decoded ?: RebateQuery(), resp.headers, resp.serverTime, resp.seqId))
                    if (AppLogConstants.enabled) {
                        AppLogger.logInfo(AppHelper.removeMarkers("Cal(lRe)bat*e"), AppHelper.removeMarkers("Que(ryR)eba*te +res,pon-se:. ") + decoded)
                    }
                } else {
                    AppLogger.logError(AppHelper.removeMarkers("Cal(lRe)bat*e"), AppHelper.removeMarkers("Que(ryR)eba*te +res,pon-se:. ") + resp)
                    // As in send, resuming on failure is left to ErrorDispatcher.
                    ErrorDispatcher.dispatch(
                        NetException(resp.netCode, resp.netMessage, resp.code, resp.message, resp.headers, resp.body, resp.seqId),
                        continuation,
                    )
                }
            }
            continuation.invokeOnCancellation {
                AppLogger.logWarn(AppHelper.removeMarkers("Cal(lRe)bat*e"), AppHelper.removeMarkers("Que(ryR)eba*te +was, ca-nce.led"))
                httpCall.cancel()
            }
        }
        emit(apiResponse)
    }
}
