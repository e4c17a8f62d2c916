package app.relation

import com.alnera.lib.wire.publish.NetException
import errors.ErrorDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import app.locator.ResourceHelper
import app.filter.AppLogger
import logging.Logger
import net.NetClient
import app.net3.AdapterRegistry
import app.net3.ApiResponse
import app.rpc.CachePolicy
import app.rpc.RequestOptions
import app.text.AppHelper
import kotlin.coroutines.resume

/**
 * Holds the credentials, user id and default options sent with every request. Each public method
 * returns a cold Flow, so every collection issues a fresh network call, and a successful call
 * emits exactly one value.
 */
class RelationClient(
    @JvmField val appId: String,
    @JvmField val appSecret: String,
    @JvmField val userId: String,
    @JvmField val config: RequestOptions
) {

    /**
     * Turns the callback-based NetClient call into a suspending one. The flow stays suspended
     * until the callback or cancellation completes the continuation.
     */
    private fun intimacyRequestFlow(message: IntimacyRequest, requestOptions: RequestOptions?, timeoutMs: Int, sinceId: Long?, cachePolicy: CachePolicy?, semanticKey: String?): Flow<ApiResponse<IntimacyListResponse>> = flow {
        val response = suspendCancellableCoroutine<ApiResponse<IntimacyListResponse>> { continuation ->
            if (AppLogger.isEnabled) {
                Logger.logInfo(AppHelper.removeMarkers("Rel(ati)on"), AppHelper.removeMarkers("Lis(tIn)tim*acy+ re,que-ste.d: ") + message)
                // The adapters are registered only while logging is enabled. The method name here
                // must stay identical to the one passed to request below.
                AdapterRegistry.register(userId, AppHelper.removeMarkers("Rel(ati)on.*Lis+tIn,tim-acy"), IntimacyRequest.ADAPTER, IntimacyListResponse.ADAPTER)
            }
            val netClient = ResourceHelper.requireService(NetClient::class.java)
            val encodedPayload = message.encode()
            // A non-null requestOptions replaces the client-wide config for this call only. Other
            // arguments go to NetClient unchanged.
            val call = netClient.request(appId, appSecret, requestOptions ?: config, userId, AppHelper.removeMarkers("Rel(ati)on.*Lis+tIn,tim-acy"), timeoutMs, encodedPayload, sinceId = sinceId, cachePolicy = cachePolicy, semanticKey = semanticKey) { wt ->
                if (wt.isSuccess()) {
                    val body = wt.body
                    val decoded = if (body != null) IntimacyListResponse.ADAPTER.decode(body) else null
                    // An empty body on success still yields a non-null payload, built with 0.
                    // Callers therefore never receive a null message, though the log below may
                    // print null.
                    val responseObj = ApiResponse(decoded ?: IntimacyListResponse(0), wt.headers, wt.serverTime, wt.seqId)
                    // The continuation is resumed before logging, so a logging failure cannot
                    // leave the caller suspended.
                    continuation.resume(responseObj)
                    if (AppLogger.isEnabled) {
                        Logger.logInfo(AppHelper.removeMarkers("Rel(ati)on"), AppHelper.removeMarkers("Lis(tIn)tim*acy+ re,spo-nse: ") + decoded)
                    }
                } else {
                    Logger.logError(AppHelper.removeMarkers("Rel(ati)on"), AppHelper.removeMarkers("Lis(tIn)tim*acy+ re,spo-nse: ") + wt)
                    // The continuation is handed to ErrorDispatcher with the NetException. Whether
                    // the flow fails or keeps waiting on this path depends on that dispatcher, not
                    // on this method.
                    ErrorDispatcher.dispatch(NetException(wt.netCode, wt.netMessage, wt.code, wt.message, wt.headers, wt.body, wt.seqId), continuation)
                }
            }
            // This is registered after the call starts. Cancelling the collecting coroutine then
            // also cancels the in-flight network call instead of leaving it to finish unobserved.
            continuation.invokeOnCancellation {
                Logger.logWarn(AppHelper.removeMarkers("Rel(ati)on"), AppHelper.removeMarkers("Lis(tIn)tim*acy+ re,que-st w.as /can0cel1ed"))
                call.cancel(null)
            }
        }
        emit(response)
    }

    /**
     * This only forwards to the private flow builder. The defaults (no override options, timeout
     * 0, no since-id, cache policy or semantic key) are defined here.
     */
    fun listIntimacy(message: IntimacyRequest, requestOptions: RequestOptions? = null, timeoutMs: Int = 0, sinceId: Long? = null, cachePolicy: CachePolicy? = null, semanticKey: String? = null): Flow<ApiResponse<IntimacyListResponse>> {
        return intimacyRequestFlow(message, requestOptions, timeoutMs, sinceId, cachePolicy, semanticKey)
    }

    /**
     * This mirrors intimacyRequestFlow, with the same resume, empty-body and cancellation rules,
     * for the relation-message method.
     */
    private fun listRelationFlow(message: UserRelationStatus, requestOptions: RequestOptions?, timeoutMs: Int, sinceId: Long?, cachePolicy: CachePolicy?, semanticKey: String?): Flow<ApiResponse<RelationList>> = flow {
        val response = suspendCancellableCoroutine<ApiResponse<RelationList>> { continuation ->
            if (AppLogger.isEnabled) {
                Logger.logInfo(AppHelper.removeMarkers("Rel(ati)on"), AppHelper.removeMarkers("Lis(tRe)lat*ion+Mes,sag-e r.equ/est0ed:1 ") + message)
                AdapterRegistry.register(userId, AppHelper.removeMarkers("Rel(ati)on.*Lis+tRe,lat-ion.Mes/sag0e"), UserRelationStatus.ADAPTER, RelationList.ADAPTER)
            }
            val netClient = ResourceHelper.requireService(NetClient::class.java)
            val encodedPayload = message.encode()
            val call = netClient.request(appId, appSecret, requestOptions ?: config, userId, AppHelper.removeMarkers("Rel(ati)on.*Lis+tRe,lat-ion.Mes/sag0e"), timeoutMs, encodedPayload, sinceId = sinceId, cachePolicy = cachePolicy, semanticKey = semanticKey) { wt ->
                if (wt.isSuccess()) {
                    val body = wt.body
                    val decoded = if (body != null) RelationList.ADAPTER.decode(body) else null
                    // A missing body becomes RelationList(0) rather than null.
                    val responseObj = ApiResponse(decoded ?: RelationList(0), wt.headers, wt.serverTime, wt.seqId)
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
     * This forwards with the same defaults as listIntimacy.
     */
    fun listRelationMessage(message: UserRelationStatus, requestOptions: RequestOptions? = null, timeoutMs: Int = 0, sinceId: Long? = null, cachePolicy: CachePolicy? = null, semanticKey: String? = null): Flow<ApiResponse<RelationList>> {
        return listRelationFlow(message, requestOptions, timeoutMs, sinceId, cachePolicy, semanticKey)
    }

    /**
     * This mirrors intimacyRequestFlow for the approve-bind method. The registered method name and
     * the requested one must match.
     */
    private fun approveBindFlow(message: ApproveBindRequest, requestOptions: RequestOptions?, timeoutMs: Int, sinceId: Long?, cachePolicy: CachePolicy?, semanticKey: String?): Flow<ApiResponse<RelationInfoMessage>> = flow {
        val response = suspendCancellableCoroutine<ApiResponse<RelationInfoMessage>> { continuation ->
            if (AppLogger.isEnabled) {
                Logger.logInfo(AppHelper.removeMarkers("Rel(ati)on"), AppHelper.removeMarkers("App(rov)eBi*ndR+ela,tio-n r.equ/est0ed: ") + message)
                AdapterRegistry.register(userId, AppHelper.removeMarkers("Rel(ati)on.*App+rov,eBi-ndR.ela/tio0n"), ApproveBindRequest.ADAPTER, RelationInfoMessage.ADAPTER)
            }
            val netClient = ResourceHelper.requireService(NetClient::class.java)
            val encodedPayload = message.encode()
            val call = netClient.request(appId, appSecret, requestOptions ?: config, userId, AppHelper.removeMarkers("Rel(ati)on.*App+rov,eBi-ndR.ela/tio0n"), timeoutMs, encodedPayload, sinceId = sinceId, cachePolicy = cachePolicy, semanticKey = semanticKey) { wt ->
                if (wt.isSuccess()) {
                    val body = wt.body
                    val decoded = if (body != null) RelationInfoMessage.ADAPTER.decode(body) else null
                    // A missing body becomes RelationInfoMessage(0) rather than null.
                    val responseObj = ApiResponse(decoded ?: RelationInfoMessage(0), wt.headers, wt.serverTime, wt.seqId)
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
     * This forwards with the same defaults as listIntimacy.
     */
    fun approveBindRelation(message: ApproveBindRequest, requestOptions: RequestOptions? = null, timeoutMs: Int = 0, sinceId: Long? = null, cachePolicy: CachePolicy? = null, semanticKey: String? = null): Flow<ApiResponse<RelationInfoMessage>> {
        return approveBindFlow(message, requestOptions, timeoutMs, sinceId, cachePolicy, semanticKey)
    }

    /**
     * This mirrors intimacyRequestFlow for the reject-unbind method, with the same success,
     * failure and cancellation handling.
     */
    private fun rejectUnbindFlow(message: UnbindRequest, requestOptions: RequestOptions?, timeoutMs: Int, sinceId: Long?, cachePolicy: CachePolicy?, semanticKey: String?): Flow<ApiResponse<RejectUnbindRelationResp>> = flow {
        val response = suspendCancellableCoroutine<ApiResponse<RejectUnbindRelationResp>> { continuation ->
            if (AppLogger.isEnabled) {
                Logger.logInfo(AppHelper.removeMarkers("Rel(ati)on"), AppHelper.removeMarkers("Rej(ect)Unb*ind+Rel,ati-on .req/ues0ted1: ") + message)
                AdapterRegistry.register(userId, AppHelper.removeMarkers("Rel(ati)on.*Rej+ect,Unb-ind.Rel/ati0on"), UnbindRequest.ADAPTER, RejectUnbindRelationResp.ADAPTER)
            }
            val netClient = ResourceHelper.requireService(NetClient::class.java)
            val encodedPayload = message.encode()
            val call = netClient.request(appId, appSecret, requestOptions ?: config, userId, AppHelper.removeMarkers("Rel(ati)on.*Rej+ect,Unb-ind.Rel/ati0on"), timeoutMs, encodedPayload, sinceId = sinceId, cachePolicy = cachePolicy, semanticKey = semanticKey) { wt ->
                if (wt.isSuccess()) {
                    val body = wt.body
                    val decoded = if (body != null) RejectUnbindRelationResp.ADAPTER.decode(body) else null
                    // A missing body becomes RejectUnbindRelationResp(0) rather than null.
                    val responseObj = ApiResponse(decoded ?: RejectUnbindRelationResp(0), wt.headers, wt.serverTime, wt.seqId)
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
     * This forwards with the same defaults as listIntimacy.
     */
    fun rejectUnbindRelation(message: UnbindRequest, requestOptions: RequestOptions? = null, timeoutMs: Int = 0, sinceId: Long? = null, cachePolicy: CachePolicy? = null, semanticKey: String? = null): Flow<ApiResponse<RejectUnbindRelationResp>> {
        return rejectUnbindFlow(message, requestOptions, timeoutMs, sinceId, cachePolicy, semanticKey)
    }
}
