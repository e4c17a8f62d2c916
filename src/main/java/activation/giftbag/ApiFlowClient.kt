/*
 * Three calls of the guide service are turned into cold flows, each wrapping one callback-based
 * request from NetClient in a cancellable suspension. Collecting a flow encodes the request and
 * sends it with this client's host, key, secret and options. The callback decodes the body into
 * the response type and resumes the suspension, and the flow then emits that single wrapped
 * response and completes. Failed results are logged and passed to ErrorDispatcher with the
 * continuation, and cancelling the collector cancels the underlying call. All three methods repeat
 * the same steps and differ only in message types and decoded strings.
 */
package activation.giftbag

import activation.giftbag.ActivationPopup as DetailResponse
import activation.giftbag.CheckShowGuideReq as StateRequest
import activation.giftbag.CheckShowGuideRsp as StateResponse
import activation.giftbag.GetActivationGiftbagReq as DetailRequest
import activation.giftbag.GuidePopup as PopupResponse
import activation.giftbag.GuideService as FlowService
import app.error.ErrorDispatcher
import app.filter.AppLogger
import app.filter.LogConstants
import app.locator.ResourceHelper
import app.net.NetClient
import app.net3.AdapterRegistry
import app.net3.ApiResponse
import app.rpc.CachePolicy
import app.rpc.RequestOptions
import app.text.StringDecoder
import com.alnera.lib.wire.publish.NetException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * host, appKey and appSecret go unchanged into every request. route is the default RequestOptions,
 * used whenever a caller passes null options.
 */
