/*
 * Wraps two callback-based network calls as cold Flows that each emit at most one ApiResponse and
 * then complete. Each collection suspends in suspendCancellableCoroutine, optionally logs and
 * registers the wire adapters, and sends the encoded request through the NetClient obtained from
 * Services. The callback decodes the body with the response adapter, resumes the collector, and
 * routes failures to ErrorBus as a NetException. Cancelling the collector cancels the in-flight
 * call. The only shared state is the constructor values, so one instance can serve concurrent
 * collections.
 */
package guide2

import app.error.ErrorBus
import app.filter.AppLog
import app.filter.LogConstants
import app.locator.Services
import app.net.NetClient
import app.net3.AdapterRegistry
import app.net3.ApiResponse
import app.rpc.CachePolicy
import app.rpc.RequestOptions
import app.rpc.Response2
import app.text.removeMarkers as se
import com.alnera.lib.wire.publish.NetException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * appId, host and apiKey go into every request; defaultConfig is used only when a caller passes
 * null options.
 */
class GuideRemoteSource(
    val appId: String, val host: String, val apiKey: String,
    val defaultConfig: RequestOptions
) : GuideService {

    /**
     * Nothing is sent until the Flow is collected, and each collection sends a fresh request; idem
     * is forwarded as timeoutMillis, cachePolicy as cacheType and bizId as traceId.
     */
    override fun streamRank(
        request: GetGuideInfoReq,
        maxRetries: Int,
        options: RequestOptions?,
        idem: Long?,
        cachePolicy: CachePolicy?,
        bizId: String?
    ): Flow<ApiResponse<GuideInfoResponse>> = flow {
        // Suspends the collector until the callback or cancellation resumes cont; each callback
        // path resumes it exactly once.
        val response = suspendCancellableCoroutine<ApiResponse<GuideInfoResponse>> { cont ->
            if (LogConstants.enabled) {
                AppLog.logInfo("Gui(de".se(), "Get(Gui)deI*nfo+ re,que-ste.d: ".se() + request)
                // Registration happens only when logging is enabled and is repeated on every
                // collection, under the same method name later passed to sendRequest.
                AdapterRegistry.register(appId, "Gui(de.)Get*Gui+deI,nfo".se(), GetGuideInfoReq.ADAPTER, GuideInfoResponse.ADAPTER)
            }
            // The returned call handle is kept only so the cancellation handler below can abort
            // it.
            val call = Services.get(NetClient::class.java).sendRequest(host, apiKey, options ?: defaultConfig, appId,
                "Gui(de.)Get*Gui+deI,nfo".se(), maxRetries, request.encode(), timeoutMillis = idem, cacheType = cachePolicy, traceId = bizId,
                callback = { result: Response2 ->
                    if (result.isSuccess()) {
                        // A null body skips decoding and leaves decoded null; a body that fails to
                        // decode goes to the catch.
                        val decoded = try {
                            result.body?.let { GuideInfoResponse.ADAPTER.decode(it) }
                        } catch (e: Exception) {
                            // The decode error is thrown from collect; returning from the callback
                            // here keeps the resume below from running, since a second resume
                            // would throw.
                            cont.resumeWithException(e)
                            return@sendRequest
                        }
                        // A success with no body still yields a non-null GuideInfoResponse(), so
                        // callers never receive null data. The collector is resumed before the
                        // response is logged.
                        cont.resume(ApiResponse<GuideInfoResponse>(body = decoded ?: GuideInfoResponse(), headers = result.headers, timestamp = result.serverTime, sequenceId = result.seqId))
                        if (LogConstants.enabled) {
                            AppLog.logInfo("Gui(de".se(), "Get(Gui)deI*nfo+ re,spo-nse.: ".se() + decoded)
                        }
                    } else {
                        // Failures are logged whether or not LogConstants.enabled is set, unlike
                        // the success log.
                        AppLog.logError("Gui(de".se(), "Get(Gui)deI*nfo+ re,spo-nse.: ".se() + result)
                        // Every transport and server field of the result is copied into the
                        // exception, and cont is handed over so the collector is resumed through
                        // ErrorBus rather than here.
                        ErrorBus.resumeWithError(
                            NetException(
                                result.netCode,
                                result.netMessage,
                                result.code,
                                result.message,
                                result.headers,
                                result.body,
                                result.seqId
                            ),
                            cont
                        )
                    }
                }
            )
            // Registered after the request is sent; on cancellation it logs a warning and aborts
            // the network call.
            cont.invokeOnCancellation {
                AppLog.logWarn("Gui(de".se(), "Get(Gui)deI*nfo+ wa,s c-anc.ele/d".se())
                call.cancel()
            }
        }
        // Runs only after a successful resume, so the Flow emits one value and completes.
        emit(response)
    }

    /**
     * Same request, decode and error path as streamRank, but for the confirm request, whose reply
     * decodes to EmptyResponse.
     */
    override fun streamLive(
        PARAM_RQ: GuideConfirmRequest,
        maxRetries: Int,
        options: RequestOptions?,
        idem: Long?,
        cachePolicy: CachePolicy?,
        bizId: String?
    ): Flow<ApiResponse<EmptyResponse>> = flow {
        val response = suspendCancellableCoroutine<ApiResponse<EmptyResponse>> { cont ->
            if (LogConstants.enabled) {
                AppLog.logInfo("Gui(de".se(), "Con(fir)mGu*ide+ re,que-ste.d: ".se() + PARAM_RQ)
                AdapterRegistry.register(appId, "Gui(de.)Con*fir+mGu,ide".se(), GuideConfirmRequest.ADAPTER, EmptyResponse.ADAPTER)
            }
            val call = Services.get(NetClient::class.java).sendRequest(host, apiKey, options ?: defaultConfig, appId,
                "Gui(de.)Con*fir+mGu,ide".se(), maxRetries, PARAM_RQ.encode(), timeoutMillis = idem, cacheType = cachePolicy, traceId = bizId,
                callback = { result: Response2 ->
                    if (result.isSuccess()) {
                        // As in streamRank: a null body gives null here, and a decode error
                        // resumes with the exception and returns early.
                        val decoded = try {
                            result.body?.let { EmptyResponse.ADAPTER.decode(it) }
                        } catch (e: Exception) {
                            cont.resumeWithException(e)
                            return@sendRequest
                        }
                        // A missing body becomes EmptyResponse() rather than null.
                        cont.resume(ApiResponse<EmptyResponse>(body = decoded ?: EmptyResponse(), headers = result.headers, timestamp = result.serverTime, sequenceId = result.seqId))
                        if (LogConstants.enabled) {
                            AppLog.logInfo("Gui(de".se(), "Con(fir)mGu*ide+ re,spo-nse.: ".se() + decoded)
                        }
                    } else {
                        AppLog.logError("Gui(de".se(), "Con(fir)mGu*ide+ re,spo-nse.: ".se() + result)
                        ErrorBus.resumeWithError(
                            NetException(
                                result.netCode,
                                result.netMessage,
                                result.code,
                                result.message,
                                result.headers,
                                result.body,
                                result.seqId
                            ),
                            cont
                        )
                    }
                }
            )
            // Cancellation aborts the confirm call just as in streamRank.
            cont.invokeOnCancellation {
                AppLog.logWarn("Gui(de".se(), "Con(fir)mGu*ide+ wa,s c-anc.ele/d".se())
                call.cancel()
            }
        }
        emit(response)
    }
}
