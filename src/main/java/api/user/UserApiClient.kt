/*
 * Wraps three user-service calls as cold flows. Each flow sends one encoded request through the
 * network client and emits a single decoded response. Every method follows the same path: it logs
 * the request and registers adapters when logging is on, encodes the request, then suspends on a
 * cancellable continuation. The client's callback then either resumes it with an ApiResponse or
 * hands a NetException to ErrorDispatcher. The constructor values and config are shared by all
 * calls, and a non-null per-call options replaces config.
 */
package api.user

import app.error.ErrorDispatcher
import app.filter.AppLogger
import app.filter.LogConstants
import app.locator.ResourceHelper
import app.net.NetClient
import app.net3.AdapterRegistry
import app.net3.ApiResponse
import app.rpc.Response2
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
 * Client for the user service calls.
 * Each call is sent through the network client and its single response is emitted as a flow.
 */
internal class UserApiClient(
    private val appId: String,
    private val accessKey: String,
    private val secretKey: String,
    private val config: RequestOptions
) : UserActionService {

    /**
     * Nothing is sent until the flow is collected, and each collection sends a new request. The
     * flow emits one value, or ends with the exception the continuation was resumed with.
     */
    override fun fetchSceneList(
        request: SceneList,
        mode: Int,
        options: RequestOptions?,
        cacheTimeMs: Long?,
        policy: CachePolicy,
        cacheKey: String
    ): Flow<ApiResponse<UserActionConfigs>> = flow {
        // Adapter registration sits inside the logging switch, so with logging off this method
        // never registers the request and response adapters.
        if (LogConstants.enabled) {
            AppLogger.logInfo(AppHelper.decode("MUs(er"), AppHelper.decode("Get(Use)rAc*tio+nCo,nfi-g r.equ/est0ed:1 ") + request)
            AdapterRegistry.register(appId, AppHelper.decode("MUs(er.)Get*Use+rAc,tio-nCo.nfi/g"), SceneList.ADAPTER, UserActionConfigs.ADAPTER)
        }

        // The client is looked up on every collection rather than kept in a field.
        val netClient = ResourceHelper.requireService(NetClient::class.java)
        // Encoding runs before suspending, so an encoding failure is thrown from the flow before
        // any request is sent.
        val requestBytes = request.encode()

        // Bridges the callback API into the coroutine: the collector stays suspended until the
        // callback below, or the dispatcher it calls, resumes this continuation.
        val result = suspendCancellableCoroutine<ApiResponse<UserActionConfigs>> { continuation ->
            val call = netClient.sendRequest(
                moduleName = accessKey,
                requestUrl = secretKey,
                rpcRequest = options ?: config,
                method = appId,
                param = AppHelper.decode("MUs(er.)Get*Use+rAc,tio-nCo.nfi/g"),
                rpcReason = mode,
                body = requestBytes,
                timeoutMillis = cacheTimeMs,
                cacheType = policy,
                traceId = cacheKey,
                callback = { resp: Response2 ->
                    if (resp.isSuccess) {
                        // A decode failure resumes the continuation with that exception and
                        // returns from the callback, so the success resume below is skipped for
                        // that response. A missing body instead falls back to a default
                        // UserActionConfigs.
                        val body: UserActionConfigs? = try {
                            resp.body?.let { UserActionConfigs.ADAPTER.decode(it) }
                        } catch (e: Exception) {
                            continuation.resumeWithException(e)
                            return@sendRequest
                        }
                        // The continuation is resumed before the response is logged, so the
                        // collector may already be running when the log line is written.
                        continuation.resume(
                            ApiResponse(body ?: UserActionConfigs(), resp.headers, resp.serverTime, resp.seqId)
                        )
                        if (LogConstants.enabled) {
                            AppLogger.logInfo(AppHelper.decode("MUs(er"), AppHelper.decode("Get(Use)rAc*tio+nCo,nfi-g r.esp/ons0e: ") + body)
                        }
                    } else {
                        AppLogger.logError(AppHelper.decode("MUs(er"), AppHelper.decode("Get(Use)rAc*tio+nCo,nfi-g r.esp/ons0e: ") + resp)
                        // The exception carries both the transport-level netCode and netMessage
                        // and the service code and message, plus headers, raw body and seqId, so a
                        // caller can tell the failure kinds apart.
                        val ex = NetException(resp.netCode, resp.netMessage, resp.code, resp.message, resp.headers, resp.body, resp.seqId)
                        // Resuming on failure is left to ErrorDispatcher, which receives the
                        // continuation directly.
                        ErrorDispatcher.dispatch(ex, continuation)
                    }
                }
            )
            // Registered after sendRequest returns, so the call handle exists. Cancelling the
            // collecting coroutine also cancels the network call.
            continuation.invokeOnCancellation {
                AppLogger.logWarn(AppHelper.decode("MUs(er"), AppHelper.decode("Get(Use)rAc*tio+nCo,nfi-g w.as /can0cel1ed"))
                call.cancel()
            }
        }
        // Reached only when the continuation resumed with a value. An exception resume throws out
        // of the flow instead.
        emit(result)
    }

    /**
     * Follows the same steps as fetchSceneList, but sends a UserActionReport and decodes an
     * EmptyMessage response.
     */
    override fun fetchSceneDetail(
        request: UserActionReport,
        mode: Int,
        options: RequestOptions?,
        cacheTimeMs: Long?,
        policy: CachePolicy,
        cacheKey: String
    ): Flow<ApiResponse<EmptyMessage>> = flow {
        if (LogConstants.enabled) {
            AppLogger.logInfo(AppHelper.decode("MUs(er"), AppHelper.decode("Rep(ort)Use*rAc+tio,n r-equ.est/ed:0 ") + request)
            // As above, these adapters are registered only while logging is enabled.
            AdapterRegistry.register(appId, AppHelper.decode("MUs(er.)Rep*ort+Use,rAc-tio.n"), UserActionReport.ADAPTER, EmptyMessage.ADAPTER)
        }

        val netClient = ResourceHelper.requireService(NetClient::class.java)
        // Encoded before suspending, so encoding errors surface before any network call.
        val requestBytes = request.encode()

        val result = suspendCancellableCoroutine<ApiResponse<EmptyMessage>> { continuation ->
            val call = netClient.sendRequest(
                moduleName = accessKey,
                requestUrl = secretKey,
                rpcRequest = options ?: config,
                method = appId,
                param = AppHelper.decode("MUs(er.)Rep*ort+Use,rAc-tio.n"),
                rpcReason = mode,
                body = requestBytes,
                timeoutMillis = cacheTimeMs,
                cacheType = policy,
                traceId = cacheKey,
                callback = { resp: Response2 ->
                    if (resp.isSuccess) {
                        // A null body yields EmptyMessage() rather than null.
                        val body: EmptyMessage? = try {
                            resp.body?.let { EmptyMessage.ADAPTER.decode(it) }
                        } catch (e: Exception) {
                            continuation.resumeWithException(e)
                            // Returns from the callback so the normal resume below does not also
                            // run after the exception resume.
                            return@sendRequest
                        }
                        continuation.resume(
                            ApiResponse(body ?: EmptyMessage(), resp.headers, resp.serverTime, resp.seqId)
                        )
                        if (LogConstants.enabled) {
                            AppLogger.logInfo(AppHelper.decode("MUs(er"), AppHelper.decode("Rep(ort)Use*rAc+tio,n r-esp.ons/e: ") + body)
                        }
                    } else {
                        AppLogger.logError(AppHelper.decode("MUs(er"), AppHelper.decode("Rep(ort)Use*rAc+tio,n r-esp.ons/e: ") + resp)
                        val ex = NetException(resp.netCode, resp.netMessage, resp.code, resp.message, resp.headers, resp.body, resp.seqId)
                        // As in fetchSceneList, ErrorDispatcher decides how the failed
                        // continuation is completed.
                        ErrorDispatcher.dispatch(ex, continuation)
                    }
                }
            )
            continuation.invokeOnCancellation {
                AppLogger.logWarn(AppHelper.decode("MUs(er"), AppHelper.decode("Rep(ort)Use*rAc+tio,n w-as .can/cel0ed"))
                // Cancels the in-flight call when the collector is cancelled while waiting.
                call.cancel()
            }
        }
        // Emits the single response, so the flow completes after one value.
        emit(result)
    }

    /**
     * Same request and response bridge, here for a PlatformUidRequest that returns a
     * UserRemarkResponse.
     */
    override fun fetchSceneStatus(
        request: PlatformUidRequest,
        mode: Int,
        options: RequestOptions?,
        cacheTimeMs: Long?,
        policy: CachePolicy,
        cacheKey: String
    ): Flow<ApiResponse<UserRemarkResponse>> = flow {
        if (LogConstants.enabled) {
            AppLogger.logInfo(AppHelper.decode("MUs(er"), AppHelper.decode("Get(Use)rIn*foB+yPl,atf-orm.Uid/ re0que1ste2d: ") + request)
            AdapterRegistry.register(appId, AppHelper.decode("MUs(er.)Get*Use+rIn,foB-yPl.atf/orm0Uid"), PlatformUidRequest.ADAPTER, UserRemarkResponse.ADAPTER)
        }

        val netClient = ResourceHelper.requireService(NetClient::class.java)
        // The request bytes are built once per collection and handed to the client as the body.
        val requestBytes = request.encode()

        val result = suspendCancellableCoroutine<ApiResponse<UserRemarkResponse>> { continuation ->
            val call = netClient.sendRequest(
                moduleName = accessKey,
                requestUrl = secretKey,
                rpcRequest = options ?: config,
                method = appId,
                param = AppHelper.decode("MUs(er.)Get*Use+rIn,foB-yPl.atf/orm0Uid"),
                rpcReason = mode,
                body = requestBytes,
                timeoutMillis = cacheTimeMs,
                cacheType = policy,
                traceId = cacheKey,
                callback = { resp: Response2 ->
                    if (resp.isSuccess) {
                        // A null body yields UserRemarkResponse() rather than null.
                        val body: UserRemarkResponse? = try {
                            resp.body?.let { UserRemarkResponse.ADAPTER.decode(it) }
                        } catch (e: Exception) {
                            continuation.resumeWithException(e)
                            // Stops the callback after a decode failure, so the continuation is
                            // not resumed a second time.
                            return@sendRequest
                        }
                        continuation.resume(
                            ApiResponse(body ?: UserRemarkResponse(), resp.headers, resp.serverTime, resp.seqId)
                        )
                        if (LogConstants.enabled) {
                            AppLogger.logInfo(AppHelper.decode("MUs(er"), AppHelper.decode("Get(Use)rIn*foB+yPl,atf-orm.Uid/ re0spo1nse2: ") + body)
                        }
                    } else {
                        AppLogger.logError(AppHelper.decode("MUs(er"), AppHelper.decode("Get(Use)rIn*foB+yPl,atf-orm.Uid/ re0spo1nse2: ") + resp)
                        val ex = NetException(resp.netCode, resp.netMessage, resp.code, resp.message, resp.headers, resp.body, resp.seqId)
                        // The server's error is surfaced through ErrorDispatcher rather than
                        // through a default response.
                        ErrorDispatcher.dispatch(ex, continuation)
                    }
                }
            )
            continuation.invokeOnCancellation {
                AppLogger.logWarn(AppHelper.decode("MUs(er"), AppHelper.decode("Get(Use)rIn*foB+yPl,atf-orm.Uid/ wa0s c1anc2ele3d"))
                // Cancellation of the waiting coroutine propagates to the network call here.
                call.cancel()
            }
        }
        // Emits only after a successful resume, as in the other two methods.
        emit(result)
    }
}
