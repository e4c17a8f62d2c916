package app.live.proto

import app.coroutines.ErrorDispatcher
import app.filter.AppLog
import app.filter.LogConfig
import app.net3.AdapterRegistry
import app.net3.ApiResponse
import app.rpc.CachePolicy
import app.rpc.RequestOptions
import app.rpc.Response2
import app.locator.Services as ConnectionRegistry
import app.text.StringDecoder.AppHelper
import app.transport.RpcClient
import com.alnera.lib.wire.publish.NetException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * LiveService client; most methods delegate to enqueueFlow, while streamRoomTasks and
 * streamEffects build the same suspend-and-emit flow inline.
 */
class ChannelFlowClient(
    val baseUrl: String,
    val appId: String,
    val appKey: String,
    val defaultOptions: RequestOptions,
) : LiveService {
    override fun streamRoomInfo(request: LiveSidebarRequest, enqueueFactory: Int, requestOptions: RequestOptions?, maxResponseBytes: Long?, cachePolicy: CachePolicy?, cacheKey: String?): Flow<ApiResponse<LiveBonusInfo>> =
        enqueueFlow(request, requestOptions, enqueueFactory, maxResponseBytes, cachePolicy, cacheKey)
    override fun streamAnchorStats(request: ContextHolder, enqueueFactory: Int, requestOptions: RequestOptions?, maxResponseBytes: Long?, cachePolicy: CachePolicy?, cacheKey: String?): Flow<ApiResponse<EmptyRequest>> =
        enqueueFlow(request, requestOptions, enqueueFactory, maxResponseBytes, cachePolicy, cacheKey)
    /**
     * Cold flow: each collection enqueues one call and emits at most one response, after the
     * callback resumes the suspended coroutine.
     */
    override fun streamRoomTasks(request: RoomTaskRequest, enqueueFactory: Int, requestOptions: RequestOptions?, maxResponseBytes: Long?, cachePolicy: CachePolicy?, cacheKey: String?): Flow<ApiResponse<RoomTaskResponse>> = flow {
        val response = suspendCancellableCoroutine<ApiResponse<RoomTaskResponse>> { cont ->
            if (LogConfig.debugEnabled) {
                AppLog.d(AppHelper.decode("Liv(eCo)re"), AppHelper.decode("Upd(ate)Gif*tAc+tio,n r-equ.est/ed:0 ") + request)
                // Adapter registration for this method happens only while debug logging is
                // enabled.
                AdapterRegistry.register(baseUrl, AppHelper.decode("Liv(eCo)re.*Upd+ate,Gif-tAc.tio/n"), RoomTaskRequest.ADAPTER, RoomTaskResponse.ADAPTER)
            }

            val rpcClient = ConnectionRegistry.get(RpcClient::class.java)
            val body = request.encode()
            // A null requestOptions falls back to the client's defaultOptions.
            val call = rpcClient.enqueue(appId, appKey, requestOptions ?: defaultOptions, baseUrl,
                AppHelper.decode("Liv(eCo)re.*Upd+ate,Gif-tAc.tio/n"), enqueueFactory, body,
                maxResponseBytes = maxResponseBytes, cachePolicy = cachePolicy, cacheKey = cacheKey, onResponse = { wt ->
                    if (wt.isSuccess) {
                        val rsp = wt.body?.let { RoomTaskResponse.ADAPTER.decode(it) }
                        // A success with no body still resumes with a default RoomTaskResponse(0),
                        // so the emitted ApiResponse never carries a null payload.
                        cont.resume(ApiResponse(rsp ?: RoomTaskResponse(0), wt.headers, wt.serverTime, wt.seqId))
                        if (LogConfig.debugEnabled) {
                            AppLog.d(AppHelper.decode("Liv(eCo)re"), AppHelper.decode("Upd(ate)Gif*tAc+tio,n r-esp.ons/e: ") + rsp)
                        }
                    } else {
                        AppLog.e(AppHelper.decode("Liv(eCo)re"), AppHelper.decode("Upd(ate)Gif*tAc+tio,n r-esp.ons/e: ") + wt)
                        // Failures do not resume here; a NetException built from the response
                        // fields is handed to ErrorDispatcher together with the continuation.
                        ErrorDispatcher.dispatch(NetException(wt.code, wt.status, wt.message, wt.detail, wt.headers, wt.body, wt.seqId), cont)
                    }
                })

            // Registered after enqueue so the handler can reach the call; cancelling the
            // collecting coroutine also cancels the in-flight request.
            cont.invokeOnCancellation {
                AppLog.w(AppHelper.decode("Liv(eCo)re"), AppHelper.decode("Upd(ate)Gif*tAc+tio,n w-as .can/cel0ed"))
                call.cancel(null)
            }
        }
        // Reached only after the callback has resumed the continuation.
        emit(response)
    }
    override fun streamUserList(request: GamePageRequest, enqueueFactory: Int, requestOptions: RequestOptions?, maxResponseBytes: Long?, cachePolicy: CachePolicy?, cacheKey: String?): Flow<ApiResponse<LiveRoomPage>> =
        enqueueFlow(request, requestOptions, enqueueFactory, maxResponseBytes, cachePolicy, cacheKey)
    override fun streamSeats(request: LiveIdMessage2, enqueueFactory: Int, requestOptions: RequestOptions?, maxResponseBytes: Long?, cachePolicy: CachePolicy?, cacheKey: String?): Flow<ApiResponse<EmptyRequestMessage>> =
        enqueueFlow(request, requestOptions, enqueueFactory, maxResponseBytes, cachePolicy, cacheKey)
    override fun streamMessages(request: GetEnterTicketInfoRequest, enqueueFactory: Int, requestOptions: RequestOptions?, maxResponseBytes: Long?, cachePolicy: CachePolicy?, cacheKey: String?): Flow<ApiResponse<TicketInfo2>> =
        enqueueFlow(request, requestOptions, enqueueFactory, maxResponseBytes, cachePolicy, cacheKey)
    override fun streamNotices(request: LiveIdRequest2, enqueueFactory: Int, requestOptions: RequestOptions?, maxResponseBytes: Long?, cachePolicy: CachePolicy?, cacheKey: String?): Flow<ApiResponse<EmptyMessage>> =
        enqueueFlow(request, requestOptions, enqueueFactory, maxResponseBytes, cachePolicy, cacheKey)
    override fun streamGiftBoard(request: LiveIdRequest, enqueueFactory: Int, requestOptions: RequestOptions?, maxResponseBytes: Long?, cachePolicy: CachePolicy?, cacheKey: String?): Flow<ApiResponse<ToolboxSwitchList>> =
        enqueueFlow(request, requestOptions, enqueueFactory, maxResponseBytes, cachePolicy, cacheKey)
    /**
     * Cold flow: each collection enqueues one call and emits at most one response, after the
     * callback resumes the suspended coroutine.
     */
    override fun streamEffects(request: EffectsRequest, enqueueFactory: Int, requestOptions: RequestOptions?, maxResponseBytes: Long?, cachePolicy: CachePolicy?, cacheKey: String?): Flow<ApiResponse<EmptyPayload>> = flow {
        val response = suspendCancellableCoroutine<ApiResponse<EmptyPayload>> { cont ->
            if (LogConfig.debugEnabled) {
                AppLog.d(AppHelper.decode("Liv(eCo)re"), AppHelper.decode("Swi(tch)Liv*eTo+olb,oxV-isi.ble/Ent0ry 1req2ues3ted4: ") + request)
                // Adapter registration for this method happens only while debug logging is
                // enabled.
                AdapterRegistry.register(baseUrl, AppHelper.decode("Liv(eCo)re.*Swi+tch,Liv-eTo.olb/oxV0isi1ble2Ent3ry"), EffectsRequest.ADAPTER, EmptyPayload.ADAPTER)
            }

            val rpcClient = ConnectionRegistry.get(RpcClient::class.java)
            val body = request.encode()
            // A null requestOptions falls back to the client's defaultOptions.
            val call = rpcClient.enqueue(appId, appKey, requestOptions ?: defaultOptions, baseUrl,
                AppHelper.decode("Liv(eCo)re.*Swi+tch,Liv-eTo.olb/oxV0isi1ble2Ent3ry"), enqueueFactory, body,
                maxResponseBytes = maxResponseBytes, cachePolicy = cachePolicy, cacheKey = cacheKey, onResponse = { wt ->
                    if (wt.isSuccess) {
                        val rsp = wt.body?.let { EmptyPayload.ADAPTER.decode(it) }
                        // A success with no body still resumes with a default EmptyPayload(0), so
                        // the emitted ApiResponse never carries a null payload.
                        cont.resume(ApiResponse(rsp ?: EmptyPayload(0), wt.headers, wt.serverTime, wt.seqId))
                        if (LogConfig.debugEnabled) {
                            AppLog.d(AppHelper.decode("Liv(eCo)re"), AppHelper.decode("Swi(tch)Liv*eTo+olb,oxV-isi.ble/Ent0ry 1res2pon3se:4 ") + rsp)
                        }
                    } else {
                        AppLog.e(AppHelper.decode("Liv(eCo)re"), AppHelper.decode("Swi(tch)Liv*eTo+olb,oxV-isi.ble/Ent0ry 1res2pon3se:4 ") + wt)
                        // Failures do not resume here; a NetException built from the response
                        // fields is handed to ErrorDispatcher together with the continuation.
                        ErrorDispatcher.dispatch(NetException(wt.code, wt.status, wt.message, wt.detail, wt.headers, wt.body, wt.seqId), cont)
                    }
                })

            cont.invokeOnCancellation {
                AppLog.w(AppHelper.decode("Liv(eCo)re"), AppHelper.decode("Swi(tch)Liv*eTo+olb,oxV-isi.ble/Ent0ry 1was2 ca3nce4led"))
                call.cancel(null)
            }
        }
        // Reached only after the callback has resumed the continuation.
        emit(response)
    }
    override fun streamGuide(request: GetLivingInfoByUidRequest, enqueueFactory: Int, requestOptions: RequestOptions?, maxResponseBytes: Long?, cachePolicy: CachePolicy?, cacheKey: String?): Flow<ApiResponse<LiveStatus>> =
        enqueueFlow(request, requestOptions, enqueueFactory, maxResponseBytes, cachePolicy, cacheKey)
    override fun streamSchedule(request: LiveIdMessage, enqueueFactory: Int, requestOptions: RequestOptions?, maxResponseBytes: Long?, cachePolicy: CachePolicy?, cacheKey: String?): Flow<ApiResponse<EmptyResponseMessage>> =
        enqueueFlow(request, requestOptions, enqueueFactory, maxResponseBytes, cachePolicy, cacheKey)
    override fun streamGuideScene(request: GetGiftActionRequest, enqueueFactory: Int, requestOptions: RequestOptions?, maxResponseBytes: Long?, cachePolicy: CachePolicy?, cacheKey: String?): Flow<ApiResponse<GetGiftActionResponse>> =
        enqueueFlow(request, requestOptions, enqueueFactory, maxResponseBytes, cachePolicy, cacheKey)
}

