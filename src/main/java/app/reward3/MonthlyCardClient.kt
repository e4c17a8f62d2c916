/*
 * Implements GiftService.streamEvents by sending an encoded GetMonthlyCardInfoReq through the
 * NetClient obtained from ResourceHelper. It bridges that callback-based call into a suspend
 * function with suspendCancellableCoroutine. The returned cold Flow sends one request per
 * collection and emits one ApiResponse<GemClaimInfo> once the callback resumes the continuation. A
 * body that fails to parse resumes the continuation with the exception. A failed response is
 * wrapped in a NetException and handed, together with the continuation, to
 * ErrorBus.ErrorDispatcher. Cancelling the collector cancels the in-flight request.
 */
package app.reward3

import app.error.ErrorBus
import app.filter.AppLogger
import app.filter.BuildConfig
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

/**
 * headers is the fallback RequestOptions, used whenever a call passes null requestOptions.
 */
class MonthlyCardClient internal constructor(
    @JvmField val serviceName: String,
    @JvmField val moduleName: String,
    @JvmField val serverName: String,
    @JvmField val headers: RequestOptions,
) : GiftService {
    override fun streamEvents(
        request: GetMonthlyCardInfoReq,
        seqId: Int,
        requestOptions: RequestOptions?,
        timeoutMs: Long?,
        cachePolicy: CachePolicy,
        category: String,
    ): Flow<ApiResponse<GemClaimInfo>> = flow {
        val resApiResponse: ApiResponse<GemClaimInfo> = suspendCancellableCoroutine { continuation ->
            if (BuildConfig.LOG_DEBUG) {
                AppLogger.logInfo(
                    AppHelper.removeMarkers("Vip"),
                    AppHelper.removeMarkers(
                        "Get(Mon)thl*yCa+rdC,lai-mIn.fo /req0ues1ted2: "
                    ) + request
                )
                AdapterRegistry.register(
                    serviceName,
                    AppHelper.removeMarkers("Vip(.Ge)tMo*nth+lyC,ard-Cla.imI/nfo"),
                    GetMonthlyCardInfoReq.ADAPTER,
                    GemClaimInfo.ADAPTER
                )
            }
            // The client is looked up on every request rather than stored in the instance.
            val netClient = ResourceHelper.get(NetClient::class.java)
            // A caller-supplied requestOptions overrides the default headers. seqId is sent as
            // rpcReason, category as traceId, and the body is the request's encoded bytes.
            val mresult = netClient.sendRequest(
                moduleName = moduleName,
                requestUrl = serverName,
                rpcRequest = requestOptions ?: headers,
                method = serviceName,
                param = AppHelper.removeMarkers("Vip(.Ge)tMo*nth+lyC,ard-Cla.imI/nfo"),
                rpcReason = seqId,
                body = request.encode(),
                timeoutMillis = timeoutMs,
                cacheType = cachePolicy,
                traceId = category
            ) { response ->
                if (response.isSuccess) {
                    // On a parse failure the continuation is resumed with the exception, and the
                    // callback returns immediately. This prevents a second resume below, which a
                    // CancellableContinuation rejects.
                    val parsed = try {
                        response.body?.let { GemClaimInfo.ADAPTER.decode(it) }
                    } catch (e: Exception) {
                        continuation.resumeWithException(e)
                        return@sendRequest
                    }
                    // A successful response with a null body still yields a value, namely a
                    // default GemClaimInfo, alongside the server's headers, time and sequence id.
                    continuation.resume(
                        ApiResponse(
                            body = parsed ?: GemClaimInfo(),
                            headers = response.headers,
                            timestamp = response.serverTime,
                            sequenceId = response.seqId
                        )
                    )
                    // This log runs after resume, so it reports the parsed body, or null when the
                    // body was absent.
                    if (BuildConfig.LOG_DEBUG) {
                        AppLogger.logInfo(
                            AppHelper.removeMarkers("Vip"),
                            AppHelper.removeMarkers(
                                "Get(Mon)thl*yCa+rdC,lai-mIn.fo /res0pon1se:2 "
                            ) + parsed
                        )
                    }
                } else {
                    AppLogger.logError(
                        AppHelper.removeMarkers("Vip"),
                        AppHelper.removeMarkers(
                            "Get(Mon)thl*yCa+rdC,lai-mIn.fo /res0pon1se:2 "
                        ) + response
                    )
                    // Every status and message field of the failed response goes into the
                    // NetException. The continuation is passed along so that ErrorDispatcher
                    // decides how the suspended call continues.
                    ErrorBus.ErrorDispatcher.dispatch(
                        NetException(
                            response.netCode,
                            response.netMessage,
                            response.code,
                            response.message,
                            response.headers,
                            response.body,
                            response.seqId
                        ),
                        continuation
                    )
                }
            }
            // This is registered after sendRequest returns, so that cancelling the collector
            // cancels the pending network call held in mresult.
            continuation.invokeOnCancellation {
                AppLogger.logWarn(
                    AppHelper.removeMarkers("Vip"),
                    AppHelper.removeMarkers("Get(Mon)thl*yCa+rdC,lai-mIn.fo /was0 ca1nce2led")
                )
                mresult.cancel(null)
            }
        }
        // Runs only after the continuation resumes with a value; an exception resume propagates to
        // the collector instead.
        emit(resApiResponse)
    }
}
