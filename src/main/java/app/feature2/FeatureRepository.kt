/*
 * Implements SceneService by turning each of nine calls into a cold Flow that sends one encoded
 * message through NetClient and emits the decoded reply wrapped in ApiResponse. All nine methods
 * share one path: optional logging and adapter registration, a NetClient lookup, encoding of the
 * message, and sendRequest with a per-method route string. The callback then either decodes the
 * body and resumes the suspended coroutine, or builds a NetException and passes it to ErrorBus
 * with the continuation. The constructor values are read-only: serviceName, appId and appSecret go
 * into every request, and endpoint is the default request options. The class keeps no mutable
 * state, so each collection sends its own request.
 */
package app.feature2

import app.error.ErrorBus
import app.feature2.DeviceSceneReport as ReportBussVercRequest
import app.feature2.EmptyMessage as AlarmNotifyResponse
import app.feature2.EmptyMessage as EmptyRequest
import app.feature2.TranslationSceneSwitch as OperateTranslationRequest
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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

// Each call sends one request when the flow is collected and emits its single response;
// `options` falls back to `endpoint` when null.
class FeatureRepository constructor(
    val serviceName: String,
    val appId: String,
    val appSecret: String,
    val endpoint: RequestOptions,
) :
    SceneService {

    /**
     * Sends a PopupPushRequest for sceneId and emits one ApiResponse<PopupPushResponse>. Nothing
     * is sent when this method returns, only when the Flow is collected, and collecting it twice
     * sends two requests. timeout and cachePolicy go to NetClient unchanged, null included, and
     * traceId is forwarded as given. A body that fails to decode reaches the collector as a thrown
     * exception, while a non-success result is routed to ErrorBus.
     */
    override fun fetchSceneConfig(
        message: PopupPushRequest,
        sceneId: Int,
        options: RequestOptions?,
        timeout: Long?,
        cachePolicy: CachePolicy?,
        traceId: String
    ): Flow<ApiResponse<PopupPushResponse>> {
        // flow { } runs this block once per collector, and emit is reached only after the
        // suspended call below has been resumed with a value.
        return flow {
            // Bridges the callback-based sendRequest into one suspended result. resume supplies
            // the value that emit passes downstream, while resumeWithException makes this
            // expression throw, so nothing is emitted and collect fails.
            emit(suspendCancellableCoroutine { cont ->
                if (LogConstants.enabled) {
                    // Request logging and adapter registration are both inside this check, so when
                    // LogConstants.enabled is false neither of them happens.
                    AppLogger.logInfo(
                        AppHelper.removeMarkers("App(Fea)tur*e"),
                        AppHelper.removeMarkers("Pop(upP)ush* re+que,ste-d: ") + message
                    )
                    // Pairs PopupPushRequest.ADAPTER with PopupPushResponse.ADAPTER under
                    // serviceName and the same route string that is sent as param below. It runs
                    // on every call while logging is enabled, not once per instance.
                    AdapterRegistry.register(serviceName, AppHelper.removeMarkers("App(Fea)tur*e.P+opu,pPu-sh"), PopupPushRequest.ADAPTER, PopupPushResponse.ADAPTER)

                }
                // NetClient is fetched from ResourceHelper on every call instead of being held in
                // a field, so the lookup happens at collection time.
                val service = ResourceHelper.requireService(NetClient::class.java)

                // The message is encoded inside the flow block, so the encoding cost is paid when
                // the flow is collected, not when fetchSceneConfig is called.
                val request = message.encode()
                // Argument mapping: appId goes to moduleName, appSecret to requestUrl, serviceName
                // to method, the route string to param and sceneId to rpcReason. rpcRequest is
                // options when non-null, else endpoint; for example, options = null sends the
                // endpoint given to the constructor. The returned handle is kept for the
                // cancellation handler below.
                val call = service.sendRequest(
                    moduleName = appId,
                    requestUrl = appSecret,
                    rpcRequest = options ?: endpoint,
                    method = serviceName,
                    param = AppHelper.removeMarkers("App(Fea)tur*e.P+opu,pPu-sh"),
                    rpcReason = sceneId,
                    body = request,
                    timeoutMillis = timeout,
                    cacheType = cachePolicy,
                    traceId = traceId,
                    callback = { result ->
                        if (result.isSuccess) {

                            // data is null when result.body is null, because let is skipped and
                            // decode never runs. Only a non-null body is decoded.
                            val data = try {
                                result.body?.let { bytes ->
                                    PopupPushResponse.ADAPTER.decode(bytes)
                                }
                            } catch (e: Exception) {
                                // A body that cannot be decoded ends the coroutine with the decode
                                // exception, which the collector sees thrown from collect.
                                cont.resumeWithException(e)
                                // Leaves the callback at once so the resume below cannot run on
                                // the same continuation a second time. CancellableContinuation
                                // rejects a second resume with IllegalStateException.
                                return@sendRequest
                            }
                            // A null body becomes PopupPushResponse() with its default field
                            // values, so the emitted ApiResponse holds a non-null payload;
                            // headers, serverTime and seqId are taken from the result.
                            val response = ApiResponse(data ?: PopupPushResponse(), result.headers, result.serverTime, result.seqId)
                            // Resumes the waiting coroutine; emit then delivers this response as
                            // the flow's only value.
                            cont.resume(response)
                            // Logs after resuming and prints data rather than response, so a
                            // missing body shows as null here even though the emitted response
                            // holds the default instance.
                            if (LogConstants.enabled) { AppLogger.logInfo(
                                AppHelper.removeMarkers("App(Fea)tur*e"),
                                AppHelper.removeMarkers("Pop(upP)ush* re+spo,nse-: ") + data
                            ) }
                        } else {
                            // The error log is written whether or not LogConstants.enabled is set,
                            // unlike the request and response logs.
                            AppLogger.logError(
                                AppHelper.removeMarkers("App(Fea)tur*e"),
                                AppHelper.removeMarkers("Pop(upP)ush* re+spo,nse-: ") + result
                            )
                            // Builds a NetException from the result: the network code and message,
                            // the business code and message, the headers as toast, the raw body as
                            // extraData, and seqId. This branch does not resume cont itself; it
                            // hands cont to ErrorBus.dispatch with the exception.
                            ErrorBus.dispatch(
                                NetException(
                                    netCode = result.netCode, netMessage = result.netMessage,
                                    code = result.code, bizMessage = result.message,
                                    toast = result.headers, extraData = result.body, seqId = result.seqId
                                ), cont
                            )
                        }
                    }
                )
                // Registered after sendRequest returns so the handler can reach call. If the
                // collecting coroutine is cancelled while the request is pending, a warning is
                // logged and the call handle is cancelled.
                cont.invokeOnCancellation { e ->
                    AppLogger.logWarn(
                        AppHelper.removeMarkers("App(Fea)tur*e"),
                        AppHelper.removeMarkers("Pop(upP)ush* wa+s c,anc-ele.d")
                    )
                    // The handle is cancelled with a null argument; the handler's own cancellation
                    // cause is not passed on.
                    call.cancel(null)
                }
            })
        }
    }
    /**
     * Sends GroupKeys and emits one ApiResponse<AbTestGroupResult>. It follows the same steps and failure
     * handling as fetchSceneConfig, with the AbTestGroupResult adapters.
     */
    override fun fetchGatewayScene(
        message: GroupKeys,
        sceneId: Int,
        options: RequestOptions?,
        timeout: Long?,
        cachePolicy: CachePolicy?,
        traceId: String
    ): Flow<ApiResponse<AbTestGroupResult>> {
        // Same cold-flow wrapper as fetchSceneConfig: no request exists until a collector starts,
        // and each collector starts its own.
        return flow {
            emit(suspendCancellableCoroutine { cont ->
                if (LogConstants.enabled) {
                    AppLogger.logInfo(
                        AppHelper.removeMarkers("App(Fea)tur*e"),
                        AppHelper.removeMarkers("AbT(est) re*que+ste,d: ") + message
                    )
                    // GroupKeys.ADAPTER and AbTestGroupResult.ADAPTER are registered under the
                    // route string that is also sent as param, and only while logging is enabled.
                    AdapterRegistry.register(serviceName, AppHelper.removeMarkers("App(Fea)tur*e.A+bTe,st"), GroupKeys.ADAPTER, AbTestGroupResult.ADAPTER)

                }
                val service = ResourceHelper.requireService(NetClient::class.java)

                val request = message.encode()
                // sceneId travels as rpcReason and traceId as traceId. Two calls that differ only
                // in sceneId therefore produce requests that differ only in that field.
                val call = service.sendRequest(
                    moduleName = appId,
                    requestUrl = appSecret,
                    rpcRequest = options ?: endpoint,
                    method = serviceName,
                    param = AppHelper.removeMarkers("App(Fea)tur*e.A+bTe,st"),
                    rpcReason = sceneId,
                    body = request,
                    timeoutMillis = timeout,
                    cacheType = cachePolicy,
                    traceId = traceId,
                    callback = { result ->
                        if (result.isSuccess) {

                            val data = try {
                                result.body?.let { bytes ->
                                    AbTestGroupResult.ADAPTER.decode(bytes)
                                }
                            } catch (e: Exception) {
                                // A malformed AbTestGroupResult body ends the flow with the decode
                                // exception instead of emitting a default instance.
                                cont.resumeWithException(e)
                                return@sendRequest
                            }
                            // A missing body yields an empty AbTestGroupResult, never a null body.
                            val response = ApiResponse(data ?: AbTestGroupResult(), result.headers, result.serverTime, result.seqId)
                            cont.resume(response)
                            // The log prints data, which is null for a missing body, although the
                            // emitted response holds AbTestGroupResult().
                            if (LogConstants.enabled) { AppLogger.logInfo(
                                AppHelper.removeMarkers("App(Fea)tur*e"),
                                AppHelper.removeMarkers("AbT(est) re*spo+nse,: ") + data
                            ) }
                        } else {
                            AppLogger.logError(
                                AppHelper.removeMarkers("App(Fea)tur*e"),
                                AppHelper.removeMarkers("AbT(est) re*spo+nse,: ") + result
                            )
                            // On a non-success result, the failure fields are packed into a
                            // NetException and dispatched with cont, the same way as in
                            // fetchSceneConfig.
                            ErrorBus.dispatch(
                                NetException(
                                    netCode = result.netCode, netMessage = result.netMessage,
                                    code = result.code, bizMessage = result.message,
                                    toast = result.headers, extraData = result.body, seqId = result.seqId
                                ), cont
                            )
                        }
                    }
                )
                // Cancelling the collector while this request is pending logs a warning and
                // cancels the call handle returned by sendRequest.
                cont.invokeOnCancellation { e ->
                    AppLogger.logWarn(
                        AppHelper.removeMarkers("App(Fea)tur*e"),
                        AppHelper.removeMarkers("AbT(est) wa*s c+anc,ele-d")
                    )
                    call.cancel(null)
                }
            })
        }
    }
    /**
     * Sends a ScopedMessage for sceneId and emits one ApiResponse<AlarmNotifyResponse>.
     * AlarmNotifyResponse is EmptyMessage under an import alias, so this reply type is the same
     * class that fetchVersionScene sends as its request.
     */
    override fun fetchAnchorScene(
        message: ScopedMessage,
        sceneId: Int,
        options: RequestOptions?,
        timeout: Long?,
        cachePolicy: CachePolicy?,
        traceId: String
    ): Flow<ApiResponse<AlarmNotifyResponse>> {
        return flow {
            // The continuation is resumed from the sendRequest callback on the decode or success
            // paths; the failure path passes it to ErrorBus instead.
            emit(suspendCancellableCoroutine { cont ->
                if (LogConstants.enabled) {
                    AppLogger.logInfo(
                        AppHelper.removeMarkers("App(Fea)tur*e"),
                        AppHelper.removeMarkers("Ala(rmN)oti*fy +req,ues-ted.: ") + message
                    )
                    // ScopedMessage.ADAPTER and AlarmNotifyResponse.ADAPTER, which is the
                    // EmptyMessage adapter, are registered under this method's route string when
                    // logging is on.
                    AdapterRegistry.register(serviceName, AppHelper.removeMarkers("App(Fea)tur*e.A+lar,mNo-tif.y"), ScopedMessage.ADAPTER, AlarmNotifyResponse.ADAPTER)

                }
                val service = ResourceHelper.requireService(NetClient::class.java)

                // The ScopedMessage is encoded before sendRequest, so the network call receives
                // finished bytes.
                val request = message.encode()
                // The same field mapping as the other methods, with options ?: endpoint choosing
                // the request options; for example, passing custom options overrides endpoint for
                // this call only.
                val call = service.sendRequest(
                    moduleName = appId,
                    requestUrl = appSecret,
                    rpcRequest = options ?: endpoint,
                    method = serviceName,
                    param = AppHelper.removeMarkers("App(Fea)tur*e.A+lar,mNo-tif.y"),
                    rpcReason = sceneId,
                    body = request,
                    timeoutMillis = timeout,
                    cacheType = cachePolicy,
                    traceId = traceId,
                    callback = { result ->
                        if (result.isSuccess) {

                            val data = try {
                                result.body?.let { bytes ->
                                    AlarmNotifyResponse.ADAPTER.decode(bytes)
                                }
                            } catch (e: Exception) {
                                cont.resumeWithException(e)
                                // Stops the callback after a decode failure so the success steps
                                // below never run for that result.
                                return@sendRequest
                            }
                            // With no body, the payload is AlarmNotifyResponse(), a new
                            // EmptyMessage with default values.
                            val response = ApiResponse(data ?: AlarmNotifyResponse(), result.headers, result.serverTime, result.seqId)
                            cont.resume(response)
                            if (LogConstants.enabled) { AppLogger.logInfo(
                                AppHelper.removeMarkers("App(Fea)tur*e"),
                                AppHelper.removeMarkers("Ala(rmN)oti*fy +res,pon-se:. ") + data
                            ) }
                        } else {
                            AppLogger.logError(
                                AppHelper.removeMarkers("App(Fea)tur*e"),
                                AppHelper.removeMarkers("Ala(rmN)oti*fy +res,pon-se:. ") + result
                            )
                            // headers become the NetException's toast and body its extraData, so a
                            // failed reply's raw bytes travel with the exception.
                            ErrorBus.dispatch(
                                NetException(
                                    netCode = result.netCode, netMessage = result.netMessage,
                                    code = result.code, bizMessage = result.message,
                                    toast = result.headers, extraData = result.body, seqId = result.seqId
                                ), cont
                            )
                        }
                    }
                )
                // The cancellation handler is attached only after sendRequest has returned the
                // call handle it needs.
                cont.invokeOnCancellation { e ->
                    AppLogger.logWarn(
                        AppHelper.removeMarkers("App(Fea)tur*e"),
                        AppHelper.removeMarkers("Ala(rmN)oti*fy +was, ca-nce.led")
                    )
                    call.cancel(null)
                }
            })
        }
    }
    /**
     * Sends a FunctionSwitchList for sceneId and emits one
     * ApiResponse<FunctionSwitchListResponse>, with the same encoding, routing, decoding and
     * failure handling as fetchSceneConfig.
     */
    override fun fetchTranslationScene(
        message: FunctionSwitchList,
        sceneId: Int,
        options: RequestOptions?,
        timeout: Long?,
        cachePolicy: CachePolicy?,
        traceId: String
    ): Flow<ApiResponse<FunctionSwitchListResponse>> {
        return flow {
            emit(suspendCancellableCoroutine { cont ->
                if (LogConstants.enabled) {
                    AppLogger.logInfo(
                        AppHelper.removeMarkers("App(Fea)tur*e"),
                        AppHelper.removeMarkers("Lis(tFu)nct*ion+Swi,tch- re.que/ste0d: ") + message
                    )
                    // FunctionSwitchList.ADAPTER and FunctionSwitchListResponse.ADAPTER are
                    // registered under this method's route string while logging is on.
                    AdapterRegistry.register(serviceName, AppHelper.removeMarkers("App(Fea)tur*e.L+ist,Fun-cti.onS/wit0ch"), FunctionSwitchList.ADAPTER, FunctionSwitchListResponse.ADAPTER)

                }
                val service = ResourceHelper.requireService(NetClient::class.java)

                val request = message.encode()
                // rpcRequest falls back to endpoint; timeout and cachePolicy are passed through,
                // so a null timeout reaches NetClient as null.
                val call = service.sendRequest(
                    moduleName = appId,
                    requestUrl = appSecret,
                    rpcRequest = options ?: endpoint,
                    method = serviceName,
                    param = AppHelper.removeMarkers("App(Fea)tur*e.L+ist,Fun-cti.onS/wit0ch"),
                    rpcReason = sceneId,
                    body = request,
                    timeoutMillis = timeout,
                    cacheType = cachePolicy,
                    traceId = traceId,
                    callback = { result ->
                        if (result.isSuccess) {

                            val data = try {
                                result.body?.let { bytes ->
                                    FunctionSwitchListResponse.ADAPTER.decode(bytes)
                                }
                            } catch (e: Exception) {
                                // A FunctionSwitchListResponse body that fails to decode ends the
                                // flow with that exception.
                                cont.resumeWithException(e)
                                return@sendRequest
                            }
                            // For example, a successful reply with a null body emits
                            // ApiResponse(FunctionSwitchListResponse(), headers, serverTime,
                            // seqId).
                            val response = ApiResponse(data ?: FunctionSwitchListResponse(), result.headers, result.serverTime, result.seqId)
                            cont.resume(response)
                            if (LogConstants.enabled) { AppLogger.logInfo(
                                AppHelper.removeMarkers("App(Fea)tur*e"),
                                AppHelper.removeMarkers("Lis(tFu)nct*ion+Swi,tch- re.spo/nse0: ") + data
                            ) }
                        } else {
                            AppLogger.logError(
                                AppHelper.removeMarkers("App(Fea)tur*e"),
                                AppHelper.removeMarkers("Lis(tFu)nct*ion+Swi,tch- re.spo/nse0: ") + result
                            )
                            // Failure fields go into NetException, and ErrorBus.dispatch receives
                            // the continuation along with it.
                            ErrorBus.dispatch(
                                NetException(
                                    netCode = result.netCode, netMessage = result.netMessage,
                                    code = result.code, bizMessage = result.message,
                                    toast = result.headers, extraData = result.body, seqId = result.seqId
                                ), cont
                            )
                        }
                    }
                )
                // Collector cancellation logs a warning and cancels the pending call through its
                // handle.
                cont.invokeOnCancellation { e ->
                    AppLogger.logWarn(
                        AppHelper.removeMarkers("App(Fea)tur*e"),
                        AppHelper.removeMarkers("Lis(tFu)nct*ion+Swi,tch- wa.s c/anc0ele1d")
                    )
                    call.cancel(null)
                }
            })
        }
    }
    /**
     * Sends a PopupRequest for sceneId and emits one ApiResponse<EmptyResponse2>, following the
     * same request, decode and failure steps as fetchSceneConfig.
     */
    override fun fetchRoomScene(
        message: PopupRequest,
        sceneId: Int,
        options: RequestOptions?,
        timeout: Long?,
        cachePolicy: CachePolicy?,
        traceId: String
    ): Flow<ApiResponse<EmptyResponse2>> {
        return flow {
            emit(suspendCancellableCoroutine { cont ->
                if (LogConstants.enabled) {
                    AppLogger.logInfo(
                        AppHelper.removeMarkers("App(Fea)tur*e"),
                        AppHelper.removeMarkers("Pop(upO)pt *req+ues,ted-: ") + message
                    )
                    // PopupRequest.ADAPTER and EmptyResponse2.ADAPTER are paired here only when
                    // LogConstants.enabled is true.
                    AdapterRegistry.register(serviceName, AppHelper.removeMarkers("App(Fea)tur*e.P+opu,pOp-t"), PopupRequest.ADAPTER, EmptyResponse2.ADAPTER)

                }
                val service = ResourceHelper.requireService(NetClient::class.java)

                val request = message.encode()
                // appId, appSecret and serviceName come from the constructor, and the route string
                // sent as param is the one used in the registration above.
                val call = service.sendRequest(
                    moduleName = appId,
                    requestUrl = appSecret,
                    rpcRequest = options ?: endpoint,
                    method = serviceName,
                    param = AppHelper.removeMarkers("App(Fea)tur*e.P+opu,pOp-t"),
                    rpcReason = sceneId,
                    body = request,
                    timeoutMillis = timeout,
                    cacheType = cachePolicy,
                    traceId = traceId,
                    callback = { result ->
                        if (result.isSuccess) {

                            val data = try {
                                result.body?.let { bytes ->
                                    EmptyResponse2.ADAPTER.decode(bytes)
                                }
                            } catch (e: Exception) {
                                cont.resumeWithException(e)
                                // Returning here keeps a failed decode from also resuming with a
                                // response.
                                return@sendRequest
                            }
                            // A successful reply without a body still emits a value, using
                            // EmptyResponse2() as the payload.
                            val response = ApiResponse(data ?: EmptyResponse2(), result.headers, result.serverTime, result.seqId)
                            cont.resume(response)
                            if (LogConstants.enabled) { AppLogger.logInfo(
                                AppHelper.removeMarkers("App(Fea)tur*e"),
                                AppHelper.removeMarkers("Pop(upO)pt *res+pon,se:- ") + data
                            ) }
                        } else {
                            AppLogger.logError(
                                AppHelper.removeMarkers("App(Fea)tur*e"),
                                AppHelper.removeMarkers("Pop(upO)pt *res+pon,se:- ") + result
                            )
                            // The non-success result is not thrown here; it is packed into
                            // NetException and passed with cont to ErrorBus.dispatch.
                            ErrorBus.dispatch(
                                NetException(
                                    netCode = result.netCode, netMessage = result.netMessage,
                                    code = result.code, bizMessage = result.message,
                                    toast = result.headers, extraData = result.body, seqId = result.seqId
                                ), cont
                            )
                        }
                    }
                )
                // Cancellation while waiting logs a warning and cancels the call returned by
                // sendRequest.
                cont.invokeOnCancellation { e ->
                    AppLogger.logWarn(
                        AppHelper.removeMarkers("App(Fea)tur*e"),
                        AppHelper.removeMarkers("Pop(upO)pt *was+ ca,nce-led")
                    )
                    call.cancel(null)
                }
            })
        }
    }
    /**
     * Sends an EmptyRequest2 for sceneId and emits one ApiResponse<SwitchStatus>, with the same
     * steps and failure handling as fetchSceneConfig.
     */
    override fun fetchLaunchScene(
        message: EmptyRequest2,
        sceneId: Int,
        options: RequestOptions?,
        timeout: Long?,
        cachePolicy: CachePolicy?,
        traceId: String
    ): Flow<ApiResponse<SwitchStatus>> {
        return flow {
            emit(suspendCancellableCoroutine { cont ->
                if (LogConstants.enabled) {
                    AppLogger.logInfo(
                        AppHelper.removeMarkers("App(Fea)tur*e"),
                        AppHelper.removeMarkers("Hav(eTr)ans*lat+ion,Fun-cti.on /req0ues1ted2: ") + message
                    )
                    // EmptyRequest2.ADAPTER and SwitchStatus.ADAPTER are registered under this
                    // method's route string while logging is enabled.
                    AdapterRegistry.register(serviceName, AppHelper.removeMarkers("App(Fea)tur*e.H+ave,Tra-nsl.ati/onF0unc1tio2n"), EmptyRequest2.ADAPTER, SwitchStatus.ADAPTER)

                }
                val service = ResourceHelper.requireService(NetClient::class.java)

                val request = message.encode()
                // The encoded EmptyRequest2 is the body; options ?: endpoint, timeout, cachePolicy
                // and traceId are forwarded as in the other methods.
                val call = service.sendRequest(
                    moduleName = appId,
                    requestUrl = appSecret,
                    rpcRequest = options ?: endpoint,
                    method = serviceName,
                    param = AppHelper.removeMarkers("App(Fea)tur*e.H+ave,Tra-nsl.ati/onF0unc1tio2n"),
                    rpcReason = sceneId,
                    body = request,
                    timeoutMillis = timeout,
                    cacheType = cachePolicy,
                    traceId = traceId,
                    callback = { result ->
                        if (result.isSuccess) {

                            val data = try {
                                result.body?.let { bytes ->
                                    SwitchStatus.ADAPTER.decode(bytes)
                                }
                            } catch (e: Exception) {
                                cont.resumeWithException(e)
                                // Leaves the callback after resumeWithException so the
                                // continuation is resumed only once.
                                return@sendRequest
                            }
                            // A null body gives SwitchStatus() with its default values as the
                            // payload.
                            val response = ApiResponse(data ?: SwitchStatus(), result.headers, result.serverTime, result.seqId)
                            cont.resume(response)
                            if (LogConstants.enabled) { AppLogger.logInfo(
                                AppHelper.removeMarkers("App(Fea)tur*e"),
                                AppHelper.removeMarkers("Hav(eTr)ans*lat+ion,Fun-cti.on /res0pon1se:2 ") + data
                            ) }
                        } else {
                            AppLogger.logError(
                                AppHelper.removeMarkers("App(Fea)tur*e"),
                                AppHelper.removeMarkers("Hav(eTr)ans*lat+ion,Fun-cti.on /res0pon1se:2 ") + result
                            )
                            // A failed reply's headers, body and seqId go into the NetException
                            // dispatched with cont.
                            ErrorBus.dispatch(
                                NetException(
                                    netCode = result.netCode, netMessage = result.netMessage,
                                    code = result.code, bizMessage = result.message,
                                    toast = result.headers, extraData = result.body, seqId = result.seqId
                                ), cont
                            )
                        }
                    }
                )
                // If the collector is cancelled before the reply arrives, a warning is logged and
                // the call is cancelled.
                cont.invokeOnCancellation { e ->
                    AppLogger.logWarn(
                        AppHelper.removeMarkers("App(Fea)tur*e"),
                        AppHelper.removeMarkers("Hav(eTr)ans*lat+ion,Fun-cti.on /was0 ca1nce2led")
                    )
                    call.cancel(null)
                }
            })
        }
    }
    /**
     * Sends an EmptyRequest for sceneId and emits one ApiResponse<ShowContent>. EmptyRequest is
     * EmptyMessage under an import alias, the same class that fetchAnchorScene returns as
     * AlarmNotifyResponse.
     */
    override fun fetchVersionScene(
        message: EmptyRequest,
        sceneId: Int,
        options: RequestOptions?,
        timeout: Long?,
        cachePolicy: CachePolicy?,
        traceId: String
    ): Flow<ApiResponse<ShowContent>> {
        return flow {
            emit(suspendCancellableCoroutine { cont ->
                if (LogConstants.enabled) {
                    AppLogger.logInfo(
                        AppHelper.removeMarkers("App(Fea)tur*e"),
                        AppHelper.removeMarkers("Get(Anc)hor*Int+rod,uce-Pop.Inf/o r0equ1est2ed:3 ") + message
                    )
                    // The EmptyMessage adapter, under its EmptyRequest alias, is paired with
                    // ShowContent.ADAPTER for this route string when logging is on.
                    AdapterRegistry.register(serviceName, AppHelper.removeMarkers("App(Fea)tur*e.G+etA,nch-orI.ntr/odu0ceP1opI2nfo"), EmptyRequest.ADAPTER, ShowContent.ADAPTER)

                }
                val service = ResourceHelper.requireService(NetClient::class.java)

                val request = message.encode()
                // The request body is the encoded EmptyRequest; routing follows the shared
                // mapping, with endpoint used when options is null.
                val call = service.sendRequest(
                    moduleName = appId,
                    requestUrl = appSecret,
                    rpcRequest = options ?: endpoint,
                    method = serviceName,
                    param = AppHelper.removeMarkers("App(Fea)tur*e.G+etA,nch-orI.ntr/odu0ceP1opI2nfo"),
                    rpcReason = sceneId,
                    body = request,
                    timeoutMillis = timeout,
                    cacheType = cachePolicy,
                    traceId = traceId,
                    callback = { result ->
                        if (result.isSuccess) {

                            val data = try {
                                result.body?.let { bytes ->
                                    ShowContent.ADAPTER.decode(bytes)
                                }
                            } catch (e: Exception) {
                                // A ShowContent body that cannot be decoded ends the flow with the
                                // decode exception.
                                cont.resumeWithException(e)
                                return@sendRequest
                            }
                            // With no body, ShowContent() with its default values is emitted
                            // inside the ApiResponse.
                            val response = ApiResponse(data ?: ShowContent(), result.headers, result.serverTime, result.seqId)
                            cont.resume(response)
                            if (LogConstants.enabled) { AppLogger.logInfo(
                                AppHelper.removeMarkers("App(Fea)tur*e"),
                                AppHelper.removeMarkers("Get(Anc)hor*Int+rod,uce-Pop.Inf/o r0esp1ons2e: ") + data
                            ) }
                        } else {
                            AppLogger.logError(
                                AppHelper.removeMarkers("App(Fea)tur*e"),
                                AppHelper.removeMarkers("Get(Anc)hor*Int+rod,uce-Pop.Inf/o r0esp1ons2e: ") + result
                            )
                            // Failure data goes to ErrorBus.dispatch together with cont instead of
                            // being resumed here.
                            ErrorBus.dispatch(
                                NetException(
                                    netCode = result.netCode, netMessage = result.netMessage,
                                    code = result.code, bizMessage = result.message,
                                    toast = result.headers, extraData = result.body, seqId = result.seqId
                                ), cont
                            )
                        }
                    }
                )
                // Cancellation handling matches the other methods: a warning is logged and the
                // pending call is cancelled.
                cont.invokeOnCancellation { e ->
                    AppLogger.logWarn(
                        AppHelper.removeMarkers("App(Fea)tur*e"),
                        AppHelper.removeMarkers("Get(Anc)hor*Int+rod,uce-Pop.Inf/o w0as 1can2cel3ed")
                    )
                    call.cancel(null)
                }
            })
        }
    }
    /**
     * Sends a ReportBussVercRequest for sceneId and emits one ApiResponse<EmptyResponse>.
     * ReportBussVercRequest is DeviceSceneReport under an import alias, so callers pass a
     * DeviceSceneReport.
     */
    override fun fetchReportScene(
        message: ReportBussVercRequest,
        sceneId: Int,
        options: RequestOptions?,
        timeout: Long?,
        cachePolicy: CachePolicy?,
        traceId: String
    ): Flow<ApiResponse<EmptyResponse>> {
        return flow {
            emit(suspendCancellableCoroutine { cont ->
                if (LogConstants.enabled) {
                    AppLogger.logInfo(
                        AppHelper.removeMarkers("App(Fea)tur*e"),
                        AppHelper.removeMarkers("Rep(ort)Bus*sVe+rc ,req-ues.ted/: ") + message
                    )
                    // The DeviceSceneReport adapter, under its alias, is paired with
                    // EmptyResponse.ADAPTER when logging is enabled.
                    AdapterRegistry.register(serviceName, AppHelper.removeMarkers("App(Fea)tur*e.R+epo,rtB-uss.Ver/c"), ReportBussVercRequest.ADAPTER, EmptyResponse.ADAPTER)

                }
                val service = ResourceHelper.requireService(NetClient::class.java)

                val request = message.encode()
                // The encoded DeviceSceneReport is sent with the shared routing fields and the
                // options ?: endpoint fallback.
                val call = service.sendRequest(
                    moduleName = appId,
                    requestUrl = appSecret,
                    rpcRequest = options ?: endpoint,
                    method = serviceName,
                    param = AppHelper.removeMarkers("App(Fea)tur*e.R+epo,rtB-uss.Ver/c"),
                    rpcReason = sceneId,
                    body = request,
                    timeoutMillis = timeout,
                    cacheType = cachePolicy,
                    traceId = traceId,
                    callback = { result ->
                        if (result.isSuccess) {

                            val data = try {
                                result.body?.let { bytes ->
                                    EmptyResponse.ADAPTER.decode(bytes)
                                }
                            } catch (e: Exception) {
                                // A decode failure of the EmptyResponse body ends the flow with
                                // that exception.
                                cont.resumeWithException(e)
                                return@sendRequest
                            }
                            // A null body still produces an emitted response, with EmptyResponse()
                            // as its payload.
                            val response = ApiResponse(data ?: EmptyResponse(), result.headers, result.serverTime, result.seqId)
                            cont.resume(response)
                            if (LogConstants.enabled) { AppLogger.logInfo(
                                AppHelper.removeMarkers("App(Fea)tur*e"),
                                AppHelper.removeMarkers("Rep(ort)Bus*sVe+rc ,res-pon.se:/ ") + data
                            ) }
                        } else {
                            AppLogger.logError(
                                AppHelper.removeMarkers("App(Fea)tur*e"),
                                AppHelper.removeMarkers("Rep(ort)Bus*sVe+rc ,res-pon.se:/ ") + result
                            )
                            // Non-success results become a NetException that is dispatched with
                            // cont rather than thrown here.
                            ErrorBus.dispatch(
                                NetException(
                                    netCode = result.netCode, netMessage = result.netMessage,
                                    code = result.code, bizMessage = result.message,
                                    toast = result.headers, extraData = result.body, seqId = result.seqId
                                ), cont
                            )
                        }
                    }
                )
                // If the collector is cancelled while waiting, a warning is logged and the call is
                // cancelled.
                cont.invokeOnCancellation { e ->
                    AppLogger.logWarn(
                        AppHelper.removeMarkers("App(Fea)tur*e"),
                        AppHelper.removeMarkers("Rep(ort)Bus*sVe+rc ,was- ca.nce/led")
                    )
                    call.cancel(null)
                }
            })
        }
    }
    /**
     * Sends an OperateTranslationRequest for sceneId and emits one
     * ApiResponse<TranslationFunctionResponse>. OperateTranslationRequest is
     * TranslationSceneSwitch under an import alias, so callers pass a TranslationSceneSwitch.
     */
    override fun fetchSceneStatus(
        message: OperateTranslationRequest,
        sceneId: Int,
        options: RequestOptions?,
        timeout: Long?,
        cachePolicy: CachePolicy?,
        traceId: String
    ): Flow<ApiResponse<TranslationFunctionResponse>> {
        return flow {
            emit(suspendCancellableCoroutine { cont ->
                if (LogConstants.enabled) {
                    AppLogger.logInfo(
                        AppHelper.removeMarkers("App(Fea)tur*e"),
                        AppHelper.removeMarkers("Ope(rat)eTr*ans+lat,ion-Fun.cti/on 0req1ues2ted3: ") + message
                    )
                    // The TranslationSceneSwitch adapter, under its alias, is paired with
                    // TranslationFunctionResponse.ADAPTER for this route string while logging is
                    // enabled.
                    AdapterRegistry.register(serviceName, AppHelper.removeMarkers("App(Fea)tur*e.O+per,ate-Tra.nsl/ati0onF1unc2tio3n"), OperateTranslationRequest.ADAPTER, TranslationFunctionResponse.ADAPTER)

                }
                val service = ResourceHelper.requireService(NetClient::class.java)

                val request = message.encode()
                // The encoded TranslationSceneSwitch goes out with sceneId as rpcReason and
                // options ?: endpoint as rpcRequest.
                val call = service.sendRequest(
                    moduleName = appId,
                    requestUrl = appSecret,
                    rpcRequest = options ?: endpoint,
                    method = serviceName,
                    param = AppHelper.removeMarkers("App(Fea)tur*e.O+per,ate-Tra.nsl/ati0onF1unc2tio3n"),
                    rpcReason = sceneId,
                    body = request,
                    timeoutMillis = timeout,
                    cacheType = cachePolicy,
                    traceId = traceId,
                    callback = { result ->
                        if (result.isSuccess) {

                            val data = try {
                                result.body?.let { bytes ->
                                    TranslationFunctionResponse.ADAPTER.decode(bytes)
                                }
                            } catch (e: Exception) {
                                cont.resumeWithException(e)
                                // Returning after resumeWithException keeps the success steps from
                                // running for a body that failed to decode.
                                return@sendRequest
                            }
                            // For example, a successful reply with a null body emits
                            // ApiResponse(TranslationFunctionResponse(), headers, serverTime,
                            // seqId).
                            val response = ApiResponse(data ?: TranslationFunctionResponse(), result.headers, result.serverTime, result.seqId)
                            cont.resume(response)
                            if (LogConstants.enabled) { AppLogger.logInfo(
                                AppHelper.removeMarkers("App(Fea)tur*e"),
                                AppHelper.removeMarkers("Ope(rat)eTr*ans+lat,ion-Fun.cti/on 0res1pon2se:3 ") + data
                            ) }
                        } else {
                            AppLogger.logError(
                                AppHelper.removeMarkers("App(Fea)tur*e"),
                                AppHelper.removeMarkers("Ope(rat)eTr*ans+lat,ion-Fun.cti/on 0res1pon2se:3 ") + result
                            )
                            // The NetException carries both the network-level and business-level
                            // codes and messages, and is dispatched together with cont.
                            ErrorBus.dispatch(
                                NetException(
                                    netCode = result.netCode, netMessage = result.netMessage,
                                    code = result.code, bizMessage = result.message,
                                    toast = result.headers, extraData = result.body, seqId = result.seqId
                                ), cont
                            )
                        }
                    }
                )
                // Collector cancellation logs a warning and cancels the call handle, which ends
                // the last of the nine request paths.
                cont.invokeOnCancellation { e ->
                    AppLogger.logWarn(
                        AppHelper.removeMarkers("App(Fea)tur*e"),
                        AppHelper.removeMarkers("Ope(rat)eTr*ans+lat,ion-Fun.cti/on 0was1 ca2nce3led")
                    )
                    call.cancel(null)
                }
            })
        }
    }

}
