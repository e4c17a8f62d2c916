/*
 * Implements AnchorService by turning each of its six calls into a cold Flow that, on every
 * collection, encodes the request, sends it through the NetClient from ResourceHelper, and
 * suspends until the network callback answers. All six methods follow one path: optional info
 * logging and adapter registration, then sendRequest with the constructor's host, appKey and
 * appSecret, then decoding the body with the response type's ADAPTER. A successful reply becomes
 * an ApiResponse carrying headers, serverTime and seqId. A failed one is logged and wrapped in a
 * NetException that is handed to ErrorBus.dispatch together with the continuation. Cancelling the
 * collector cancels the in-flight call.
 */
package anchor

import app.error.ErrorBus
import app.filter.AppLogger
import app.filter.LogConstants
import app.locator.ResourceHelper
import app.net.NetClient
import app.net3.AdapterRegistry
import app.net3.ApiResponse
import app.rpc.CachePolicy
import app.rpc.RequestOptions
import app.text.removeMarkers
import com.alnera.lib.wire.publish.NetException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The four constructor values are read-only and shared by every method: host is both the registry
 * key and the send target, appKey and appSecret go into every request, and config is the fallback
 * options whenever a caller passes null for ctx.
 */
class ApiClient(
    val host: String,
    val appKey: String,
    val appSecret: String,
    val config: RequestOptions
) : AnchorService {

    /**
     * Sends a BatchGetAnchorStatusRequest and emits one ApiResponse of
     * BatchGetAnchorStatusResponse. key, order, strategy and trace are passed through unchanged as
     * the call key, timeoutMillis, cacheType and traceId. Nothing runs until the flow is
     * collected, and collecting the same flow twice sends two requests.
     */
    override fun fetchPluginManifest(
        input: BatchGetAnchorStatusRequest,
        key: Int,
        ctx: RequestOptions?,
        order: Long?,
        strategy: CachePolicy?,
        trace: String?
    ): Flow<ApiResponse<BatchGetAnchorStatusResponse>> = flow {
        // suspendCancellableCoroutine bridges the callback-style sendRequest into this suspending
        // flow body. The coroutine stays suspended until the callback resumes cont, or until the
        // failure path passes cont on, or until the collector is cancelled.
        val result = suspendCancellableCoroutine<ApiResponse<BatchGetAnchorStatusResponse>> { cont ->
            if (LogConstants.enabled) {
                // Both the request log and the adapter registration below run only while
                // LogConstants.enabled is true. With logging off, AdapterRegistry never sees this
                // method's adapters.
                AppLogger.logInfo(
                    "Anc(hor".removeMarkers(),
                    "Bat(chG)etA*nch+orS,tat-us .req/ues0ted1: ".removeMarkers() + input
                )
                // Registers the request and response ADAPTERs under this client's host and the
                // method name produced by removeMarkers. The same marked literal is passed to
                // sendRequest, so the registered name and the sent name match.
                AdapterRegistry.register(
                    host,
                    "Anc(hor).Ba*tch+Get,Anc-hor.Sta/tus".removeMarkers(),
                    BatchGetAnchorStatusRequest.ADAPTER,
                    BatchGetAnchorStatusResponse.ADAPTER
                )
            }
            // The NetClient is looked up on every call instead of being stored. Whatever
            // ResourceHelper.requireService does when no NetClient is available happens here,
            // inside the coroutine, before anything is sent.
            val service: NetClient = ResourceHelper.requireService(NetClient::class.java)
            // The request is encoded to bytes up front. An encoding failure is thrown inside the
            // suspend block and reaches the collector before any network call is made.
            val castPayload = input.encode()
            // the eighth argument is left to its default
            val activeCall =
                service.sendRequest(
                    appKey, appSecret,
                    ctx ?: config, host,
                    "Anc(hor).Ba*tch+Get,Anc-hor.Sta/tus".removeMarkers(), key,
                    castPayload, timeoutMillis = order, cacheType = strategy, traceId = trace
                ) { castResponse ->
                    if (castResponse.isSuccess()) {
                        // When the call succeeds, the body is decoded here. A null body skips
                        // decoding, so castData is null. A body the ADAPTER rejects goes to the
                        // catch branch instead of producing a value.
                        val castData = try {
                            // The body stays null-safe through let. The null case is resolved
                            // later by substituting a default-constructed response.
                            castResponse.body?.let {
                                BatchGetAnchorStatusResponse.ADAPTER.decode(it)
                            }
                        } catch (e: Exception) {
                            // A decode failure fails the suspended call with the original
                            // exception, which then propagates out of emit's flow to the
                            // collector.
                            cont.resumeWithException(e)
                            // Returning here is required. Without it, execution would fall through
                            // to cont.resume below, and a continuation may be resumed only once.
                            return@sendRequest
                        }
                        // For a null body, the default-constructed BatchGetAnchorStatusResponse is
                        // used. A success with an empty body therefore still emits a non-null data
                        // object, while the headers, serverTime and seqId still come from the real
                        // response.
                        cont.resume(
                            ApiResponse(
                                castData ?: BatchGetAnchorStatusResponse(),
                                castResponse.headers, castResponse.serverTime, castResponse.seqId
                            )
                        )
                        // The response is logged after resuming. The logged castData is the raw
                        // decoded value and can be null even though the emitted response is never
                        // null.
                        if (LogConstants.enabled) AppLogger.logInfo(
                            "Anc(hor".removeMarkers(),
                            "Bat(chG)etA*nch+orS,tat-us .res/pon0se:1 ".removeMarkers() + castData
                        )
                    } else {
                        // Failed responses are always logged as errors, regardless of
                        // LogConstants.enabled. Only the info logs on the success and request
                        // paths are gated.
                        AppLogger.logError(
                            "Anc(hor".removeMarkers(),
                            "Bat(chG)etA*nch+orS,tat-us .res/pon0se:1 ".removeMarkers() + castResponse
                        )
                        // The NetException carries both the network-level netCode/netMessage and
                        // the service-level code/message, plus headers, body and seqId. cont is
                        // handed over with it, and this callback does not resume the continuation
                        // itself on this path.
                        ErrorBus.dispatch(
                            NetException(
                                castResponse.netCode,
                                castResponse.netMessage,
                                castResponse.code,
                                castResponse.message,
                                castResponse.headers,
                                castResponse.body,
                                castResponse.seqId
                            ), cont
                        )
                    }
                }
            // This hook runs if the collecting coroutine is cancelled while waiting. It logs a
            // warning and cancels activeCall so the request does not keep running for a caller
            // that has gone away.
            cont.invokeOnCancellation { e ->
                AppLogger.logWarn(
                    "Anc(hor".removeMarkers(),
                    "Bat(chG)etA*nch+orS,tat-us .was/ ca0nce1led".removeMarkers()
                )
                // The call is cancelled with a null cause, whatever exception cancelled the
                // coroutine.
                activeCall.cancel(null)
            }
        }
        // Emits exactly one value per collection. The flow completes right after, so downstream
        // operators see a single item.
        emit(result)
    }

    /**
     * Sends a ChannelIdRequest and emits one ApiResponse of GetCallInfoRsp. The steps match the
     * method above, including logging-gated adapter registration and the default object for an
     * empty body.
     */
    override fun fetchAnchorProfile(
        input: ChannelIdRequest,
        key: Int,
        ctx: RequestOptions?,
        order: Long?,
        strategy: CachePolicy?,
        trace: String?
    ): Flow<ApiResponse<GetCallInfoRsp>> = flow {
        // Suspends until the callback answers. For example, with ctx null the request goes out
        // with this client's config; with a non-null ctx, config is ignored for this call.
        val result = suspendCancellableCoroutine<ApiResponse<GetCallInfoRsp>> { cont ->
            if (LogConstants.enabled) {
                AppLogger.logInfo(
                    "Anc(hor".removeMarkers(),
                    "Get(Cal)lIn*fo +req,ues-ted.: ".removeMarkers() + input
                )
                // Registration uses the same marked method literal as the sendRequest call below,
                // so the names stay consistent after removeMarkers.
                AdapterRegistry.register(
                    host,
                    "Anc(hor).Ge*tCa+llI,nfo".removeMarkers(),
                    ChannelIdRequest.ADAPTER,
                    GetCallInfoRsp.ADAPTER
                )
            }
            val service: NetClient = ResourceHelper.requireService(NetClient::class.java)
            val castPayload = input.encode()
            // Unlike decode errors, a failed response does not throw here. It is turned into a
            // NetException and routed through ErrorBus.dispatch.
            val activeCall = service.sendRequest(
                appKey, appSecret,
                ctx ?: config,
                host,
                "Anc(hor).Ge*tCa+llI,nfo".removeMarkers(),
                key, castPayload, timeoutMillis = order, cacheType = strategy, traceId = trace
            ) { castResponse ->
                if (castResponse.isSuccess()) {
                    val castData = try {
                        // A null body yields null castData, which is replaced by GetCallInfoRsp()
                        // when resuming.
                        castResponse.body?.let { GetCallInfoRsp.ADAPTER.decode(it) }
                    } catch (e: Exception) {
                        cont.resumeWithException(e)
                        // Leaves the callback so the continuation is not resumed a second time
                        // after resumeWithException.
                        return@sendRequest
                    }
                    cont.resume(
                        ApiResponse(
                            castData ?: GetCallInfoRsp(),
                            castResponse.headers, castResponse.serverTime, castResponse.seqId
                        )
                    )
                    if (LogConstants.enabled) AppLogger.logInfo(
                        "Anc(hor".removeMarkers(),
                        "Get(Cal)lIn*fo +res,pon-se:. ".removeMarkers() + castData
                    )
                } else {
                    AppLogger.logError(
                        "Anc(hor".removeMarkers(),
                        "Get(Cal)lIn*fo +res,pon-se:. ".removeMarkers() + castResponse
                    )
                    // The continuation goes to ErrorBus together with the exception. What happens
                    // to the suspended caller on failure depends on dispatch.
                    ErrorBus.dispatch(
                        NetException(
                            castResponse.netCode,
                            castResponse.netMessage,
                            castResponse.code,
                            castResponse.message,
                            castResponse.headers,
                            castResponse.body,
                            castResponse.seqId
                        ), cont
                    )
                }
            }
            // Cancelling the collector cancels the GetCallInfoRsp request through activeCall.
            cont.invokeOnCancellation { e ->
                AppLogger.logWarn(
                    "Anc(hor".removeMarkers(),
                    "Get(Cal)lIn*fo +was, ca-nce.led".removeMarkers()
                )
                activeCall.cancel(null)
            }
        }
        emit(result)
    }

    /**
     * Sends a LiveAudienceRequest and emits one ApiResponse of LiveAudienceDataList, following the
     * same send, decode and error path as the other methods.
     */
    override fun fetchAnchorConfig(
        input: LiveAudienceRequest,
        key: Int,
        ctx: RequestOptions?,
        order: Long?,
        strategy: CachePolicy?,
        trace: String?
    ): Flow<ApiResponse<LiveAudienceDataList>> = flow {
        val result = suspendCancellableCoroutine<ApiResponse<LiveAudienceDataList>> { cont ->
            if (LogConstants.enabled) {
                AppLogger.logInfo(
                    "Anc(hor".removeMarkers(),
                    "Lis(tLi)veA*udi+enc,e r-equ.est/ed:0 ".removeMarkers() + input
                )
                AdapterRegistry.register(
                    host,
                    "Anc(hor).Li*stL+ive,Aud-ien.ce".removeMarkers(),
                    LiveAudienceRequest.ADAPTER,
                    LiveAudienceDataList.ADAPTER
                )
            }
            // A fresh NetClient lookup happens for each collection of this flow.
            val service: NetClient =
                ResourceHelper.requireService(NetClient::class.java)
            val castPayload = input.encode()
            // order is forwarded as timeoutMillis and strategy as cacheType. Null values are
            // passed through as null, so sendRequest's own handling of null applies.
            val activeCall = service.sendRequest(
                appKey, appSecret,
                ctx ?: config, host,
                "Anc(hor).Li*stL+ive,Aud-ien.ce".removeMarkers(), key,
                castPayload, timeoutMillis = order, cacheType = strategy, traceId = trace
            ) { castResponse ->
                if (castResponse.isSuccess()) {
                    val castData = try {
                        // The ADAPTER decodes only a non-null body. A decode failure is caught and
                        // ends the call with that exception.
                        castResponse.body?.let { LiveAudienceDataList.ADAPTER.decode(it) }
                    } catch (e: Exception) {
                        cont.resumeWithException(e)
                        return@sendRequest
                    }
                    // An empty success body yields LiveAudienceDataList(), not null.
                    cont.resume(
                        ApiResponse(
                            castData ?: LiveAudienceDataList(),
                            castResponse.headers, castResponse.serverTime, castResponse.seqId
                        )
                    )
                    if (LogConstants.enabled) AppLogger.logInfo(
                        "Anc(hor".removeMarkers(),
                        "Lis(tLi)veA*udi+enc,e r-esp.ons/e: ".removeMarkers() + castData
                    )
                } else {
                    AppLogger.logError(
                        "Anc(hor".removeMarkers(),
                        "Lis(tLi)veA*udi+enc,e r-esp.ons/e: ".removeMarkers() + castResponse
                    )
                    // Both the network and service error fields are copied into the NetException
                    // so the receiver can tell them apart.
                    ErrorBus.dispatch(
                        NetException(
                            castResponse.netCode,
                            castResponse.netMessage,
                            castResponse.code,
                            castResponse.message,
                            castResponse.headers,
                            castResponse.body,
                            castResponse.seqId
                        ), cont
                    )
                }
            }
            // The warning and call cancellation run only on cancellation, not on normal
            // completion.
            cont.invokeOnCancellation { e ->
                AppLogger.logWarn(
                    "Anc(hor".removeMarkers(),
                    "Lis(tLi)veA*udi+enc,e w-as .can/cel0ed".removeMarkers()
                )
                activeCall.cancel(null)
            }
        }
        emit(result)
    }

    /**
     * Sends an EmptyMessage and emits one ApiResponse of AnchorRecallBellList. The request carries
     * no fields, but it is still encoded and sent like the others.
     */
    override fun fetchAnchorRoom(
        input: EmptyMessage,
        key: Int,
        ctx: RequestOptions?,
        order: Long?,
        strategy: CachePolicy?,
        trace: String?
    ): Flow<ApiResponse<AnchorRecallBellList>> = flow {
        val result = suspendCancellableCoroutine<ApiResponse<AnchorRecallBellList>> { cont ->
            if (LogConstants.enabled) {
                AppLogger.logInfo(
                    "Anc(hor".removeMarkers(),
                    "Lis(tAn)cho*rRe+cal,lBe-ll .req/ues0ted1: ".removeMarkers() + input
                )
                AdapterRegistry.register(
                    host,
                    "Anc(hor).Li*stA+nch,orR-eca.llB/ell".removeMarkers(),
                    EmptyMessage.ADAPTER,
                    AnchorRecallBellList.ADAPTER
                )
            }
            val service: NetClient = ResourceHelper.requireService(NetClient::class.java)
            // An EmptyMessage still goes through encode, so the payload is whatever its ADAPTER
            // produces for a message with no fields.
            val castPayload = input.encode()
            val activeCall =
                service.sendRequest(
                    appKey,
                    appSecret,
                    ctx ?: config,
                    host,
                    "Anc(hor).Li*stA+nch,orR-eca.llB/ell".removeMarkers(),
                    key, castPayload, timeoutMillis = order, cacheType = strategy, traceId = trace
                ) { castResponse ->
                    if (castResponse.isSuccess()) {
                        val castData = try {
                            // The body is decoded as an AnchorRecallBellList when present.
                            castResponse.body?.let { AnchorRecallBellList.ADAPTER.decode(it) }
                        } catch (e: Exception) {
                            cont.resumeWithException(e)
                            return@sendRequest
                        }
                        // For a null body, AnchorRecallBellList() is substituted, so collectors
                        // never receive null data on success.
                        cont.resume(
                            ApiResponse(
                                castData ?: AnchorRecallBellList(),
                                castResponse.headers, castResponse.serverTime, castResponse.seqId
                            )
                        )
                        if (LogConstants.enabled) AppLogger.logInfo(
                            "Anc(hor".removeMarkers(),
                            "Lis(tAn)cho*rRe+cal,lBe-ll .res/pon0se:1 ".removeMarkers() + castData
                        )
                    } else {
                        AppLogger.logError(
                            "Anc(hor".removeMarkers(),
                            "Lis(tAn)cho*rRe+cal,lBe-ll .res/pon0se:1 ".removeMarkers() + castResponse
                        )
                        // The failure path hands the NetException and cont to ErrorBus, as in
                        // every method here.
                        ErrorBus.dispatch(
                            NetException(
                                castResponse.netCode,
                                castResponse.netMessage,
                                castResponse.code,
                                castResponse.message,
                                castResponse.headers,
                                castResponse.body,
                                castResponse.seqId
                            ), cont
                        )
                    }
                }
            // Cancellation cancels the in-flight AnchorRecallBellList call.
            cont.invokeOnCancellation { e ->
                AppLogger.logWarn(
                    "Anc(hor".removeMarkers(),
                    "Lis(tAn)cho*rRe+cal,lBe-ll .was/ ca0nce1led".removeMarkers()
                )
                activeCall.cancel(null)
            }
        }
        emit(result)
    }

    /**
     * Sends a CheckAnchorPictureRequest and emits one ApiResponse of CheckAnchorPictureResponse.
     */
    override fun fetchServerVersion(
        input: CheckAnchorPictureRequest,
        key: Int,
        ctx: RequestOptions?,
        order: Long?,
        strategy: CachePolicy?,
        trace: String?
    ): Flow<ApiResponse<CheckAnchorPictureResponse>> = flow {
        val result = suspendCancellableCoroutine<ApiResponse<CheckAnchorPictureResponse>> { cont ->
            if (LogConstants.enabled) {
                AppLogger.logInfo(
                    "Anc(hor".removeMarkers(),
                    "Che(ckA)nch*orP+ict,ure- re.que/ste0d: ".removeMarkers() + input
                )
                AdapterRegistry.register(
                    host,
                    "Anc(hor).Ch*eck+Anc,hor-Pic.tur/e".removeMarkers(),
                    CheckAnchorPictureRequest.ADAPTER,
                    CheckAnchorPictureResponse.ADAPTER
                )
            }
            // Service lookup and encoding both happen inside the suspend block, so their failures
            // surface to the collector.
            val service: NetClient = ResourceHelper.requireService(NetClient::class.java)
            val castPayload = input.encode()
            val activeCall =
                service.sendRequest(
                    appKey,
                    appSecret,
                    ctx ?: config,
                    host,
                    "Anc(hor).Ch*eck+Anc,hor-Pic.tur/e".removeMarkers(),
                    key, castPayload, timeoutMillis = order, cacheType = strategy, traceId = trace
                ) { castResponse ->
                    if (castResponse.isSuccess()) {
                        val castData = try {
                            // The body is decoded as a CheckAnchorPictureResponse. The catch below
                            // converts a bad body into a failed call.
                            castResponse.body?.let { CheckAnchorPictureResponse.ADAPTER.decode(it) }
                        } catch (e: Exception) {
                            cont.resumeWithException(e)
                            // The early return keeps a failed decode from also resuming with a
                            // value.
                            return@sendRequest
                        }
                        // An empty successful body yields CheckAnchorPictureResponse() with the
                        // real headers, serverTime and seqId.
                        cont.resume(
                            ApiResponse(
                                castData ?: CheckAnchorPictureResponse(),
                                castResponse.headers, castResponse.serverTime, castResponse.seqId
                            )
                        )
                        if (LogConstants.enabled) AppLogger.logInfo(
                            "Anc(hor".removeMarkers(),
                            "Che(ckA)nch*orP+ict,ure- re.spo/nse0: ".removeMarkers() + castData
                        )
                    } else {
                        AppLogger.logError(
                            "Anc(hor".removeMarkers(),
                            "Che(ckA)nch*orP+ict,ure- re.spo/nse0: ".removeMarkers() + castResponse
                        )
                        // Failures are reported through ErrorBus with the continuation, not by
                        // resuming here.
                        ErrorBus.dispatch(
                            NetException(
                                castResponse.netCode,
                                castResponse.netMessage,
                                castResponse.code,
                                castResponse.message,
                                castResponse.headers,
                                castResponse.body,
                                castResponse.seqId
                            ), cont
                        )
                    }
                }
            // Cancelling the collector stops the picture-check request through activeCall.
            cont.invokeOnCancellation { e ->
                AppLogger.logWarn(
                    "Anc(hor".removeMarkers(),
                    "Che(ckA)nch*orP+ict,ure- wa.s c/anc0ele1d".removeMarkers()
                )
                activeCall.cancel(null)
            }
        }
        emit(result)
    }

    /**
     * Sends a SpecieSettleSceneInfo and emits one ApiResponse of SpecieSettleInfo, using the same
     * pattern as every other method here.
     */
    override fun fetchAnchorStatus(
        input: SpecieSettleSceneInfo,
        key: Int,
        ctx: RequestOptions?,
        order: Long?,
        strategy: CachePolicy?,
        trace: String?
    ): Flow<ApiResponse<SpecieSettleInfo>> = flow {
        val result = suspendCancellableCoroutine<ApiResponse<SpecieSettleInfo>> { cont ->
            if (LogConstants.enabled) {
                AppLogger.logInfo(
                    "Anc(hor".removeMarkers(),
                    "Get(Spe)cie*Set+tle,Inf-o r.equ/est0ed:1 ".removeMarkers() + input
                )
                AdapterRegistry.register(
                    host,
                    "Anc(hor).Ge*tSp+eci,eSe-ttl.eIn/fo".removeMarkers(),
                    SpecieSettleSceneInfo.ADAPTER,
                    SpecieSettleInfo.ADAPTER
                )
            }
            val service: NetClient = ResourceHelper.requireService(NetClient::class.java)
            val castPayload = input.encode()
            // trace is forwarded as traceId, so callers can correlate this request in the network
            // layer.
            val activeCall =
                service.sendRequest(
                    appKey,
                    appSecret,
                    ctx ?: config,
                    host,
                    "Anc(hor).Ge*tSp+eci,eSe-ttl.eIn/fo".removeMarkers(),
                    key, castPayload, timeoutMillis = order, cacheType = strategy, traceId = trace
                ) { castResponse ->
                    if (castResponse.isSuccess()) {
                        val castData = try {
                            // The body is decoded as SpecieSettleInfo when it is non-null.
                            castResponse.body?.let { SpecieSettleInfo.ADAPTER.decode(it) }
                        } catch (e: Exception) {
                            cont.resumeWithException(e)
                            return@sendRequest
                        }
                        // A null body becomes SpecieSettleInfo(). Any decode failure has already
                        // resumed with an exception and returned.
                        cont.resume(
                            ApiResponse(
                                castData ?: SpecieSettleInfo(),
                                castResponse.headers, castResponse.serverTime, castResponse.seqId
                            )
                        )
                        if (LogConstants.enabled) AppLogger.logInfo(
                            "Anc(hor".removeMarkers(),
                            "Get(Spe)cie*Set+tle,Inf-o r.esp/ons0e: ".removeMarkers() + castData
                        )
                    } else {
                        AppLogger.logError(
                            "Anc(hor".removeMarkers(),
                            "Get(Spe)cie*Set+tle,Inf-o r.esp/ons0e: ".removeMarkers() + castResponse
                        )
                        // On failure, the NetException and cont go to ErrorBus.dispatch.
                        ErrorBus.dispatch(
                            NetException(
                                castResponse.netCode,
                                castResponse.netMessage,
                                castResponse.code,
                                castResponse.message,
                                castResponse.headers,
                                castResponse.body,
                                castResponse.seqId
                            ), cont
                        )
                    }
                }
            cont.invokeOnCancellation { e ->
                AppLogger.logWarn(
                    "Anc(hor".removeMarkers(),
                    "Get(Spe)cie*Set+tle,Inf-o w.as /can0cel1ed".removeMarkers()
                )
                // Cancellation cancels the pending SpecieSettleInfo request.
                activeCall.cancel(null)
            }
        }
        // Emits the single result; the flow then completes.
        emit(result)
    }

}
