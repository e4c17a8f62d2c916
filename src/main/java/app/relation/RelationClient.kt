/*
 * Each relation call becomes a cold Flow that sends one encoded request through the NetClient
 * service and, on success, emits a single ApiResponse. Some methods build the request inline with
 * suspendCancellableCoroutine, which turns the NetClient callback into a suspension. The other
 * overrides pass their arguments and this client to a separate flow type given to flow(...). Every
 * inline path reuses the constructor's appId, appSecret, userId and config, uses config when
 * RequestOptions is null, decodes the body with the reply type's ADAPTER and substitutes a
 * default-constructed reply when the body is null. On a non-success reply it hands a NetException
 * and the continuation to ErrorDispatcher, and cancelling the collector cancels the in-flight
 * call. Adapter registration with AdapterRegistry and the informational logs run only while a
 * global flag (AppLogger.isEnabled or LogConstants.enabled) is on.
 */
package app.relation

import com.alnera.lib.wire.publish.NetException
import app.error.ErrorDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import app.locator.ResourceHelper
import app.filter.AppLogger
import logging.Logger
import app.net.NetClient
import app.net3.AdapterRegistry
import app.net3.ApiResponse
import app.rpc.CachePolicy
import app.rpc.RequestOptions
import app.text.AppHelper
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import app.filter.LogConstants
import app.rpc.Response2
import app.relation.InviteIntimacyUserRequest as TargetUidRequest
import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds the credentials and default options that each inline request reuses: appId, appSecret and
 * userId go into every sendRequest call, and config is used whenever a caller passes null
 * RequestOptions. The same instance is passed as this to the flow types built in the delegating
 * overrides.
 */
