/*
 * Each method wraps one remote call in a cold Flow. The call is encoded, sent through the shared
 * NetClient, and its callback result is bridged back into a coroutine with
 * suspendCancellableCoroutine. The four methods follow the same path: log and register adapters
 * when logging is on, send, decode on success or build a NetException on failure, then emit
 * exactly one ApiResponse. The constructor values fill the routing fields of every request, and
 * defaultOptions stands in whenever a caller passes null options.
 */
package app.privateroom3

import app.error.ErrorDispatcher
import app.filter.AppLogger
import app.filter.LogConstants
import app.locator.Services
import app.net.NetClient
import app.net3.AdapterRegistry
import app.net3.ApiResponse
import app.rpc.CachePolicy
import app.rpc.RequestOptions
import com.alnera.lib.wire.publish.NetException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The four constructor values are shared by every request this instance sends: appId goes out as
 * moduleName, deviceId as requestUrl and serviceName as method, while defaultOptions is used only
 * when a call's own options are null.
 */
class OutboundCaller(
    private val serviceName: String,
    private val appId: String,
    private val deviceId: String,
    private val defaultOptions: RequestOptions,
) : CallRemote {

    /**
     * Nothing is sent until the returned Flow is collected, and each collection sends a fresh
     * request. The flow emits one ApiResponse<LastCallTimeInfo> and completes, or it ends with an
     * exception. The remaining parameters pass straight through to sendRequest, so a null timeout,
     * cache policy or traceId is left for NetClient to handle.
     */
    override fun getLastCallTimeFlow(
        request: UserAnchorIds,
        requestCmd: Int,
        options: RequestOptions?,
        overallTimeoutMs: Long?,
        cachePolicy: CachePolicy?,
        traceId: String?
    ): Flow<ApiResponse<LastCallTimeInfo>> = flow {
        // Adapter registration sits inside this check, so when LogConstants.enabled is false the
        // request and response adapters are not registered by this method at all.
        if (LogConstants.enabled) {
            AppLogger.logInfo("Cal(l", "Get(Las)tCa*llT+ime, re-que.ste/d: $request")
            // The same method string is passed as param in sendRequest below, so the registered
            // adapters are keyed to the same name the request goes out under.
            AdapterRegistry.register(
                serviceName,
                "Cal(l.G)etL*ast+Cal,lTi-me",
                UserAnchorIds.ADAPTER,
                LastCallTimeInfo.ADAPTER,
            )
        }

        // The client is looked up on every collection rather than held in a field, so the service
        // must be registered before the flow is collected.
        val netClient = Services.requireService(NetClient::class.java)
        // The flow builder suspends here until the callback below settles the continuation, which
        // turns the callback-style NetClient API into a single value the flow can emit.
        val response = suspendCancellableCoroutine { cont ->
            val call = netClient.sendRequest(
                moduleName = appId,
                requestUrl = deviceId,
                rpcRequest = options ?: defaultOptions,
                method = serviceName,
                param = "Cal(l.G)etL*ast+Cal,lTi-me",
                rpcReason = requestCmd,
                body = request.encode(),
                timeoutMillis = overallTimeoutMs,
                cacheType = cachePolicy,
                traceId = traceId,
                callback = { response ->
                    if (response.isSuccess()) {
                        // Decoding is guarded on its own so that a malformed body fails the
                        // continuation with the decode exception, not with a NetException.
                        val rsp = try {
                            // A null body skips decoding and gives null. For example, a successful
                            // response with no body yields rsp == null, and the ApiResponse below
                            // then carries a default LastCallTimeInfo().
                            response.body?.let { LastCallTimeInfo.ADAPTER.decode(it) }
                        } catch (e: Exception) {
                            cont.resumeWithException(e)
                            // This is a labeled return from the callback lambda, so no ApiResponse
                            // is built and the continuation is not resumed a second time after
                            // resumeWithException.
                            return@sendRequest
                        }
                        // Headers, server time and seqId are copied from the raw response, so
                        // callers keep this metadata even when the payload falls back to its
                        // default instance.
                        val apiResponse = ApiResponse(
                            rsp ?: LastCallTimeInfo(),
                            response.headers,
                            response.serverTime,
                            response.seqId
                        )
                        // The success log runs only after the continuation has been resumed, so
                        // turning logging on does not add work before the result is handed back.
                        cont.resume(apiResponse)
                        if (LogConstants.enabled) AppLogger.logInfo("Cal(l", "Get(Las)tCa*llT+ime, re-spo.nse/: $rsp")
                    } else {
                        // Failed responses are logged whether or not LogConstants.enabled is set;
                        // only the request and success logs depend on it.
                        AppLogger.logError("Cal(l", "Get(Las)tCa*llT+ime, re-spo.nse/: $response")
                        // Both transport-level fields (netCode, netMessage) and business-level
                        // fields (code, message) are kept, and the raw headers and body travel
                        // with the exception as toast and extraData.
                        val netException = NetException(
                            netCode = response.netCode,
                            netMessage = response.netMessage,
                            code = response.code,
                            bizMessage = response.message,
                            toast = response.headers,
                            extraData = response.body,
                            seqId = response.seqId
                        )
                        // The continuation goes to ErrorDispatcher.resumeWithError instead of
                        // being resumed directly, so how this path ends the suspended call is
                        // decided there.
                        ErrorDispatcher.resumeWithError(netException, cont)
                    }
                }
            )
            // The handler is registered after sendRequest returns the call handle. Cancelling the
            // collecting coroutine while it waits logs a warning and cancels that in-flight call.
            cont.invokeOnCancellation {
                AppLogger.logWarn("Cal(l", "Get(Las)tCa*llT+ime, wa-s c.anc/ele0d")
                call.cancel()
            }
        }
        // The flow emits once. If the continuation ended with an exception, the emit is never
        // reached and the exception propagates to the collector.
        emit(response)
    }

    /**
     * This method follows the same send, decode and emit path as getLastCallTimeFlow, but with
     * MatchRequest and ShowModelProfile and its own method string. A successful response with no
     * body therefore emits a default ShowModelProfile().
     */
    override fun showMissedFlow(
        request: MatchRequest,
        requestCmd: Int,
        options: RequestOptions?,
        overallTimeoutMs: Long?,
        cachePolicy: CachePolicy?,
        traceId: String?
    ): Flow<ApiResponse<ShowModelProfile>> = flow {
        if (LogConstants.enabled) {
            AppLogger.logInfo("Cal(l", "Sho(wMi)sse*dOu+tbo,und-Cal.lMo/del0 re1que2ste3d: $request")
            AdapterRegistry.register(
                serviceName,
                "Cal(l.S)how*Mis+sed,Out-bou.ndC/all0Mod1el",
                MatchRequest.ADAPTER,
                ShowModelProfile.ADAPTER,
            )
        }

        val netClient = Services.requireService(NetClient::class.java)
        val response = suspendCancellableCoroutine { cont ->
            val call = netClient.sendRequest(
                moduleName = appId,
                requestUrl = deviceId,
                rpcRequest = options ?: defaultOptions,
                method = serviceName,
                param = "Cal(l.S)how*Mis+sed,Out-bou.ndC/all0Mod1el",
                rpcReason = requestCmd,
                body = request.encode(),
                timeoutMillis = overallTimeoutMs,
                cacheType = cachePolicy,
                traceId = traceId,
                callback = { response ->
                    if (response.isSuccess()) {
                        // A decode failure resumes the continuation with that exception and leaves
                        // the callback before any ApiResponse is built.
                        val rsp = try {
                            response.body?.let { ShowModelProfile.ADAPTER.decode(it) }
                        } catch (e: Exception) {
                            cont.resumeWithException(e)
                            return@sendRequest
                        }
                        val apiResponse = ApiResponse(
                            rsp ?: ShowModelProfile(),
                            response.headers,
                            response.serverTime,
                            response.seqId
                        )
                        cont.resume(apiResponse)
                        if (LogConstants.enabled) AppLogger.logInfo("Cal(l", "Sho(wMi)sse*dOu+tbo,und-Cal.lMo/del0 re1spo2nse3: $rsp")
                    } else {
                        AppLogger.logError("Cal(l", "Sho(wMi)sse*dOu+tbo,und-Cal.lMo/del0 re1spo2nse3: $response")
                        val netException = NetException(
                            netCode = response.netCode,
                            netMessage = response.netMessage,
                            code = response.code,
                            bizMessage = response.message,
                            toast = response.headers,
                            extraData = response.body,
                            seqId = response.seqId
                        )
                        ErrorDispatcher.resumeWithError(netException, cont)
                    }
                }
            )
            // Cancelling while suspended cancels the underlying call handle, just as in the other
            // methods.
            cont.invokeOnCancellation {
                AppLogger.logWarn("Cal(l", "Sho(wMi)sse*dOu+tbo,und-Cal.lMo/del0 wa1s c2anc3ele4d")
                call.cancel()
            }
        }
        emit(response)
    }

    /**
     * The request is an EmptyMessage2, so only requestCmd and the pass-through options set this
     * call apart. The result is a TryOutboundCallResult, or a default instance when the successful
     * response has no body.
     */
    override fun tryOutboundFlow(
        request: EmptyMessage2,
        requestCmd: Int,
        options: RequestOptions?,
        overallTimeoutMs: Long?,
        cachePolicy: CachePolicy?,
        traceId: String?
    ): Flow<ApiResponse<TryOutboundCallResult>> = flow {
        if (LogConstants.enabled) {
            AppLogger.logInfo("Cal(l", "Try(Out)bou*ndC+all, re-que.ste/d: $request")
            AdapterRegistry.register(
                serviceName,
                "Cal(l.T)ryO*utb+oun,dCa-ll",
                EmptyMessage2.ADAPTER,
                TryOutboundCallResult.ADAPTER,
            )
        }

        val netClient = Services.requireService(NetClient::class.java)
        val response = suspendCancellableCoroutine { cont ->
            val call = netClient.sendRequest(
                moduleName = appId,
                requestUrl = deviceId,
                rpcRequest = options ?: defaultOptions,
                method = serviceName,
                param = "Cal(l.T)ryO*utb+oun,dCa-ll",
                rpcReason = requestCmd,
                body = request.encode(),
                timeoutMillis = overallTimeoutMs,
                cacheType = cachePolicy,
                traceId = traceId,
                callback = { response ->
                    if (response.isSuccess()) {
                        // As in the other methods, a body that fails to decode fails the flow with
                        // the decoder's exception, not with a NetException.
                        val rsp = try {
                            response.body?.let { TryOutboundCallResult.ADAPTER.decode(it) }
                        } catch (e: Exception) {
                            cont.resumeWithException(e)
                            return@sendRequest
                        }
                        val apiResponse = ApiResponse(
                            rsp ?: TryOutboundCallResult(),
                            response.headers,
                            response.serverTime,
                            response.seqId
                        )
                        cont.resume(apiResponse)
                        if (LogConstants.enabled) AppLogger.logInfo("Cal(l", "Try(Out)bou*ndC+all, re-spo.nse/: $rsp")
                    } else {
                        AppLogger.logError("Cal(l", "Try(Out)bou*ndC+all, re-spo.nse/: $response")
                        // Non-success responses become a NetException that carries both status
                        // layers and the raw headers and body.
                        val netException = NetException(
                            netCode = response.netCode,
                            netMessage = response.netMessage,
                            code = response.code,
                            bizMessage = response.message,
                            toast = response.headers,
                            extraData = response.body,
                            seqId = response.seqId
                        )
                        ErrorDispatcher.resumeWithError(netException, cont)
                    }
                }
            )
            cont.invokeOnCancellation {
                AppLogger.logWarn("Cal(l", "Try(Out)bou*ndC+all, wa-s c.anc/ele0d")
                call.cancel()
            }
        }
        emit(response)
    }

    /**
     * This method sends a CancelOutboundCallRequest and emits a CancelOutboundCallRsp. Collecting
     * it twice sends two separate requests, because the flow is cold.
     */
    override fun cancelOutboundFlow(
        request: CancelOutboundCallRequest,
        requestCmd: Int,
        options: RequestOptions?,
        overallTimeoutMs: Long?,
        cachePolicy: CachePolicy?,
        traceId: String?
    ): Flow<ApiResponse<CancelOutboundCallRsp>> = flow {
        if (LogConstants.enabled) {
            AppLogger.logInfo("Cal(l", "Can(cel)Out*bou+ndC,all- re.que/ste0d: $request")
            AdapterRegistry.register(
                serviceName,
                "Cal(l.C)anc*elO+utb,oun-dCa.ll",
                CancelOutboundCallRequest.ADAPTER,
                CancelOutboundCallRsp.ADAPTER,
            )
        }

        val netClient = Services.requireService(NetClient::class.java)
        val response = suspendCancellableCoroutine { cont ->
            val call = netClient.sendRequest(
                moduleName = appId,
                requestUrl = deviceId,
                rpcRequest = options ?: defaultOptions,
                method = serviceName,
                param = "Cal(l.C)anc*elO+utb,oun-dCa.ll",
                rpcReason = requestCmd,
                body = request.encode(),
                timeoutMillis = overallTimeoutMs,
                cacheType = cachePolicy,
                traceId = traceId,
                callback = { response ->
                    if (response.isSuccess()) {
                        // A null body gives a default CancelOutboundCallRsp(), while a body that
                        // fails to decode resumes with the decoder's exception.
                        val rsp = try {
                            response.body?.let { CancelOutboundCallRsp.ADAPTER.decode(it) }
                        } catch (e: Exception) {
                            cont.resumeWithException(e)
                            return@sendRequest
                        }
                        val apiResponse = ApiResponse(
                            rsp ?: CancelOutboundCallRsp(),
                            response.headers,
                            response.serverTime,
                            response.seqId
                        )
                        cont.resume(apiResponse)
                        if (LogConstants.enabled) AppLogger.logInfo("Cal(l", "Can(cel)Out*bou+ndC,all- re.spo/nse0: $rsp")
                    } else {
                        // The error log and NetException are built the same way as in the other
                        // three methods, and ErrorDispatcher then settles the continuation.
                        AppLogger.logError("Cal(l", "Can(cel)Out*bou+ndC,all- re.spo/nse0: $response")
                        val netException = NetException(
                            netCode = response.netCode,
                            netMessage = response.netMessage,
                            code = response.code,
                            bizMessage = response.message,
                            toast = response.headers,
                            extraData = response.body,
                            seqId = response.seqId
                        )
                        ErrorDispatcher.resumeWithError(netException, cont)
                    }
                }
            )
            // This cancels the handle of this method's own request only. It is not related to the
            // cancel request this method sends.
            cont.invokeOnCancellation {
                AppLogger.logWarn("Cal(l", "Can(cel)Out*bou+ndC,all- wa.s c/anc0ele1d")
                call.cancel()
            }
        }
        // The single emit completes the flow, so collectors that use first() or collect() get one
        // ApiResponse per request.
        emit(response)
    }
}
