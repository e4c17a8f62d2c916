/*
 * Wraps one callback-based network call in a cold Flow. Each time the flow is collected, it looks
 * up a NetClient from Services, sends the encoded TriggerFakeCallRequest with the given method,
 * options, timeout, cache policy and key, and suspends until the callback fires. A successful
 * reply is decoded with TriggerFakeCallResponse.ADAPTER into an ApiResponse that also carries
 * headers, server time and seqId. A failed reply becomes a NetException, and a decode error is
 * rethrown unchanged. Cancelling the collector cancels the pending call handle.
 */
package fakecall

import app.net3.AdapterRegistry
import app.net3.ApiResponse
import app.net.NetClient
import app.locator.Services
import app.filter.AppLogger
import app.filter.LogConstants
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
 * Holds the host, app credentials and default RequestOptions that every fetchFakeCallInfo call
 * hands to NetClient.sendRequest.
 */
class TriggerFakeCallClient(
    @JvmField val host: String,
    @JvmField val appId: String,
    @JvmField val appSecret: String,
    @JvmField val config: RequestOptions,
) : FakeCallService {
    // Sends the request and emits a single response once the call completes.
    public override fun fetchFakeCallInfo(
        request: TriggerFakeCallRequest,
        method: Int,
        options: RequestOptions?,
        timeout: Long?,
        cachePolicy: CachePolicy?,
        cacheKey: String?,
    ): Flow<ApiResponse<TriggerFakeCallResponse>> = flow {
        // The request and response adapters are registered in AdapterRegistry only inside this
        // logging branch, so with LogConstants.enabled off this method never touches the registry.
        if (LogConstants.enabled) {
            AppLogger.logInfo(
                AppHelper.removeMarkers("Fak(eCa)llS*erv+ice"),
                AppHelper.removeMarkers("Tri(gge)rFa*keC+all, re-que.ste/d: ") + request
            )
            val baseUrl = host
            val serviceName = AppHelper.removeMarkers("Fak(eCa)llS*erv+ice,.Tr-igg.erF/ake0Cal1l")
            val requestAdapter = TriggerFakeCallRequest.ADAPTER
            val responseAdapter = TriggerFakeCallResponse.ADAPTER
            AdapterRegistry.register(baseUrl, serviceName, requestAdapter, responseAdapter)
        }
        // The NetClient is looked up on each collection of the flow, before suspending, rather
        // than stored on the client.
        val client = Services.requireService(NetClient::class.java)
        val current = suspendCancellableCoroutine<ApiResponse<TriggerFakeCallResponse>> { continuation ->
            val effectiveOptions = options ?: config
            val baseUrl = host
            val serviceName = AppHelper.removeMarkers("Fak(eCa)llS*erv+ice,.Tr-igg.erF/ake0Cal1l")
            val callHandle = client.sendRequest(
                appId,
                appSecret,
                effectiveOptions,
                baseUrl,
                serviceName,
                method,
                request.encode(),
                timeoutMillis = timeout,
                cacheType = cachePolicy,
                traceId = cacheKey
            ) { resp ->
                if (resp.isSuccess()) {
                    // A null body makes decoded null, which becomes a default
                    // TriggerFakeCallResponse below rather than an error.
                    val decoded = try {
                        resp.body?.let { body ->
                            TriggerFakeCallResponse.ADAPTER.decode(body)
                        }
                    } catch (e: Exception) {
                        // A decode failure ends the flow with that exception. The return skips
                        // building a response, because the continuation may be resumed only once.
                        continuation.resumeWithException(e)
                        return@sendRequest
                    }
                    val apiResponse = ApiResponse(
                        decoded ?: TriggerFakeCallResponse(),
                        resp.headers,
                        resp.serverTime,
                        resp.seqId
                    )
                    // The log after resuming prints decoded, which is null when the body was
                    // absent, not the default response sent to the collector.
                    continuation.resume(apiResponse)
                    if (LogConstants.enabled) {
                        AppLogger.logInfo(
                            AppHelper.removeMarkers("Fak(eCa)llS*erv+ice"),
                            AppHelper.removeMarkers("Tri(gge)rFa*keC+all, re-spo.nse/: ") + decoded
                        )
                    }
                } else {
                    AppLogger.logError(
                        AppHelper.removeMarkers("Fak(eCa)llS*erv+ice"),
                        AppHelper.removeMarkers("Tri(gge)rFa*keC+all, re-spo.nse/: ") + resp
                    )
                    // Carries both the transport status (netCode, netMessage) and the application
                    // status (code, message), plus headers, body and seqId, so the collector sees
                    // the whole failed reply.
                    val ex = NetException(
                        resp.netCode,
                        resp.netMessage,
                        resp.code,
                        resp.message,
                        resp.headers,
                        resp.body,
                        resp.seqId
                    )
                    continuation.resumeWithException(ex)
                }
            }
            // This is registered after sendRequest returns, so callHandle exists. Cancelling the
            // collecting coroutine logs a warning and cancels the pending call.
            continuation.invokeOnCancellation {
                AppLogger.logWarn(
                    AppHelper.removeMarkers("Fak(eCa)llS*erv+ice"),
                    AppHelper.removeMarkers("Tri(gge)rFa*keC+all, wa-s c.anc/ele0d")
                )
                callHandle.cancel()
            }
        }
        // Exactly one value is emitted per collection; every failure is thrown from the flow
        // instead.
        emit(current)
    }
}