// Cancels the pending schedule call once the waiting coroutine is cancelled.
private class ScheduleCancelHandler(private val call: Job) : (Throwable?) -> Unit {
    /**
     * The cancellation cause in p1 is not used; the call is always cancelled with a null cause.
     */
    override fun invoke(p1: Throwable?) {
        AppLog.w(AppHelper.decode("Liv(eCo)re"), AppHelper.decode("Pop(Con)tin*ue +was, ca-nce.led"))
        call.cancel(null)
    }
}

/**
 * Response callback for EmptyResponseMessage calls, following the same success and failure
 * handling as the inline onResponse lambdas.
 */
private class ScheduleResponseHandler(private val cont: CancellableContinuation<ApiResponse<EmptyResponseMessage>>) : (Response2) -> Unit {
    override fun invoke(p1: Response2) {
        val wt = p1
        if (wt.isSuccess) {
            val rsp = wt.body?.let { EmptyResponseMessage.ADAPTER.decode(it) }
            // A success with no body still resumes with a default EmptyResponseMessage(0);
            // headers, server time and seqId come straight from the response.
            cont.resume(ApiResponse(rsp ?: EmptyResponseMessage(0), wt.headers, wt.serverTime, wt.seqId))
            if (LogConfig.debugEnabled) {
                AppLog.d(AppHelper.decode("Liv(eCo)re"), AppHelper.decode("Pop(Con)tin*ue +res,pon-se:. ") + rsp)
            }
        } else {
            AppLog.e(AppHelper.decode("Liv(eCo)re"), AppHelper.decode("Pop(Con)tin*ue +res,pon-se:. ") + wt)
            // Failures do not resume here; the NetException and continuation are passed to
            // ErrorDispatcher.
            ErrorDispatcher.dispatch(NetException(wt.code, wt.status, wt.message, wt.detail, wt.headers, wt.body, wt.seqId), cont)
        }
    }
}
