/*
 * Fetches a balance over the network client and exposes the result as a cold Flow that emits at
 * most one ApiResponse. observeEvents wraps the callback-based NetClient.sendRequest in
 * suspendCancellableCoroutine. The request body is encoded from a CurrencyTypesRequest, and the
 * reply body is decoded with BalanceResponse.ADAPTER. Success, decode failure and network failure
 * each end the suspension differently. Cancelling the collecting coroutine cancels the job
 * returned by sendRequest.
 */
package app.rpc.chat

import app.error.ErrorBus
import app.filter.AppLogger
import app.filter.LogConstants
import app.locator.ResourceHelper
import app.net.NetClient
import app.net3.AdapterRegistry
import app.net3.ApiResponse
import app.rpc.CachePolicy
import app.rpc.RequestOptions
import app.text.StringDecoder.AppHelper
import com.alnera.lib.wire.publish.NetException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

class BalanceClient(
    val serviceName: String,
    val endpoint: String,
    val channel: String,
    val defaultOptions: RequestOptions
) : ChatService {
    /**
     * Each collection of the returned flow sends a fresh request, because the work lives inside
     * the flow builder. When requestOptions is null, the class-level defaultOptions are used; for
     * example observeEvents(req, 5000, null, ...) sends with defaultOptions and timeoutMs 5000.
     */
    override fun observeEvents(
        request: CurrencyTypesRequest,
        timeoutMs: Int,
        requestOptions: RequestOptions?,
        cacheTtlMs: Long?,
        cachePolicy: CachePolicy?,
        cacheName: String
    ): Flow<ApiResponse<BalanceResponse>> {
        return flow {
            val invoke = suspendCancellableCoroutine<ApiResponse<BalanceResponse>> { continuation ->
                if (LogConstants.enabled) {
                    AppLogger.logInfo(AppHelper.removeMarkers("Wal(let"), AppHelper.removeMarkers("Get(Bal)anc*e r+equ,est-ed:. ") + request)
                    // Adapter registration happens only inside the logging check, so with logging
                    // disabled nothing is registered here.
                    AdapterRegistry.register(serviceName, AppHelper.removeMarkers("Wal(let).Ge*tBa+lan,ce"), CurrencyTypesRequest.ADAPTER, BalanceResponse.ADAPTER)
                }
                // The client is looked up on every request rather than held by the class, and the
                // cast assumes requireService hands back a NetClient.
                val client = ResourceHelper.requireService(NetClient::class.java) as NetClient
                val job = client.sendRequest(
                    endpoint,
                    channel,
                    requestOptions ?: defaultOptions,
                    serviceName,
                    AppHelper.removeMarkers("Wal(let).Ge*tBa+lan,ce"),
                    timeoutMs,
                    request.encode(),
                    null,
                    cacheTtlMs,
                    cachePolicy,
                    cacheName,
                    {
                        val response2 = it
                        if (it.isSuccess()) {
                            var balanceResponse: BalanceResponse? = null
                            val body = it.body
                            // A successful reply with a null body is not treated as an error:
                            // balanceResponse stays null and a default BalanceResponse is
                            // delivered instead.
                            if (body != null) {
                                try {
                                    balanceResponse = BalanceResponse.ADAPTER.decode(body)
                                } catch (e: Exception) {
                                    // A malformed body fails the flow with the decode exception,
                                    // and the return skips the resume below so the continuation is
                                    // resumed only once.
                                    continuation.resumeWithException(e)
                                    return@sendRequest
                                }
                            }
                            // The decoded message is paired with the reply's headers, server time
                            // and sequence id; the response log line is written only after the
                            // collector has been resumed.
                            continuation.resume(ApiResponse(balanceResponse ?: BalanceResponse(), it.headers, it.serverTime, it.seqId))
                            if (LogConstants.enabled) {
                                AppLogger.logInfo(AppHelper.removeMarkers("Wal(let"), AppHelper.removeMarkers("Get(Bal)anc*e r+esp,ons-e: ") + balanceResponse)
                            }
                        } else {
                            AppLogger.logError(AppHelper.removeMarkers("Wal(let"), AppHelper.removeMarkers("Get(Bal)anc*e r+esp,ons-e: ") + response2)
                            // The NetException carries both the transport-level code and message
                            // and the response's own code, message, body and sequence id, and it
                            // is handed to the error dispatcher together with the continuation.
                            ErrorBus.ErrorDispatcher.fail(NetException(it.netCode, it.netMessage, response2.code, response2.message, it.headers, response2.body, response2.seqId), continuation)
                        }
                    })
                // Registered after sendRequest returns, so the job it cancels is already
                // available.
                continuation.invokeOnCancellation {
                    AppLogger.logWarn(AppHelper.removeMarkers("Wal(let"), AppHelper.removeMarkers("Get(Bal)anc*e w+as ,can-cel.ed"))
                    job.cancel(null)
                }
            }
            emit(invoke)
        }
    }
}
