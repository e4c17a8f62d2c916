/*
 * Implements AuditService by turning each of three remote calls into a cold Flow that, once
 * collected, sends one encoded request through NetClient and emits a single ApiResponse. Each
 * method follows the same path: optional logging and adapter registration, a lookup of NetClient,
 * then a suspension that the network callback ends. A successful reply is decoded into the
 * response model, and a failed reply becomes a NetException passed to ErrorDispatcher. The
 * constructor values are shared by all three calls and are never changed after construction.
 */
package app.audit

import app.error.ErrorDispatcher
import app.filter.AppLogger
import app.filter.LogConstants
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
 * Holds the fixed routing values used for every request: appId goes out as moduleName, clientId as
 * requestUrl and apiKey as method, while defaultConfig is used whenever a caller passes no
 * RequestOptions.
 */
class RemoteRepositoryImpl(
    @JvmField val apiKey: String, 
    @JvmField val appId: String, 
    @JvmField val clientId: String, 
    @JvmField val defaultConfig: RequestOptions
) : AuditService {

    /**
     * Nothing runs until the returned Flow is collected, and each collection sends a fresh
     * request. The call parameters are passed straight through to sendRequest: page as rpcReason,
     * lastId as timeoutMillis, cachePolicy as cacheType and queryKey as traceId.
     */
    override fun fetchAuditA(
        message: AuditLiveRequest, 
        page: Int, 
        requestOptions: RequestOptions?,
        lastId: Long?, 
        cachePolicy: CachePolicy?, 
        queryKey: String?
    ): Flow<ApiResponse<AuditLiveResponse>> = flow {
        // Adapter registration sits inside this check, so the request and response adapters are
        // registered only while LogConstants.enabled is true. They are registered again on every
        // collection while it stays true.
        if (LogConstants.enabled) {
            AppLogger.logInfo(AppHelper.removeMarkers("Adm(in"), AppHelper.removeMarkers("Aud(itL)ive* re+que,ste-d: ") + message)
            AdapterRegistry.register(
                apiKey, 
                AppHelper.removeMarkers("Adm(in.)Aud*itL+ive"), 
                AuditLiveRequest.ADAPTER, 
                AuditLiveResponse.ADAPTER
            )
        }
        // The service is looked up on each collection rather than kept in a field, so whatever
        // ResourceHelper holds at collect time is the client that gets used.
        val netClient = ResourceHelper.requireService(NetClient::class.java)
        // Suspends the collector until the sendRequest callback resumes the continuation with a
        // response or an exception, or until the coroutine is cancelled.
        val result = suspendCancellableCoroutine<ApiResponse<AuditLiveResponse>> { continuation ->
            val payloadData = message.encode()
            // The request body is the encoded message, and a null requestOptions falls back to
            // defaultConfig. The returned call is kept so the cancellation handler below can
            // cancel it.
            val call = netClient.sendRequest(
                moduleName = appId, 
                requestUrl = clientId, 
                rpcRequest = requestOptions ?: defaultConfig, 
                method = apiKey,
                param = AppHelper.removeMarkers("Adm(in.)Aud*itL+ive"), 
                rpcReason = page, 
                body = payloadData, 
                timeoutMillis = lastId, 
                cacheType = cachePolicy, 
                traceId = queryKey
            ) { response ->
                if (response.isSuccess()) {
                    val bodyData = response.body
                    // A null body is not an error. It yields null here, and the resume below
                    // replaces it with an empty AuditLiveResponse(), so the collector always
                    // receives a non-null body on success.
                    val parsedModel = try {
                        if (bodyData != null) AuditLiveResponse.ADAPTER.decode(bodyData) else null
                    } catch (e: Exception) {
                        // A body that fails to decode ends the flow with that exception. The
                        // return skips the resume below, because a continuation may be resumed
                        // only once.
                        continuation.resumeWithException(e)
                        return@sendRequest
                    }
                    // Copies headers, serverTime and seqId from the raw response beside the
                    // decoded model. The log that follows still logs parsedModel, which is null
                    // when there was no body.
                    continuation.resume(
                        ApiResponse(
                            body = parsedModel ?: AuditLiveResponse(), 
                            headers = response.headers, 
                            timestamp = response.serverTime, 
                            sequenceId = response.seqId
                        )
                    )
                    if (LogConstants.enabled) {
                        AppLogger.logInfo(AppHelper.removeMarkers("Adm(in"), AppHelper.removeMarkers("Aud(itL)ive* re+spo,nse-: ") + parsedModel)
                    }
                } else {
                    // The error branch logs unconditionally, unlike the success log, which depends
                    // on LogConstants.enabled.
                    AppLogger.logError(AppHelper.removeMarkers("Adm(in"), AppHelper.removeMarkers("Aud(itL)ive* re+spo,nse-: ") + response)
                    // Maps each failure field into NetException. Note that response.headers fills
                    // toast and the raw body fills extraData.
                    val netException = NetException(
                        netCode = response.netCode, 
                        netMessage = response.netMessage, 
                        code = response.code, 
                        bizMessage = response.message, 
                        toast = response.headers, 
                        extraData = response.body, 
                        seqId = response.seqId
                    )
                    // Nothing in this method resumes the continuation on a failed response;
                    // completing it is left to ErrorDispatcher.
                    ErrorDispatcher.dispatch(netException, continuation)
                }
            }
            // Cancelling the collecting coroutine logs a warning and cancels the in-flight call,
            // so no callback work continues for a result that nobody will receive.
            continuation.invokeOnCancellation {
                AppLogger.logWarn(AppHelper.removeMarkers("Adm(in"), AppHelper.removeMarkers("Aud(itL)ive* wa+s c,anc-ele.d"))
                call.cancel()
            }
        }
        // Emits once; the flow then completes, so collectors receive exactly one ApiResponse or an
        // exception.
        emit(result)
    }

    /**
     * Works the same as fetchAuditA but sends an AuditQuery and decodes the reply into AuditStats,
     * using its own method parameter string.
     */
    override fun fetchAuditB(
        message: AuditQuery, 
        page: Int, 
        requestOptions: RequestOptions?,
        lastId: Long?, 
        cachePolicy: CachePolicy?, 
        queryKey: String?
    ): Flow<ApiResponse<AuditStats>> = flow {
        if (LogConstants.enabled) {
            AppLogger.logInfo(AppHelper.removeMarkers("Adm(in"), AppHelper.removeMarkers("Que(ryD)ail*yAu+dit,Dat-a r.equ/est0ed:1 ") + message)
            AdapterRegistry.register(apiKey, AppHelper.removeMarkers("Adm(in.)Que*ryD+ail,yAu-dit.Dat/a"), AuditQuery.ADAPTER, AuditStats.ADAPTER)
        }
        val netClient = ResourceHelper.requireService(NetClient::class.java)
        val result = suspendCancellableCoroutine<ApiResponse<AuditStats>> { continuation ->
            val payloadData = message.encode()
            val call = netClient.sendRequest(
                moduleName = appId, 
                requestUrl = clientId, 
                rpcRequest = requestOptions ?: defaultConfig, 
                method = apiKey,
                param = AppHelper.removeMarkers("Adm(in.)Que*ryD+ail,yAu-dit.Dat/a"), 
                rpcReason = page, 
                body = payloadData, 
                timeoutMillis = lastId, 
                cacheType = cachePolicy, 
                traceId = queryKey
            ) { response ->
                if (response.isSuccess()) {
                    val bodyData = response.body
                    val parsedModel = try {
                        // A null or decoded body leads to the same resume path as fetchAuditA,
                        // with AuditStats() used as the empty default.
                        if (bodyData != null) AuditStats.ADAPTER.decode(bodyData) else null
                    } catch (e: Exception) {
                        continuation.resumeWithException(e)
                        return@sendRequest
                    }
                    continuation.resume(
                        ApiResponse(
                            body = parsedModel ?: AuditStats(), 
                            headers = response.headers, 
                            timestamp = response.serverTime, 
                            sequenceId = response.seqId
                        )
                    )
                    if (LogConstants.enabled) {
                        AppLogger.logInfo(AppHelper.removeMarkers("Adm(in"), AppHelper.removeMarkers("Que(ryD)ail*yAu+dit,Dat-a r.esp/ons0e: ") + parsedModel)
                    }
                } else {
                    AppLogger.logError(AppHelper.removeMarkers("Adm(in"), AppHelper.removeMarkers("Que(ryD)ail*yAu+dit,Dat-a r.esp/ons0e: ") + response)
                    val netException = NetException(
                        netCode = response.netCode, 
                        netMessage = response.netMessage, 
                        code = response.code, 
                        bizMessage = response.message, 
                        toast = response.headers, 
                        extraData = response.body, 
                        seqId = response.seqId
                    )
                    // As in fetchAuditA, the continuation on this path is completed only through
                    // ErrorDispatcher.
                    ErrorDispatcher.dispatch(netException, continuation)
                }
            }
            continuation.invokeOnCancellation {
                AppLogger.logWarn(AppHelper.removeMarkers("Adm(in"), AppHelper.removeMarkers("Que(ryD)ail*yAu+dit,Dat-a w.as /can0cel1ed"))
                call.cancel()
            }
        }
        emit(result)
    }

    /**
     * Works like the other two methods, but the request is an EmptyMessage, so the encoded body
     * carries no caller data and the result is an AuditOptionList.
     */
    override fun fetchAuditC(
        message: EmptyMessage, 
        page: Int, 
        requestOptions: RequestOptions?,
        lastId: Long?, 
        cachePolicy: CachePolicy?, 
        queryKey: String?
    ): Flow<ApiResponse<AuditOptionList>> = flow {
        if (LogConstants.enabled) {
            AppLogger.logInfo(AppHelper.removeMarkers("Adm(in"), AppHelper.removeMarkers("Lis(tAu)dit*Rea+son, re-que.ste/d: ") + message)
            AdapterRegistry.register(
                apiKey, 
                AppHelper.removeMarkers("Adm(in.)Lis*tAu+dit,Rea-son"), 
                EmptyMessage.ADAPTER, 
                AuditOptionList.ADAPTER
            )
        }
        val netClient = ResourceHelper.requireService(NetClient::class.java)
        val result = suspendCancellableCoroutine<ApiResponse<AuditOptionList>> { continuation ->
            val payloadData = message.encode()
            val call = netClient.sendRequest(
                moduleName = appId, 
                requestUrl = clientId, 
                rpcRequest = requestOptions ?: defaultConfig, 
                method = apiKey,
                param = AppHelper.removeMarkers("Adm(in.)Lis*tAu+dit,Rea-son"), 
                rpcReason = page, 
                body = payloadData, 
                timeoutMillis = lastId, 
                cacheType = cachePolicy, 
                traceId = queryKey
            ) { response ->
                if (response.isSuccess()) {
                    val bodyData = response.body
                    val parsedModel = try {
                        // The same decode rule applies here: a missing body becomes
                        // AuditOptionList(), and a decode failure ends the flow with the
                        // exception.
                        if (bodyData != null) AuditOptionList.ADAPTER.decode(bodyData) else null
                    } catch (e: Exception) {
                        continuation.resumeWithException(e)
                        return@sendRequest
                    }
                    continuation.resume(
                        ApiResponse(
                            body = parsedModel ?: AuditOptionList(), 
                            headers = response.headers, 
                            timestamp = response.serverTime, 
                            sequenceId = response.seqId
                        )
                    )
                    if (LogConstants.enabled) {
                        AppLogger.logInfo(AppHelper.removeMarkers("Adm(in"), AppHelper.removeMarkers("Lis(tAu)dit*Rea+son, re-spo.nse/: ") + parsedModel)
                    }
                } else {
                    AppLogger.logError(AppHelper.removeMarkers("Adm(in"), AppHelper.removeMarkers("Lis(tAu)dit*Rea+son, re-spo.nse/: ") + response)
                    val netException = NetException(
                        netCode = response.netCode, 
                        netMessage = response.netMessage, 
                        code = response.code, 
                        bizMessage = response.message, 
                        toast = response.headers, 
                        extraData = response.body, 
                        seqId = response.seqId
                    )
                    ErrorDispatcher.dispatch(netException, continuation)
                }
            }
            continuation.invokeOnCancellation {
                AppLogger.logWarn(AppHelper.removeMarkers("Adm(in"), AppHelper.removeMarkers("Lis(tAu)dit*Rea+son, wa-s c.anc/ele0d"))
                call.cancel()
            }
        }
        // Emits the single result and ends the flow, as the other two methods do.
        emit(result)
    }
}