class ApiFlowClient(
    @JvmField val host: String,
    @JvmField val appKey: String,
    @JvmField val appSecret: String,
    @JvmField val route: RequestOptions
) : FlowService {

    /**
     * Nothing is sent until the flow is collected, and each collection sends a fresh request.
     * type, key, policy and tag are passed through to sendRequest untouched.
     */
    override fun fetchGuideTips(
        request: PopupRequest,
        type: Int,
        options: RequestOptions?,
        key: Long?,
        policy: CachePolicy?,
        tag: String?
    ): Flow<ApiResponse<PopupResponse>> = flow {
        // The suspension bridges the callback into the flow body, so emit runs only once the
        // callback has resumed it.
        val response = suspendCancellableCoroutine<ApiResponse<PopupResponse>> { continuation ->
            if (LogConstants.enabled) {
                AppLogger.info(TAG, StringDecoder.decode("Gui(deS)end*Act+iva,tio-nGi.ftb/ag 0req1ues2ted3: ") + request)
                // Adapters are registered only while logging is enabled. The decoded string given
                // here is the same one given to sendRequest below, so a change to one must be
                // matched in the other.
                AdapterRegistry.register(host, StringDecoder.decode("Act(iva)tio*nGi+ftb,ag.-Gui.deS/end0Act1iva2tio3nGi4ftb5ag"), PopupRequest.ADAPTER, PopupResponse.ADAPTER)
            }
            // The returned call is kept so the cancellation handler below can cancel it.
            val call = ResourceHelper.requireService(NetClient::class.java).sendRequest(
                appKey,
                appSecret,
                options ?: route,
                host,
                StringDecoder.decode("Act(iva)tio*nGi+ftb,ag.-Gui.deS/end0Act1iva2tio3nGi4ftb5ag"),
                type,
                request.encode(),
                null,
                key,
                policy,
                tag
            ) { result ->
                if (result.isSuccess()) {
                    // An empty body yields a default message; the log shows what was actually decoded.
                    val data = try {
                        // A null body skips decoding and leaves data null, which falls back to the
                        // default instance on resume.
                        result.body?.let { PopupResponse.ADAPTER.decode(it) }
                    } catch (e: Exception) {
                        // A body that fails to decode ends the flow with that exception instead of
                        // a default response.
                        continuation.resumeWithException(e)
                        // Returning here keeps the success path from calling resume a second time
                        // on the same continuation.
                        return@sendRequest
                    }
                    // Headers, server time and seqId are copied from the raw result. For example,
                    // a success with a null body emits ApiResponse(PopupResponse(), headers,
                    // serverTime, seqId).
                    continuation.resume(ApiResponse(data ?: PopupResponse(), result.headers, result.serverTime, result.seqId))
                    // The response is logged after resume, so it appears only when logging is
                    // enabled and decoding succeeded.
                    if (LogConstants.enabled) AppLogger.info(TAG, StringDecoder.decode("Gui(deS)end*Act+iva,tio-nGi.ftb/ag 0res1pon2se:3 ") + data)
                } else {
                    // Failures are logged even when LogConstants.enabled is false.
                    AppLogger.error(TAG, StringDecoder.decode("Gui(deS)end*Act+iva,tio-nGi.ftb/ag 0res1pon2se:3 ") + result)
                    // The exception carries both the network-level and the application-level code
                    // and message, plus the headers, body and seqId of the failed result.
                    ErrorDispatcher.dispatch(
                        NetException(result.netCode, result.netMessage, result.code, result.message, result.headers, result.body, result.seqId),
                        continuation
                    )
                }
            }
            // When the collector's coroutine is cancelled while waiting, a warning is logged and
            // the in-flight call is cancelled.
            continuation.invokeOnCancellation {
                AppLogger.warn(TAG, StringDecoder.decode("Gui(deS)end*Act+iva,tio-nGi.ftb/ag 0was1 ca2nce3led"))
                call.cancel()
            }
        }
        // Exactly one value is emitted per collection.
        emit(response)
    }

    /**
     * Follows the same request, decode, fallback and cancellation steps as fetchGuideTips, with
     * StateRequest and StateResponse and its own decoded strings.
     */
    override fun fetchGuideTipScene(request: StateRequest, type: Int, options: RequestOptions?, key: Long?, policy: CachePolicy?, tag: String?): Flow<ApiResponse<StateResponse>> = flow {
        val response = suspendCancellableCoroutine<ApiResponse<StateResponse>> { continuation ->
            if (LogConstants.enabled) {
                AppLogger.info(TAG, StringDecoder.decode("Che(ckS)how*Gui+deT,ip -req.ues/ted0: ") + request)
                AdapterRegistry.register(host, StringDecoder.decode("Act(iva)tio*nGi+ftb,ag.-Che.ckS/how0Gui1deT2ip"), StateRequest.ADAPTER, StateResponse.ADAPTER)
            }
            val call = ResourceHelper.requireService(NetClient::class.java).sendRequest(appKey, appSecret, options ?: route, host, StringDecoder.decode("Act(iva)tio*nGi+ftb,ag.-Che.ckS/how0Gui1deT2ip"), type, request.encode(), null, key, policy, tag) { result ->
                if (result.isSuccess()) {
                    val data = try {
                        result.body?.let { StateResponse.ADAPTER.decode(it) }
                    } catch (e: Exception) {
                        continuation.resumeWithException(e)
                        return@sendRequest
                    }
                    continuation.resume(ApiResponse(data ?: StateResponse(), result.headers, result.serverTime, result.seqId))
                    if (LogConstants.enabled) AppLogger.info(TAG, StringDecoder.decode("Che(ckS)how*Gui+deT,ip -res.pon/se:0 ") + data)
                } else {
                    AppLogger.error(TAG, StringDecoder.decode("Che(ckS)how*Gui+deT,ip -res.pon/se:0 ") + result)
                    ErrorDispatcher.dispatch(NetException(result.netCode, result.netMessage, result.code, result.message, result.headers, result.body, result.seqId), continuation)
                }
            }
            continuation.invokeOnCancellation {
                AppLogger.warn(TAG, StringDecoder.decode("Che(ckS)how*Gui+deT,ip -was. ca/nce0led"))
                call.cancel()
            }
        }
        emit(response)
    }

    /**
     * Follows the same steps again with DetailRequest and DetailResponse. A null body yields
     * DetailResponse() rather than an error.
     */
    override fun fetchGuideActivation(request: DetailRequest, type: Int, options: RequestOptions?, key: Long?, policy: CachePolicy?, tag: String?): Flow<ApiResponse<DetailResponse>> = flow {
        val response = suspendCancellableCoroutine<ApiResponse<DetailResponse>> { continuation ->
            if (LogConstants.enabled) {
                AppLogger.info(TAG, StringDecoder.decode("Get(Act)iva*tio+nGi,ftb-ag .req/ues0ted1: ") + request)
                AdapterRegistry.register(host, StringDecoder.decode("Act(iva)tio*nGi+ftb,ag.-Get.Act/iva0tio1nGi2ftb3ag"), DetailRequest.ADAPTER, DetailResponse.ADAPTER)
            }
            val call = ResourceHelper.requireService(NetClient::class.java).sendRequest(appKey, appSecret, options ?: route, host, StringDecoder.decode("Act(iva)tio*nGi+ftb,ag.-Get.Act/iva0tio1nGi2ftb3ag"), type, request.encode(), null, key, policy, tag) { result ->
                if (result.isSuccess()) {
                    val data = try {
                        result.body?.let { DetailResponse.ADAPTER.decode(it) }
                    } catch (e: Exception) {
                        continuation.resumeWithException(e)
                        return@sendRequest
                    }
                    continuation.resume(ApiResponse(data ?: DetailResponse(), result.headers, result.serverTime, result.seqId))
                    if (LogConstants.enabled) AppLogger.info(TAG, StringDecoder.decode("Get(Act)iva*tio+nGi,ftb-ag .res/pon0se:1 ") + data)
                } else {
                    AppLogger.error(TAG, StringDecoder.decode("Get(Act)iva*tio+nGi,ftb-ag .res/pon0se:1 ") + result)
                    ErrorDispatcher.dispatch(NetException(result.netCode, result.netMessage, result.code, result.message, result.headers, result.body, result.seqId), continuation)
                }
            }
            continuation.invokeOnCancellation {
                AppLogger.warn(TAG, StringDecoder.decode("Get(Act)iva*tio+nGi,ftb-ag .was/ ca0nce1led"))
                call.cancel()
            }
        }
        emit(response)
    }

    /**
     * TAG is a getter, not a stored value, so every log call runs StringDecoder.decode again.
     */
    private companion object {
        // Decoded on every use.
        val TAG: String
            get() = StringDecoder.decode("Act(iva)tio*nGi+ftb,ag")
    }
}
