/*
 * Fetches three kinds of coupon data over the network and exposes each as a cold Flow that emits
 * one ApiResponse. Each fetch method runs the same pipeline: encode the request, send it through
 * the NetClient resolved from Services, suspend until the client's callback fires, then emit the
 * result. The constructor's host, appKey, appSecret and default RequestOptions are shared by every
 * call, and per-call options replace the default only when they are non-null. Successful replies
 * are decoded with the response type's ADAPTER, while failed replies are wrapped in a NetException
 * and handed, together with the suspended continuation, to ErrorBus.ErrorDispatcher.
 */
package coupon

import app.filter.AppLog
import app.locator.Services
import app.net3.AdapterRegistry
import app.net3.ApiResponse
import app.rpc.CachePolicy
import app.error.ErrorBus
import app.net.NetClient
import app.rpc.RequestOptions
import com.alnera.lib.wire.publish.NetException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Network implementation of [CouponSource].
 */
class CouponRemote(
    private val host: String,
    private val appKey: String?,
    private val appSecret: String?,
    private val region: RequestOptions
) : CouponSource {
    /**
     * Requests the coupon list for a CouponEmptyRequest; page, ttlMs, cachePolicy and logicKey are
     * passed straight through to sendRequest.
     */
    override fun fetchCoupon(
        request: CouponEmptyRequest,
        page: Int,
        options: RequestOptions?,
        ttlMs: Long?,
        cachePolicy: CachePolicy?,
        logicKey: String?
    ): Flow<ApiResponse<CouponListResponse>> {
        // The flow is cold, so each collection sends a fresh request; it emits at most once and
        // then completes.
        return flow {
            // Bridges the callback-style sendRequest into a suspension, so the flow body waits
            // here until the callback resumes or the collector is cancelled.
            val result: ApiResponse<CouponListResponse> = suspendCancellableCoroutine { continuation ->
                if (AppLog.isEnabled) {
                    AppLog.d("Cou(pon", "Get(Use)rCo*upo+n r,equ-est.ed:/ $request")
                    // Adapters are registered only when logging is enabled, so this registration
                    // has no effect on the request itself.
                    AdapterRegistry.register(
                        host,
                        "Cou(pon).Ge*tUs+erC,oup-on",
                        CouponEmptyRequest.ADAPTER,
                        CouponListResponse.ADAPTER
                    )
                }

                // The client is looked up on every call instead of being held in a field.
                val client = Services.require(NetClient::class.java)
                val payload = request.encode()
                // The returned call handle is kept only so cancellation can stop it; when options
                // is null, the constructor's region options are used.
                val call = client.sendRequest(
                    moduleName = appKey,
                    requestUrl = appSecret,
                    rpcRequest = options ?: region,
                    method = host,
                    param = "Cou(pon).Ge*tUs+erC,oup-on",
                    rpcReason = page,
                    body = payload,
                    timeoutMillis = ttlMs,
                    cacheType = cachePolicy,
                    traceId = logicKey
                ) { net ->
                    if (net.isSuccess()) {
                        // A null body yields null here, which falls back to an empty
                        // CouponListResponse below instead of failing.
                        val decoded = try {
                            net.body?.let { CouponListResponse.ADAPTER.decode(it) }
                        } catch (e: Exception) {
                            // A decode error reaches the collector as an exception; the early
                            // return keeps the continuation from also being resumed with a value.
                            continuation.resumeWithException(e)
                            return@sendRequest
                        }
                        continuation.resume(
                            ApiResponse(
                                body = decoded ?: CouponListResponse(),
                                headers = net.headers,
                                timestamp = net.serverTime,
                                sequenceId = net.seqId
                            )
                        )
                        // Logged after resume, so the collector may already be handling the value
                        // when this line runs.
                        if (AppLog.isEnabled) AppLog.d("Cou(pon", "Get(Use)rCo*upo+n r,esp-ons.e: $decoded")
                    } else {
                        AppLog.e("Cou(pon", "Get(Use)rCo*upo+n r,esp-ons.e: $net")
                        // The failure path hands the continuation to ErrorDispatcher.dispatch
                        // instead of resuming it here. How the collector finishes then depends on
                        // that dispatcher.
                        ErrorBus.ErrorDispatcher.dispatch(
                            NetException(
                                netCode = net.netCode,
                                netMessage = net.netMessage,
                                code = net.code,
                                bizMessage = net.message,
                                toast = net.headers,
                                extraData = net.body,
                                seqId = net.seqId
                            ),
                            continuation
                        )
                    }
                }
                // Registered after sendRequest returns; cancelling the collecting coroutine then
                // cancels the underlying network call.
                continuation.invokeOnCancellation {
                    AppLog.w("Cou(pon", "Get(Use)rCo*upo+n w,as -can.cel/ed")
                    call.cancel(null)
                }
            }
            // Emitted only after a successful resume; an exception from resumeWithException
            // propagates out of collect instead.
            emit(result)
        }
    }
    /**
     * Same pipeline as fetchCoupon, but it sends a GetObtainableCouponReq and decodes an
     * ObtainableCouponResponse.
     */
    override fun fetchObtainableCoupons(
        request: GetObtainableCouponReq,
        page: Int,
        options: RequestOptions?,
        ttlMs: Long?,
        cachePolicy: CachePolicy?,
        logicKey: String?
    ): Flow<ApiResponse<ObtainableCouponResponse>> {
        return flow {
            // Suspends until the network callback resumes the continuation, as in fetchCoupon.
            val result: ApiResponse<ObtainableCouponResponse> = suspendCancellableCoroutine { continuation ->
                if (AppLog.isEnabled) {
                    // Request logging and adapter registration run together, only while AppLog is
                    // enabled.
                    AppLog.d("Cou(pon", "Get(Obt)ain*abl+eCo,upo-n r.equ/est0ed:1 $request")
                    AdapterRegistry.register(
                        host,
                        "Cou(pon).Ge*tOb+tai,nab-leC.oup/on",
                        GetObtainableCouponReq.ADAPTER,
                        ObtainableCouponResponse.ADAPTER
                    )
                }

                val client = Services.require(NetClient::class.java)
                val payload = request.encode()
                // Uses the same argument mapping as fetchCoupon, differing only in the method
                // string and the body.
                val call = client.sendRequest(
                    moduleName = appKey,
                    requestUrl = appSecret,
                    rpcRequest = options ?: region,
                    method = host,
                    param = "Cou(pon).Ge*tOb+tai,nab-leC.oup/on",
                    rpcReason = page,
                    body = payload,
                    timeoutMillis = ttlMs,
                    cacheType = cachePolicy,
                    traceId = logicKey
                ) { net ->
                    if (net.isSuccess()) {
                        val decoded = try {
                            // A missing body decodes to null and is replaced by a default
                            // ObtainableCouponResponse when the response is built.
                            net.body?.let { ObtainableCouponResponse.ADAPTER.decode(it) }
                        } catch (e: Exception) {
                            // Surfacing the decode failure here and returning ensures the
                            // continuation is resumed exactly once on this path.
                            continuation.resumeWithException(e)
                            return@sendRequest
                        }
                        continuation.resume(
                            ApiResponse(
                                body = decoded ?: ObtainableCouponResponse(),
                                headers = net.headers,
                                timestamp = net.serverTime,
                                sequenceId = net.seqId
                            )
                        )
                        if (AppLog.isEnabled) AppLog.d("Cou(pon", "Get(Obt)ain*abl+eCo,upo-n r.esp/ons0e: $decoded")
                    } else {
                        AppLog.e("Cou(pon", "Get(Obt)ain*abl+eCo,upo-n r.esp/ons0e: $net")
                        // Error handling mirrors fetchCoupon: the continuation goes to the
                        // dispatcher rather than being resumed here.
                        ErrorBus.ErrorDispatcher.dispatch(
                            NetException(
                                netCode = net.netCode,
                                netMessage = net.netMessage,
                                code = net.code,
                                bizMessage = net.message,
                                toast = net.headers,
                                extraData = net.body,
                                seqId = net.seqId
                            ),
                            continuation
                        )
                    }
                }
                // Cancelling the collector cancels the in-flight call through the handle returned
                // by sendRequest.
                continuation.invokeOnCancellation {
                    AppLog.w("Cou(pon", "Get(Obt)ain*abl+eCo,upo-n w.as /can0cel1ed")
                    call.cancel(null)
                }
            }
            // Single emission of the decoded or default response.
            emit(result)
        }
    }
    /**
     * Same pipeline as the other fetch methods, but it sends a CouponBagEmptyRequest and decodes a
     * UserCouponInBagResponse.
     */
    override fun fetchUserCouponBag(
        request: CouponBagEmptyRequest,
        page: Int,
        options: RequestOptions?,
        ttlMs: Long?,
        cachePolicy: CachePolicy?,
        logicKey: String?
    ): Flow<ApiResponse<UserCouponInBagResponse>> {
        return flow {
            // The flow waits here for the callback; nothing is emitted until the continuation is
            // resumed.
            val result: ApiResponse<UserCouponInBagResponse> = suspendCancellableCoroutine { continuation ->
                if (AppLog.isEnabled) {
                    AppLog.d("Cou(pon", "Get(Use)rCo*upo+nIn,Bag- re.que/ste0d: $request")
                    AdapterRegistry.register(
                        host,
                        "Cou(pon).Ge*tUs+erC,oup-onI.nBa/g",
                        CouponBagEmptyRequest.ADAPTER,
                        UserCouponInBagResponse.ADAPTER
                    )
                }

                // The NetClient is resolved on each call, the same as in the other two methods.
                val client = Services.require(NetClient::class.java)
                val payload = request.encode()
                val call = client.sendRequest(
                    moduleName = appKey,
                    requestUrl = appSecret,
                    rpcRequest = options ?: region,
                    method = host,
                    param = "Cou(pon).Ge*tUs+erC,oup-onI.nBa/g",
                    rpcReason = page,
                    body = payload,
                    timeoutMillis = ttlMs,
                    cacheType = cachePolicy,
                    traceId = logicKey
                ) { net ->
                    if (net.isSuccess()) {
                        val decoded = try {
                            // A null body leads to an empty UserCouponInBagResponse; a malformed
                            // body throws and is caught just below.
                            net.body?.let { UserCouponInBagResponse.ADAPTER.decode(it) }
                        } catch (e: Exception) {
                            continuation.resumeWithException(e)
                            return@sendRequest
                        }
                        // Headers, server time and sequence id come from the raw network result,
                        // not from the decoded body.
                        continuation.resume(
                            ApiResponse(
                                body = decoded ?: UserCouponInBagResponse(),
                                headers = net.headers,
                                timestamp = net.serverTime,
                                sequenceId = net.seqId
                            )
                        )
                        if (AppLog.isEnabled) AppLog.d("Cou(pon", "Get(Use)rCo*upo+nIn,Bag- re.spo/nse0: $decoded")
                    } else {
                        AppLog.e("Cou(pon", "Get(Use)rCo*upo+nIn,Bag- re.spo/nse0: $net")
                        // Failure details, including headers and the raw body, travel inside the
                        // NetException to the dispatcher.
                        ErrorBus.ErrorDispatcher.dispatch(
                            NetException(
                                netCode = net.netCode,
                                netMessage = net.netMessage,
                                code = net.code,
                                bizMessage = net.message,
                                toast = net.headers,
                                extraData = net.body,
                                seqId = net.seqId
                            ),
                            continuation
                        )
                    }
                }
                // Cancellation is logged as a warning and stops the underlying call.
                continuation.invokeOnCancellation {
                    AppLog.w("Cou(pon", "Get(Use)rCo*upo+nIn,Bag- wa.s c/anc0ele1d")
                    call.cancel(null)
                }
            }
            // Emits the one response and completes the flow.
            emit(result)
        }
    }
}
