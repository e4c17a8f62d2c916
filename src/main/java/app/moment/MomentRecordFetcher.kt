/*
 * Sends each MelraRaActionRequest through NetClient and exposes the reply as a cold Flow that
 * emits exactly one ApiResponse per collection. Collecting the flow suspends inside
 * suspendCancellableCoroutine until the NetClient callback fires. A successful response has its
 * body decoded, while a failure is wrapped in a NetException and handed to ErrorDispatcher with
 * the continuation. If the collector is cancelled, the in-flight request is cancelled too.
 */
package app.moment

import app.error.ErrorDispatcher
import app.filter.AppLog
import app.filter.BuildConfig
import app.locator.Services
import app.net3.AdapterRegistry
import app.net3.ApiResponse
import app.net.NetClient
import app.rpc.RequestOptions
import app.rpc.CachePolicy
import app.text.StringDecoder
import com.alnera.lib.wire.publish.NetException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Implements MomentService by sending each MelraRaActionRequest through NetClient and turning its
 * callback into a Flow.
 */
class MomentRecordFetcher(
    val endpoint: String,
    val appId: String,
    val token: String,
    val defaultOptions: RequestOptions
) : MomentService {
    /**
     * No request is sent until the Flow is collected, and every new collection sends a new
     * request. A null options falls back to defaultOptions, and userTag, priority and callback are
     * passed as timeoutMillis, cacheType and traceId.
     */
    override fun fetchRecords(
        request: MelraRaActionRequest,
        timeoutMs: Int,
        options: RequestOptions?,
        userTag: Long?,
        priority: CachePolicy?,
        callback: String?
    ): Flow<ApiResponse<MelraRaActionResponse>> = flow {
        emit(
            suspendCancellableCoroutine<ApiResponse<MelraRaActionResponse>> { cont ->
                if (BuildConfig.DEBUG) {
                    AppLog.logInfo(StringDecoder.decode("Pic(kMe"), StringDecoder.decode("Pic(kMe)Act*ion+ re,que-ste.d: ") + request)
                    // In debug builds this registers the adapters on every call, not only once.
                    AdapterRegistry.register(endpoint, StringDecoder.decode("Pic(kMe).Pi*ckM+eAc,tio-n"), MelraRaActionRequest.ADAPTER, MelraRaActionResponse.ADAPTER)
                }
                // The argument after the encoded request is left at its default value.
                val requestBuilder = Services.get(NetClient::class.java).sendRequest(
                    appId, token, options ?: defaultOptions,
                    endpoint, StringDecoder.decode("Pic(kMe).Pi*ckM+eAc,tio-n"), timeoutMs, request.encode(),
                    timeoutMillis = userTag, cacheType = priority, traceId = callback
                ) { response ->
                    if (response.isSuccess) {
                        // If decoding fails, the coroutine is resumed with that exception, so it
                        // is thrown to the collector; the early return keeps the continuation from
                        // also being resumed with a value.
                        val result = try {
                            response.body?.let { MelraRaActionResponse.ADAPTER.decode(it) }
                        } catch (e: Exception) {
                            cont.resumeWithException(e)
                            return@sendRequest
                        }
                        // A successful response with no body yields an empty MelraRaActionResponse rather
                        // than a null result.
                        cont.resume(ApiResponse(result ?: MelraRaActionResponse(), response.headers, response.serverTime, response.seqId))
                        // This logs result itself, so it shows null when the body was missing even
                        // though an empty response was emitted.
                        if (BuildConfig.DEBUG) AppLog.logInfo(StringDecoder.decode("Pic(kMe"), StringDecoder.decode("Pic(kMe)Act*ion+ re,spo-nse.: ") + result)
                    } else {
                        AppLog.logError(StringDecoder.decode("Pic(kMe"), StringDecoder.decode("Pic(kMe)Act*ion+ re,spo-nse.: ") + response)
                        // The NetException carries both net and server codes and messages, the
                        // headers, the body and seqId; this branch does not resume the
                        // continuation itself.
                        ErrorDispatcher.dispatch(NetException(response.netCode, response.netMessage, response.code, response.message, response.headers, response.body, response.seqId), cont)
                    }
                }
                // requestBuilder is the handle returned by sendRequest, and cancelling it here
                // stops the request the collector is no longer waiting for.
                cont.invokeOnCancellation {
                    AppLog.logWarn(StringDecoder.decode("Pic(kMe"), StringDecoder.decode("Pic(kMe)Act*ion+ wa,s c-anc.ele/d"))
                    requestBuilder.cancel(null)
                }
            }
        )
    }
}