class RelationClient(
    @JvmField val appId: String,
    @JvmField val appSecret: String,
    @JvmField val userId: String,
    @JvmField val config: RequestOptions
) : RelationService {

    /**
     * Each collection of the returned flow runs this block again, so a flow collected twice sends
     * two requests. The block suspends until the NetClient callback resumes the continuation, then
     * emits that one value and completes.
     */
    private fun intimacyRequestFlow(message: IntimacyRequest, requestOptions: RequestOptions?, timeoutMs: Int, sinceId: Long?, cachePolicy: CachePolicy?, semanticKey: String?): Flow<ApiResponse<IntimacyListResponse>> = flow {
        // The continuation may be resumed only once. Each branch below therefore resumes it,
        // returns early after resuming it with an exception, or passes it to ErrorDispatcher.
        val response = suspendCancellableCoroutine<ApiResponse<IntimacyListResponse>> { continuation ->
            if (AppLogger.isEnabled) {
                // The log line and the adapter registration both sit under AppLogger.isEnabled, so
                // with logging off this call's adapter pair is never registered with
                // AdapterRegistry.
                Logger.logInfo(AppHelper.removeMarkers("Rel(ati)on"), AppHelper.removeMarkers("Lis(tIn)tim*acy+ re,que-ste.d: ") + message)
                // Pairs the request ADAPTER with the reply ADAPTER under userId and the processed
                // string; this repeats on every request while the flag is on.
                AdapterRegistry.register(userId, AppHelper.removeMarkers("Rel(ati)on.*Lis+tIn,tim-acy"), IntimacyRequest.ADAPTER, IntimacyListResponse.ADAPTER)
            }
            // The NetClient is looked up on every request rather than stored in the client, so
            // each call uses whatever service ResourceHelper returns at that moment.
            val netClient = ResourceHelper.requireService(NetClient::class.java)
            // encode() runs synchronously inside the suspendCancellableCoroutine block, so an
            // exception it throws propagates out of the block to the flow's collector before any
            // request is sent.
            val encodedPayload = message.encode()
            // With all defaults, listIntimacy(msg) reaches here as sendRequest(appId, appSecret,
            // config, userId, ..., 0, bytes, timeoutMillis = null, cacheType = null, traceId =
            // null). sinceId is passed as the named timeoutMillis argument and semanticKey as
            // traceId. The returned call is kept so the cancellation handler can stop it.
            val call = netClient.sendRequest(appId, appSecret, requestOptions ?: config, userId, AppHelper.removeMarkers("Rel(ati)on.*Lis+tIn,tim-acy"), timeoutMs, encodedPayload, timeoutMillis = sinceId, cacheType = cachePolicy, traceId = semanticKey) { wt ->
                if (wt.isSuccess()) {
                    val body = wt.body
                    // A missing body is not treated as an error: it yields null here and a
                    // default-constructed IntimacyListResponse below. Callers therefore cannot
                    // tell a reply without a body from an empty decoded reply.
                    val decoded = try {
                        if (body != null) IntimacyListResponse.ADAPTER.decode(body) else null
                    } catch (e: Exception) {
                        // A decode failure resumes with that exception, so the collector sees it
                        // thrown from collect. The early return keeps the resume below from
                        // running, which would be a second resume of the same continuation.
                        continuation.resumeWithException(e)
                        return@sendRequest
                    }
                    // Wraps the body with the reply's headers, serverTime and seqId; the ?:
                    // fallback keeps the emitted body non-null.
                    val responseObj = ApiResponse(decoded ?: IntimacyListResponse(), wt.headers, wt.serverTime, wt.seqId)
                    continuation.resume(responseObj)
                    // This log runs after resume, so the collector may already be handling the
                    // value when the line is written.
                    if (AppLogger.isEnabled) {
                        Logger.logInfo(AppHelper.removeMarkers("Rel(ati)on"), AppHelper.removeMarkers("Lis(tIn)tim*acy+ re,spo-nse: ") + decoded)
                    }
                } else {
                    // Unlike the request and response info logs, this error log does not check
                    // AppLogger.isEnabled, so failures are logged with the flag off.
                    Logger.logError(AppHelper.removeMarkers("Rel(ati)on"), AppHelper.removeMarkers("Lis(tIn)tim*acy+ re,spo-nse: ") + wt)
                    // Copies every failure field of the reply into a NetException. This branch
                    // does not resume the continuation itself; it passes the continuation to
                    // ErrorDispatcher.dispatch, and how the flow ends on failure is decided there.
                    ErrorDispatcher.dispatch(NetException(wt.netCode, wt.netMessage, wt.code, wt.message, wt.headers, wt.body, wt.seqId), continuation)
                }
            }
            // Registered after sendRequest returns so that call is in scope. If the collecting
            // coroutine is cancelled while suspended, the in-flight call is cancelled with a null
            // cause and a warning is logged whatever the logging flag.
            continuation.invokeOnCancellation {
                Logger.logWarn(AppHelper.removeMarkers("Rel(ati)on"), AppHelper.removeMarkers("Lis(tIn)tim*acy+ re,que-st w.as /can0cel1ed"))
                call.cancel(null)
            }
        }
        // emit runs on the collector's coroutine after the suspension returns, not inside the
        // network callback, which keeps emission in the flow's own context as Flow requires.
        emit(response)
    }

    /**
     * Only message is required. For example, listIntimacy(msg, timeoutMs = 5) sends with config, 5
     * and null for sinceId, cachePolicy and semanticKey.
     */
    fun listIntimacy(message: IntimacyRequest, requestOptions: RequestOptions? = null, timeoutMs: Int = 0, sinceId: Long? = null, cachePolicy: CachePolicy? = null, semanticKey: String? = null): Flow<ApiResponse<IntimacyListResponse>> {
        return intimacyRequestFlow(message, requestOptions, timeoutMs, sinceId, cachePolicy, semanticKey)
    }

    /**
     * Same request shape as intimacyRequestFlow, but it encodes a UserRelationStatus, decodes a
     * RelationList and falls back to an empty RelationList when the body is null.
     */
    private fun listRelationFlow(message: UserRelationStatus, requestOptions: RequestOptions?, timeoutMs: Int, sinceId: Long?, cachePolicy: CachePolicy?, semanticKey: String?): Flow<ApiResponse<RelationList>> = flow {
        val response = suspendCancellableCoroutine<ApiResponse<RelationList>> { continuation ->
            if (AppLogger.isEnabled) {
                Logger.logInfo(AppHelper.removeMarkers("Rel(ati)on"), AppHelper.removeMarkers("Lis(tRe)lat*ion+Mes,sag-e r.equ/est0ed:1 ") + message)
                AdapterRegistry.register(userId, AppHelper.removeMarkers("Rel(ati)on.*Lis+tRe,lat-ion.Mes/sag0e"), UserRelationStatus.ADAPTER, RelationList.ADAPTER)
            }
            val netClient = ResourceHelper.requireService(NetClient::class.java)
            val encodedPayload = message.encode()
            // The same processed string used for the adapter registration above is sent as the
            // fifth argument, so the registered pair and the sent request share that string.
            val call = netClient.sendRequest(appId, appSecret, requestOptions ?: config, userId, AppHelper.removeMarkers("Rel(ati)on.*Lis+tRe,lat-ion.Mes/sag0e"), timeoutMs, encodedPayload, timeoutMillis = sinceId, cacheType = cachePolicy, traceId = semanticKey) { wt ->
                if (wt.isSuccess()) {
                    val body = wt.body
                    val decoded = try {
                        if (body != null) RelationList.ADAPTER.decode(body) else null
                    } catch (e: Exception) {
                        continuation.resumeWithException(e)
                        return@sendRequest
                    }
                    // A null decoded value becomes RelationList(), so getRelationList-style
                    // callers always receive a list object on success.
                    val responseObj = ApiResponse(decoded ?: RelationList(), wt.headers, wt.serverTime, wt.seqId)
                    continuation.resume(responseObj)
                    if (AppLogger.isEnabled) {
                        Logger.logInfo(AppHelper.removeMarkers("Rel(ati)on"), AppHelper.removeMarkers("Lis(tRe)lat*ion+Mes,sag-e r.esp/ons0e: ") + decoded)
                    }
                } else {
                    Logger.logError(AppHelper.removeMarkers("Rel(ati)on"), AppHelper.removeMarkers("Lis(tRe)lat*ion+Mes,sag-e r.esp/ons0e: ") + wt)
                    ErrorDispatcher.dispatch(NetException(wt.netCode, wt.netMessage, wt.code, wt.message, wt.headers, wt.body, wt.seqId), continuation)
                }
            }
            continuation.invokeOnCancellation {
                Logger.logWarn(AppHelper.removeMarkers("Rel(ati)on"), AppHelper.removeMarkers("Lis(tRe)lat*ion+Mes,sag-e w.as /can0cel1ed"))
                call.cancel(null)
            }
        }
        emit(response)
    }

    /**
     * Defaults match listIntimacy: null requestOptions falls back to config and timeoutMs is 0.
     */
    fun listRelationMessage(message: UserRelationStatus, requestOptions: RequestOptions? = null, timeoutMs: Int = 0, sinceId: Long? = null, cachePolicy: CachePolicy? = null, semanticKey: String? = null): Flow<ApiResponse<RelationList>> {
        return listRelationFlow(message, requestOptions, timeoutMs, sinceId, cachePolicy, semanticKey)
    }

    /**
     * Same pattern for a RelationTokenRequest with a RelationInfoMessage reply.
     * submitRelationToken takes the same request and reply types but builds its flow through
     * RelationSummaryFlow instead of this block.
     */
    private fun approveBindFlow(message: RelationTokenRequest, requestOptions: RequestOptions?, timeoutMs: Int, sinceId: Long?, cachePolicy: CachePolicy?, semanticKey: String?): Flow<ApiResponse<RelationInfoMessage>> = flow {
        val response = suspendCancellableCoroutine<ApiResponse<RelationInfoMessage>> { continuation ->
            if (AppLogger.isEnabled) {
                Logger.logInfo(AppHelper.removeMarkers("Rel(ati)on"), AppHelper.removeMarkers("App(rov)eBi*ndR+ela,tio-n r.equ/est0ed: ") + message)
                AdapterRegistry.register(userId, AppHelper.removeMarkers("Rel(ati)on.*App+rov,eBi-ndR.ela/tio0n"), RelationTokenRequest.ADAPTER, RelationInfoMessage.ADAPTER)
            }
            val netClient = ResourceHelper.requireService(NetClient::class.java)
            val encodedPayload = message.encode()
            val call = netClient.sendRequest(appId, appSecret, requestOptions ?: config, userId, AppHelper.removeMarkers("Rel(ati)on.*App+rov,eBi-ndR.ela/tio0n"), timeoutMs, encodedPayload, timeoutMillis = sinceId, cacheType = cachePolicy, traceId = semanticKey) { wt ->
                if (wt.isSuccess()) {
                    val body = wt.body
                    val decoded = try {
                        if (body != null) RelationInfoMessage.ADAPTER.decode(body) else null
                    } catch (e: Exception) {
                        continuation.resumeWithException(e)
                        return@sendRequest
                    }
                    // A missing body becomes RelationInfoMessage(), so the emitted body is never
                    // null.
                    val responseObj = ApiResponse(decoded ?: RelationInfoMessage(), wt.headers, wt.serverTime, wt.seqId)
                    continuation.resume(responseObj)
                    if (AppLogger.isEnabled) {
                        Logger.logInfo(AppHelper.removeMarkers("Rel(ati)on"), AppHelper.removeMarkers("App(rov)eBi*ndR+ela,tio-n r.esp/ons0e: ") + decoded)
                    }
                } else {
                    Logger.logError(AppHelper.removeMarkers("Rel(ati)on"), AppHelper.removeMarkers("App(rov)eBi*ndR+ela,tio-n r.esp/ons0e: ") + wt)
                    ErrorDispatcher.dispatch(NetException(wt.netCode, wt.netMessage, wt.code, wt.message, wt.headers, wt.body, wt.seqId), continuation)
                }
            }
            continuation.invokeOnCancellation {
                Logger.logWarn(AppHelper.removeMarkers("Rel(ati)on"), AppHelper.removeMarkers("App(rov)eBi*ndR+ela,tio-n w.as /can0cel1ed"))
                call.cancel(null)
            }
        }
        emit(response)
    }

    /**
     * Unlike the interface overrides below, this entry point takes an Int timeoutMs and a Long?
     * sinceId, and sinceId occupies the slot those overrides fill with timeoutMillis.
     */
    fun approveBindRelation(message: RelationTokenRequest, requestOptions: RequestOptions? = null, timeoutMs: Int = 0, sinceId: Long? = null, cachePolicy: CachePolicy? = null, semanticKey: String? = null): Flow<ApiResponse<RelationInfoMessage>> {
        return approveBindFlow(message, requestOptions, timeoutMs, sinceId, cachePolicy, semanticKey)
    }

    /**
     * Same pattern for an UnbindRequest. A null body yields a default RejectUnbindRelationResp,
     * and unbindRelation reaches a reply of the same type through RejectUnbindFlow.
     */
    private fun rejectUnbindFlow(message: UnbindRequest, requestOptions: RequestOptions?, timeoutMs: Int, sinceId: Long?, cachePolicy: CachePolicy?, semanticKey: String?): Flow<ApiResponse<RejectUnbindRelationResp>> = flow {
        val response = suspendCancellableCoroutine<ApiResponse<RejectUnbindRelationResp>> { continuation ->
            if (AppLogger.isEnabled) {
                Logger.logInfo(AppHelper.removeMarkers("Rel(ati)on"), AppHelper.removeMarkers("Rej(ect)Unb*ind+Rel,ati-on .req/ues0ted1: ") + message)
                AdapterRegistry.register(userId, AppHelper.removeMarkers("Rel(ati)on.*Rej+ect,Unb-ind.Rel/ati0on"), UnbindRequest.ADAPTER, RejectUnbindRelationResp.ADAPTER)
            }
            val netClient = ResourceHelper.requireService(NetClient::class.java)
            val encodedPayload = message.encode()
            val call = netClient.sendRequest(appId, appSecret, requestOptions ?: config, userId, AppHelper.removeMarkers("Rel(ati)on.*Rej+ect,Unb-ind.Rel/ati0on"), timeoutMs, encodedPayload, timeoutMillis = sinceId, cacheType = cachePolicy, traceId = semanticKey) { wt ->
                if (wt.isSuccess()) {
                    val body = wt.body
                    val decoded = try {
                        if (body != null) RejectUnbindRelationResp.ADAPTER.decode(body) else null
                    } catch (e: Exception) {
                        continuation.resumeWithException(e)
                        return@sendRequest
                    }
                    // Decoded reply or default, wrapped with the reply's headers, serverTime and
                    // seqId before resuming.
                    val responseObj = ApiResponse(decoded ?: RejectUnbindRelationResp(), wt.headers, wt.serverTime, wt.seqId)
                    continuation.resume(responseObj)
                    if (AppLogger.isEnabled) {
                        Logger.logInfo(AppHelper.removeMarkers("Rel(ati)on"), AppHelper.removeMarkers("Rej(ect)Unb*ind+Rel,ati-on .res/pon0se:1 ") + decoded)
                    }
                } else {
                    Logger.logError(AppHelper.removeMarkers("Rel(ati)on"), AppHelper.removeMarkers("Rej(ect)Unb*ind+Rel,ati-on .res/pon0se:1 ") + wt)
                    ErrorDispatcher.dispatch(NetException(wt.netCode, wt.netMessage, wt.code, wt.message, wt.headers, wt.body, wt.seqId), continuation)
                }
            }
            continuation.invokeOnCancellation {
                Logger.logWarn(AppHelper.removeMarkers("Rel(ati)on"), AppHelper.removeMarkers("Rej(ect)Unb*ind+Rel,ati-on .was/ ca0nce1led"))
                call.cancel(null)
            }
        }
        emit(response)
    }

    /**
     * All options are optional here; null requestOptions means config is used for the request.
     */
    fun rejectUnbindRelation(message: UnbindRequest, requestOptions: RequestOptions? = null, timeoutMs: Int = 0, sinceId: Long? = null, cachePolicy: CachePolicy? = null, semanticKey: String? = null): Flow<ApiResponse<RejectUnbindRelationResp>> {
        return rejectUnbindFlow(message, requestOptions, timeoutMs, sinceId, cachePolicy, semanticKey)
    }

    /**
     * Delegating overrides like this one do no request work themselves. They build a flow type
     * from the payload, this client, requestOptions, flowValue, timeoutMillis, cachePolicy and
     * traceId (in that order, with requestOptions before flowValue) and pass it to flow(...),
     * which does the request and decoding.
     */
    override fun queryRelationToken(
        requestPayload: RelationTokenRequestV2,
        flowValue: Int,
        requestOptions: RequestOptions?,
        timeoutMillis: Long?,
        cachePolicy: CachePolicy?,
        traceId: String?
    ): Flow<ApiResponse<EmptyRelationResponse>> = flow(
        RelationSyncFlow(
            requestPayload,
            this,
            requestOptions,
            flowValue,
            timeoutMillis,
            cachePolicy,
            traceId
        )
    )

    /**
     * One of the interface overrides that builds the request inline instead of through a flow
     * type. It mirrors the private flows above, but registration and info logging depend on
     * LogConstants.enabled and go through AppLogger.
     */
    override fun getUserRelationList(
        requestPayload: UserRelationRequest,
        flowValue: Int,
        requestOptions: RequestOptions?,
        timeoutMillis: Long?,
        cachePolicy: CachePolicy?,
        traceId: String?
    ): Flow<ApiResponse<UserRelationList>> = flow {
        val response = suspendCancellableCoroutine<ApiResponse<UserRelationList>> { cont ->
            if (LogConstants.enabled) {
                AppLogger.info(
                    AppHelper.h("Rel(ati)on"),
                    AppHelper.h("Lis(tUs)erR*ela+tio,n r-equ.est/ed:0 ") + requestPayload
                )
                AdapterRegistry.register(
                    userId,
                    AppHelper.h("Rel(ati)on.*Lis+tUs,erR-ela.tio/n"),
                    UserRelationRequest.ADAPTER,
                    UserRelationList.ADAPTER
                )
            }
            // Uses the reified requireService form. flowValue goes where the private flows pass
            // timeoutMs, and timeoutMillis is passed by name.
            val client = ResourceHelper.requireService<NetClient>()
            val call = client.sendRequest(
                appId,
                appSecret,
                requestOptions ?: config,
                userId,
                AppHelper.h("Rel(ati)on.*Lis+tUs,erR-ela.tio/n"),
                flowValue,
                requestPayload.encode(),
                timeoutMillis = timeoutMillis,
                cacheType = cachePolicy,
                traceId = traceId
            ) { httpResponse ->
                if (httpResponse.isSuccess) {
                    // body?.let gives null when there is no body, which leads to an empty
                    // UserRelationList below. Only decode can throw here; its exception resumes
                    // cont and ends the callback.
                    val payload = try {
                        httpResponse.body?.let { UserRelationList.ADAPTER.decode(it) }
                    } catch (e: Exception) {
                        cont.resumeWithException(e)
                        return@sendRequest
                    }
                    // Named arguments build the ApiResponse: serverTime becomes timestamp and
                    // seqId becomes sequenceId, the same order the private flows pass
                    // positionally.
                    cont.resume(
                        ApiResponse(
                            body = payload ?: UserRelationList(),
                            headers = httpResponse.headers,
                            timestamp = httpResponse.serverTime,
                            sequenceId = httpResponse.seqId
                        )
                    )
                    if (LogConstants.enabled) {
                        AppLogger.info(
                            AppHelper.h("Rel(ati)on"),
                            AppHelper.h("Lis(tUs)erR*ela+tio,n r-esp.ons/e: ") + payload
                        )
                    }
                } else {
                    // Written whether or not LogConstants.enabled is set, unlike the info logs in
                    // this method.
                    AppLogger.error(
                        AppHelper.h("Rel(ati)on"),
                        AppHelper.h("Lis(tUs)erR*ela+tio,n r-esp.ons/e: ") + httpResponse
                    )
                    ErrorDispatcher.dispatch(
                        NetException(
                            httpResponse.netCode,
                            httpResponse.netMessage,
                            httpResponse.code,
                            httpResponse.message,
                            httpResponse.headers,
                            httpResponse.body,
                            httpResponse.seqId
                        ),
                        cont
                    )
                }
            }
            // Cancels the call returned by sendRequest with a null cause; the warning here is not
            // gated by the flag.
            cont.invokeOnCancellation {
                AppLogger.warn(
                    AppHelper.h("Rel(ati)on"),
                    AppHelper.h("Lis(tUs)erR*ela+tio,n w-as .can/cel0ed")
                )
                call.cancel(null)
            }
        }
        emit(response)
    }

    /**
     * Reaches RelationList through ListRelationFlow, while listRelationMessage gets the same reply
     * type for the same UserRelationStatus through an inline flow.
     */
    override fun getRelationList(
        requestPayload: UserRelationStatus,
        flowValue: Int,
        requestOptions: RequestOptions?,
        timeoutMillis: Long?,
        cachePolicy: CachePolicy?,
        traceId: String?
    ): Flow<ApiResponse<RelationList>> = flow(
        ListRelationFlow(
            requestPayload,
            this,
            requestOptions,
            flowValue,
            timeoutMillis,
            cachePolicy,
            traceId
        )
    )

    /**
     * Inline override for a RejectRequest whose reply decodes with EmptyResponse.ADAPTER; a
     * missing body becomes EmptyResponse().
     */
    override fun rejectRelation(
        requestPayload: RejectRequest,
        flowValue: Int,
        requestOptions: RequestOptions?,
        timeoutMillis: Long?,
        cachePolicy: CachePolicy?,
        traceId: String?
    ): Flow<ApiResponse<EmptyResponse>> = flow {
        val response = suspendCancellableCoroutine<ApiResponse<EmptyResponse>> { cont ->
            if (LogConstants.enabled) {
                AppLogger.info(
                    AppHelper.h("Rel(ati)on"),
                    AppHelper.h("Rej(ect)Bin*dRe+lat,ion- re.que/ste0d: ") + requestPayload
                )
                AdapterRegistry.register(
                    userId,
                    AppHelper.h("Rel(ati)on.*Rej+ect,Bin-dRe.lat/ion"),
                    RejectRequest.ADAPTER,
                    EmptyResponse.ADAPTER
                )
            }
            val client = ResourceHelper.requireService<NetClient>()
            val call = client.sendRequest(
                appId,
                appSecret,
                requestOptions ?: config,
                userId,
                AppHelper.h("Rel(ati)on.*Rej+ect,Bin-dRe.lat/ion"),
                flowValue,
                requestPayload.encode(),
                timeoutMillis = timeoutMillis,
                cacheType = cachePolicy,
                traceId = traceId
            ) { httpResponse ->
                if (httpResponse.isSuccess) {
                    val payload = try {
                        httpResponse.body?.let { EmptyResponse.ADAPTER.decode(it) }
                    } catch (e: Exception) {
                        cont.resumeWithException(e)
                        return@sendRequest
                    }
                    // On success the ApiResponse carries the decoded or default body with the
                    // reply's headers, serverTime and seqId.
                    cont.resume(
                        ApiResponse(
                            body = payload ?: EmptyResponse(),
                            headers = httpResponse.headers,
                            timestamp = httpResponse.serverTime,
                            sequenceId = httpResponse.seqId
                        )
                    )
                    if (LogConstants.enabled) {
                        AppLogger.info(
                            AppHelper.h("Rel(ati)on"),
                            AppHelper.h("Rej(ect)Bin*dRe+lat,ion- re.spo/nse0: ") + payload
                        )
                    }
                } else {
                    // The failure log is unconditional here as well; only the request and success
                    // logs check LogConstants.enabled.
                    AppLogger.error(
                        AppHelper.h("Rel(ati)on"),
                        AppHelper.h("Rej(ect)Bin*dRe+lat,ion- re.spo/nse0: ") + httpResponse
                    )
                    ErrorDispatcher.dispatch(
                        NetException(
                            httpResponse.netCode,
                            httpResponse.netMessage,
                            httpResponse.code,
                            httpResponse.message,
                            httpResponse.headers,
                            httpResponse.body,
                            httpResponse.seqId
                        ),
                        cont
                    )
                }
            }
            cont.invokeOnCancellation {
                AppLogger.warn(
                    AppHelper.h("Rel(ati)on"),
                    AppHelper.h("Rej(ect)Bin*dRe+lat,ion- wa.s c/anc0ele1d")
                )
                call.cancel(null)
            }
        }
        emit(response)
    }

    /**
     * Shares RelationTokenRequest and RelationInfoMessage with approveBindRelation, but goes
     * through RelationSummaryFlow.
     */
    override fun submitRelationToken(
        requestPayload: RelationTokenRequest,
        flowValue: Int,
        requestOptions: RequestOptions?,
        timeoutMillis: Long?,
        cachePolicy: CachePolicy?,
        traceId: String?
    ): Flow<ApiResponse<RelationInfoMessage>> = flow(
        RelationSummaryFlow(
            requestPayload,
            this,
            requestOptions,
            flowValue,
            timeoutMillis,
            cachePolicy,
            traceId
        )
    )

    /**
     * IntimacyRequest2 in, IntimacyDetailResponse out, built by RelationStatusFlow.
     */
    override fun getIntimacyDetail(
        requestPayload: IntimacyRequest2,
        flowValue: Int,
        requestOptions: RequestOptions?,
        timeoutMillis: Long?,
        cachePolicy: CachePolicy?,
        traceId: String?
    ): Flow<ApiResponse<IntimacyDetailResponse>> = flow(
        RelationStatusFlow(
            requestPayload,
            this,
            requestOptions,
            flowValue,
            timeoutMillis,
            cachePolicy,
            traceId
        )
    )

    /**
     * Sends the same IntimacyRequest as listIntimacy and expects IntimacyListResponse, but through
     * IntimacyRequestFlow and the interface's Int/Long? parameter layout.
     */
    override fun sendIntimacyRequest(
        requestPayload: IntimacyRequest,
        flowValue: Int,
        requestOptions: RequestOptions?,
        timeoutMillis: Long?,
        cachePolicy: CachePolicy?,
        traceId: String?
    ): Flow<ApiResponse<IntimacyListResponse>> = flow(
        IntimacyRequestFlow(
            requestPayload,
            this,
            requestOptions,
            flowValue,
            timeoutMillis,
            cachePolicy,
            traceId
        )
    )

    /**
     * UidTargetRequest in, UserFollowRelationInfo out, built by RelationRecordFlow.
     */
    override fun getFollowRelationInfo(
        requestPayload: UidTargetRequest,
        flowValue: Int,
        requestOptions: RequestOptions?,
        timeoutMillis: Long?,
        cachePolicy: CachePolicy?,
        traceId: String?
    ): Flow<ApiResponse<UserFollowRelationInfo>> = flow(
        RelationRecordFlow(
            requestPayload,
            this,
            requestOptions,
            flowValue,
            timeoutMillis,
            cachePolicy,
            traceId
        )
    )

    /**
     * Not an override, so it is reachable only through the RelationClient type. It builds its flow
     * through SubmitFlow for a TargetUidMessage.
     */
    fun fetchRelationInfo(
        requestPayload: TargetUidMessage,
        flowValue: Int,
        requestOptions: RequestOptions?,
        timeoutMillis: Long?,
        cachePolicy: CachePolicy?,
        traceId: String?
    ): Flow<ApiResponse<EmptyReply>> = flow(
        SubmitFlow(
            requestPayload,
            this,
            requestOptions,
            flowValue,
            timeoutMillis,
            cachePolicy,
            traceId
        )
    )

    /**
     * Shares UnbindRequest and RejectUnbindRelationResp with rejectUnbindRelation, but goes
     * through RejectUnbindFlow.
     */
    override fun unbindRelation(
        requestPayload: UnbindRequest,
        flowValue: Int,
        requestOptions: RequestOptions?,
        timeoutMillis: Long?,
        cachePolicy: CachePolicy?,
        traceId: String?
    ): Flow<ApiResponse<RejectUnbindRelationResp>> = flow(
        RejectUnbindFlow(
            requestPayload,
            this,
            requestOptions,
            flowValue,
            timeoutMillis,
            cachePolicy,
            traceId
        )
    )

    /**
     * Routes a TargetUidQuery through FetchFlow. fetchFlow below takes the same query and reply
     * types and builds its request inline.
     */
    override fun getCloseFriendList(
        requestPayload: TargetUidQuery,
        flowValue: Int,
        requestOptions: RequestOptions?,
        timeoutMillis: Long?,
        cachePolicy: CachePolicy?,
        traceId: String?
    ): Flow<ApiResponse<CloseFriendListResponse>> = flow(
        FetchFlow(
            requestPayload,
            this,
            requestOptions,
            flowValue,
            timeoutMillis,
            cachePolicy,
            traceId
        )
    )

    /**
     * UidTargetQuery in, IntimacyRewardStatusResponse out, built by RelationUpdateFlow.
     */
    override fun getIntimacyRewardStatus(
        requestPayload: UidTargetQuery,
        flowValue: Int,
        requestOptions: RequestOptions?,
        timeoutMillis: Long?,
        cachePolicy: CachePolicy?,
        traceId: String?
    ): Flow<ApiResponse<IntimacyRewardStatusResponse>> = flow(
        RelationUpdateFlow(
            requestPayload,
            this,
            requestOptions,
            flowValue,
            timeoutMillis,
            cachePolicy,
            traceId
        )
    )

    /**
     * GetBindingInfoRequest in, RelationPairInfo out, built by RelationNoticeFlow.
     */
    override fun getBindingInfo(
        requestPayload: GetBindingInfoRequest,
        flowValue: Int,
        requestOptions: RequestOptions?,
        timeoutMillis: Long?,
        cachePolicy: CachePolicy?,
        traceId: String?
    ): Flow<ApiResponse<RelationPairInfo>> = flow(
        RelationNoticeFlow(
            requestPayload,
            this,
            requestOptions,
            flowValue,
            timeoutMillis,
            cachePolicy,
            traceId
        )
    )

    /** Sends [requestPayload] through the invite path of [submitFlow]; the flow emits its one reply. */
    override fun postTargetUid(
        requestPayload: TargetUidRequest,
        flowValue: Int,
        requestOptions: RequestOptions?,
        timeoutMillis: Long?,
        cachePolicy: CachePolicy?,
        traceId: String?
    ): Flow<ApiResponse<EmptyReply>> = flow<ApiResponse<EmptyReply>> {
        // A null cachePolicy becomes CachePolicy.MIDDLE and a null traceId an empty string before
        // the shared helper runs. For example, postTargetUid(p, 7, null, null, null, null) sends p
        // with config, rpcReason 7, a null timeoutMillis and MIDDLE.
        correlateSubmitResponse(requestOptions, requestPayload, flowValue, timeoutMillis, cachePolicy ?: CachePolicy.MIDDLE, traceId ?: "")
    }

    /**
     * Calling this suspend function only builds a flow and does no network work; each collection
     * of the result runs correlateSubmitResponse once. cachePolicy and cacheKey are required here
     * because, unlike postTargetUid, there are no null fallbacks.
     */
    suspend fun submitFlow(
        message: TargetUidRequest,
        options: RequestOptions? = null,
        businessCode: Int,
        cacheExpiredSeconds: Long?,
        cachePolicy: CachePolicy,
        cacheKey: String,
    ) = flow<ApiResponse<EmptyReply>> {
        correlateSubmitResponse(options, message, businessCode, cacheExpiredSeconds,cachePolicy, cacheKey)
    }

    /**
     * Defined as an extension on the collector so the helper can emit straight into whichever flow
     * calls it; postTargetUid and submitFlow both use it. Client fields are read through
     * this@RelationClient because inside the extension this is the collector.
     */
    private suspend fun FlowCollector<ApiResponse<EmptyReply>>.correlateSubmitResponse(
        requestOptions: RequestOptions?,
        message: TargetUidRequest,
        businessCode: Int,
        cacheExpiredSeconds: Long?,
        cachePolicy: CachePolicy,
        cacheKey: String
    ) {
        val response = suspendCancellableCoroutine<ApiResponse<EmptyReply>> { cont ->
            if (LogConstants.enabled) {
                AppLogger.logInfo(
                    AppHelper.decode("Rel(ati)on"), AppHelper.decode("Inv(ite)Int*ima+cyU,ser- re.que/ste0d: ") + message
                )
                AdapterRegistry.register(
                    this@RelationClient.userId,
                    AppHelper.decode("Rel(ati)on.*Inv+ite,Int-ima.cyU/ser"),
                    TargetUidRequest.ADAPTER,
                    EmptyReply.ADAPTER
                )
            }
            // Arguments are mixed positional and named: appSecret goes in as requestUrl, userId as
            // method, businessCode as rpcReason, cacheExpiredSeconds as timeoutMillis and cacheKey
            // as traceId. also captures the returned request so the cancellation handler can reach
            // it without a local variable.
            ResourceHelper.requireService(NetClient::class.java).sendRequest(
                this@RelationClient.appId,
                requestUrl = this@RelationClient.appSecret,
                requestOptions ?: this@RelationClient.config,
                method = this@RelationClient.userId,
                param = AppHelper.decode("Rel(ati)on.*Inv+ite,Int-ima.cyU/ser"),
                rpcReason = businessCode,
                body = message.encode(),
                timeoutMillis = cacheExpiredSeconds,
                cacheType=cachePolicy,
                traceId=cacheKey,
                callback = { response: Response2 ->
                    if (response.isSuccess) {
                        // This helper writes no success log. A null body becomes EmptyReply(), and
                        // a decode error resumes with the exception and stops the callback before
                        // the resume below.
                        val model = try {
                            response.body?.let {
                                EmptyReply.ADAPTER.decode(it)
                            }
                        } catch (e: Exception) {
                            cont.resumeWithException(e)
                            return@sendRequest
                        }
                        cont.resume(
                            ApiResponse(
                                model ?: EmptyReply(),
                                response.headers,
                                response.serverTime,
                                response.seqId
                            )
                        )
                    } else {
                        // Here the failure log is gated on LogConstants.enabled, unlike the other
                        // inline paths, where it is written unconditionally.
                        if (LogConstants.enabled) {
                            AppLogger.logError(
                                AppHelper.decode("Rel(ati)on"), AppHelper.decode("Inv(ite)Int*ima+cyU,ser- r.esp/ons0e: ") + response
                            )
                        }
                        // As elsewhere, the failure branch passes the continuation to
                        // ErrorDispatcher.dispatch instead of resuming it here.
                        ErrorDispatcher.dispatch(
                            NetException(
                                response.netCode,
                                response.netMessage,
                                response.code,
                                response.message,
                                response.headers,
                                response.body,
                                response.seqId),
                            cont
                        )
                    }
                }).also { req ->
                cont.invokeOnCancellation {
                    // Not gated, so the warning is written even with logging off, and req is
                    // cancelled with a null cause.
                    AppLogger.logWarn(AppHelper.decode("Rel(ati)on"), AppHelper.decode("Inv(ite)Int*ima+cyU,ser req+uest was .can/cel0ed"))
                    req.cancel(null)
                }
            }
        }
        // Emits the one reply into the collector that called this extension, after which the
        // calling flow's block ends.
        emit(response)
    }

    /**
     * Like submitFlow, building the flow does no work; the close-friend request runs once per
     * collection.
     */
    suspend fun fetchFlow(
        message: TargetUidQuery,
        options: RequestOptions? = null,
        businessCode: Int,
        cacheExpiredSeconds: Long?,
        cachePolicy: CachePolicy,
        cacheKey: String,
    ) = flow<ApiResponse<CloseFriendListResponse>> {
        correlateFetchResponse(options, message, businessCode, cacheExpiredSeconds,cachePolicy,cacheKey)
    }

    /**
     * Same structure as correlateSubmitResponse with TargetUidQuery in and CloseFriendListResponse
     * out. Unlike that helper, it logs the decoded model on success and logs failures without
     * checking LogConstants.enabled.
     */
    private suspend fun FlowCollector<ApiResponse<CloseFriendListResponse>>.correlateFetchResponse(
        requestOptions: RequestOptions?,
        message: TargetUidQuery,
        businessCode: Int,
        cacheExpiredSeconds: Long?,
        cachePolicy: CachePolicy,
        cacheKey: String
    ) {
        val response = suspendCancellableCoroutine<ApiResponse<CloseFriendListResponse>> { cont ->
            if (LogConstants.enabled) {
                AppLogger.logInfo(
                    AppHelper.decode("Rel(ati)on"), AppHelper.decode("Lis(tCl)ose*Fri+end,s r-equ.est/ed:0 ") + message
                )
                AdapterRegistry.register(
                    this@RelationClient.userId,
                    AppHelper.decode("Rel(ati)on.*Lis+tCl,ose-Fri.end/s"),
                    TargetUidQuery.ADAPTER,
                    CloseFriendListResponse.ADAPTER
                )
            }
            // The argument layout matches the submit helper: appSecret as requestUrl, userId as
            // method, businessCode as rpcReason and cacheExpiredSeconds as timeoutMillis.
            ResourceHelper.requireService(NetClient::class.java).sendRequest(
                this@RelationClient.appId,
                requestUrl = this@RelationClient.appSecret,
                requestOptions ?: this@RelationClient.config,
                method = this@RelationClient.userId,
                param = AppHelper.decode("Rel(ati)on.*Lis+tCl,ose-Fri.end/s"),
                rpcReason = businessCode,
                body = message.encode(),
                timeoutMillis = cacheExpiredSeconds,
                cacheType = cachePolicy,
                traceId = cacheKey,
                callback = { response: Response2 ->
                    if (response.isSuccess) {
                        val model = try {
                            response.body?.let {
                                CloseFriendListResponse.ADAPTER.decode(it)
                            }
                        } catch (e: Exception) {
                            cont.resumeWithException(e)
                            return@sendRequest
                        }
                        cont.resume(
                            ApiResponse(
                                model ?: CloseFriendListResponse(),
                                response.headers,
                                response.serverTime,
                                response.seqId
                            )
                        )
                        // Runs after resume, so it may be written while the collector is already
                        // handling the value.
                        if (LogConstants.enabled) {
                            AppLogger.logInfo(
                                AppHelper.decode("Rel(ati)on"), AppHelper.decode("Lis(tCl)ose*Fri+end,s r-esp.ons/e: ") + model
                            )
                        }
                    } else {
                        // The failure log is unconditional in this helper, unlike the one in
                        // correlateSubmitResponse.
                        AppLogger.logError(
                            AppHelper.decode("Rel(ati)on"), AppHelper.decode("Lis(tCl)ose*Fri+end,s r-esp.ons/e: ") + response
                        )
                        ErrorDispatcher.dispatch(
                            NetException(
                                response.netCode,
                                response.netMessage,
                                response.code,
                                response.message,
                                response.headers,
                                response.body,
                                response.seqId),
                            cont
                        )
                    }
                }).also { req ->
                cont.invokeOnCancellation {
                    // Cancellation cancels the captured request with a null cause and logs without
                    // checking the flag.
                    AppLogger.logWarn(AppHelper.decode("Rel(ati)on"), AppHelper.decode("Lis(tCl)ose*Fri+end,s w-as .can/cel0ed"))
                    req.cancel(null)
                }
            }
        }
        // Emits the single CloseFriendListResponse wrapper; if the reply had no body, this is a
        // default-constructed response.
        emit(response)
    }
}
