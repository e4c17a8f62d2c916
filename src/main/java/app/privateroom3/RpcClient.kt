/*
 * Exposes the private room RPC calls as cold flows of ApiResponse, each backed by one
 * callback-based network request. Each override in RpcClient builds its flow either from a
 * separate flow object given this client or from one of the suspend methods below, which take the
 * flow's collector as their first argument. Those methods suspend on a cancellable continuation,
 * look up NetClient through Services, and send the encoded request with the client's userId, token
 * and endpoint. A per-call callback class then resumes the continuation with a decoded body or
 * hands failures to ErrorDispatcher. Cancelling the collector cancels the Job that sendRequest
 * returned.
 */
package app.privateroom3

import app.net.NetClient
import app.error.ErrorDispatcher
import app.filter.AppLogger
import app.filter.LogConstants
import app.locator.Services
import app.net3.AdapterRegistry
import app.net3.ApiResponse
import app.rpc.CachePolicy
import app.rpc.RequestOptions
import app.rpc.Response2
import app.text.StringDecoder
import com.alnera.lib.wire.publish.NetException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Wraps callback-based network calls as suspend functions. Each call emits one response to the
 * given collector. Per-call options, when non-null, take precedence over the constructor config.
 * It is the private room service ([PrivateRoomService], built by its Factory): each service call
 * is a cold flow whose body is the matching step here or in the flow classes beside it.
 */
class RpcClient(
    @JvmField val userId: String,
    @JvmField val token: String,
    @JvmField val endpoint: String,
    @JvmField val config: RequestOptions
) : PrivateRoomService {

    /**
     * Passes the AuxTopicsFlow object itself as the flow builder's body, typed with a star
     * projection, then casts the built flow to the declared element type; the suppression covers
     * that cast. The object gets this client as its second argument, followed by options,
     * requestCmd, overallTimeoutMs, cachePolicy and traceId in that order.
     */
    @Suppress("UNCHECKED_CAST")
    override fun fetchTopicPage(request: PageRequest, requestCmd: Int, options: RequestOptions?, overallTimeoutMs: Long?, cachePolicy: CachePolicy?, traceId: String?): Flow<ApiResponse<PageTopicsResponse>> =
        flow<ApiResponse<*>>(AuxTopicsFlow(request, this, options, requestCmd, overallTimeoutMs, cachePolicy, traceId)) as Flow<ApiResponse<PageTopicsResponse>>

    /**
     * Flow creation is left to ListenerQuestionFlow's asFlow, so neither a builder nor a cast is
     * needed here.
     */
    override fun getQuestionGroup(request: QuestionGroupReq, requestCmd: Int, options: RequestOptions?, overallTimeoutMs: Long?, cachePolicy: CachePolicy?, traceId: String?): Flow<ApiResponse<QuestionGroupRsp>> =
        ListenerQuestionFlow(request, this, options, requestCmd, overallTimeoutMs, cachePolicy, traceId).asFlow()

    /**
     * Same builder-and-cast pattern as fetchTopicPage, with PriceSettingFlow as the body.
     */
    @Suppress("UNCHECKED_CAST")
    override fun fetchPriceSetting(request: PriceSettingReq, requestCmd: Int, options: RequestOptions?, overallTimeoutMs: Long?, cachePolicy: CachePolicy?, traceId: String?): Flow<ApiResponse<PriceSettingRsp>> =
        flow<ApiResponse<*>>(PriceSettingFlow(request, this, options, requestCmd, overallTimeoutMs, cachePolicy, traceId)) as Flow<ApiResponse<PriceSettingRsp>>

    /**
     * Inside flow the receiver is the FlowCollector, so this is the collector. The call therefore
     * resolves to the suspend handleFunGame below, which takes the collector first, and not to
     * this override. requestCmd arrives there as flags, overallTimeoutMs as timestamp and traceId
     * as tag.
     */
    override fun handleFunGame(request: HandleFunGameRequest, requestCmd: Int, options: RequestOptions?, overallTimeoutMs: Long?, cachePolicy: CachePolicy?, traceId: String?): Flow<ApiResponse<EmptyMessage>> =
        flow { handleFunGame(this, request, requestCmd, options, overallTimeoutMs, cachePolicy, traceId) }

    /**
     * Same collector-first pattern as handleFunGame; the request goes out through roomList.
     */
    override fun fetchRoomList(request: ListReq, requestCmd: Int, options: RequestOptions?, overallTimeoutMs: Long?, cachePolicy: CachePolicy?, traceId: String?): Flow<ApiResponse<PrivateRoomListResponse>> =
        flow { roomList(this, request, requestCmd, options, overallTimeoutMs, cachePolicy, traceId) }

    /**
     * Same collector-first pattern, delegating to the suspend initiateFunGame below.
     */
    override fun initiateFunGame(request: InitiateFunGameReq, requestCmd: Int, options: RequestOptions?, overallTimeoutMs: Long?, cachePolicy: CachePolicy?, traceId: String?): Flow<ApiResponse<InitiateFunGameRsp>> =
        flow { initiateFunGame(this, request, requestCmd, options, overallTimeoutMs, cachePolicy, traceId) }

    /**
     * Same collector-first pattern, delegating to the suspend acceptFunGame below.
     */
    override fun acceptFunGame(request: AcceptFunGameRequest, requestCmd: Int, options: RequestOptions?, overallTimeoutMs: Long?, cachePolicy: CachePolicy?, traceId: String?): Flow<ApiResponse<EmptyMessage4>> =
        flow { acceptFunGame(this, request, requestCmd, options, overallTimeoutMs, cachePolicy, traceId) }

    /**
     * Same builder-and-cast pattern as fetchTopicPage, with RoomEntryFlow as the body.
     */
    @Suppress("UNCHECKED_CAST")
    override fun fetchRoomPrice(request: TargetUserRequest, requestCmd: Int, options: RequestOptions?, overallTimeoutMs: Long?, cachePolicy: CachePolicy?, traceId: String?): Flow<ApiResponse<RoomPriceInfo>> =
        flow<ApiResponse<*>>(RoomEntryFlow(request, this, options, requestCmd, overallTimeoutMs, cachePolicy, traceId)) as Flow<ApiResponse<RoomPriceInfo>>

    /**
     * Plain this inside flow is the collector, so this@RpcClient is what hands privateRoomFlow the
     * client as its second argument.
     */
    override fun reportAction(request: ReportActionRequest, requestCmd: Int, options: RequestOptions?, overallTimeoutMs: Long?, cachePolicy: CachePolicy?, traceId: String?): Flow<ApiResponse<EmptyMessage5>> =
        flow { privateRoomFlow(request, this@RpcClient, options, requestCmd, overallTimeoutMs, cachePolicy, traceId) }

    /**
     * As in reportAction, this@RpcClient passes the client rather than the collector to
     * roomInfoFlow.
     */
    override fun getRoomInfo(request: RoomInfoReq, requestCmd: Int, options: RequestOptions?, overallTimeoutMs: Long?, cachePolicy: CachePolicy?, traceId: String?): Flow<ApiResponse<RoomInfoMessage>> =
        flow { roomInfoFlow(request, this@RpcClient, options, requestCmd, overallTimeoutMs, cachePolicy, traceId) }

    /**
     * Like getQuestionGroup, the flow comes from HeartbeatFlow's own asFlow.
     */
    override fun callHeartbeat(request: CallHeartbeatRequest, requestCmd: Int, options: RequestOptions?, overallTimeoutMs: Long?, cachePolicy: CachePolicy?, traceId: String?): Flow<ApiResponse<HeartbeatResponse>> =
        HeartbeatFlow(request, this, options, requestCmd, overallTimeoutMs, cachePolicy, traceId).asFlow()

    /**
     * Delegates to updateRoom, so the request is encoded as RoomSettingsUpdate and the reply
     * decoded by UpdateResponseCallback.
     */
    override fun updatePrivateRoom(request: RoomSettingsUpdate, requestCmd: Int, options: RequestOptions?, overallTimeoutMs: Long?, cachePolicy: CachePolicy?, traceId: String?): Flow<ApiResponse<RoomInfoMessage2>> =
        flow { updateRoom(this, request, requestCmd, options, overallTimeoutMs, cachePolicy, traceId) }

    /**
     * endCall is served by reportRoom, so its request goes out on reportRoom's route string and
     * completes through ReportResponseCallback.
     */
    override fun endCall(request: PrivateRoomActionRequest, requestCmd: Int, options: RequestOptions?, overallTimeoutMs: Long?, cachePolicy: CachePolicy?, traceId: String?): Flow<ApiResponse<PrivateRoomCallInfoResponse>> =
        flow { reportRoom(this, request, requestCmd, options, overallTimeoutMs, cachePolicy, traceId) }

    /**
     * As in reportAction, this@RpcClient gives recommendTitlesFlow the client and not the
     * collector.
     */
    override fun fetchRecommendTitleList(request: RoomThemeMessage, requestCmd: Int, options: RequestOptions?, overallTimeoutMs: Long?, cachePolicy: CachePolicy?, traceId: String?): Flow<ApiResponse<RecommendTitleListRsp>> =
        flow { recommendTitlesFlow(request, this@RpcClient, options, requestCmd, overallTimeoutMs, cachePolicy, traceId) }

    /**
     * Like getQuestionGroup, the flow comes from InitiateFlow's own asFlow.
     */
    override fun initiateCall(request: InitiateReq, requestCmd: Int, options: RequestOptions?, overallTimeoutMs: Long?, cachePolicy: CachePolicy?, traceId: String?): Flow<ApiResponse<InitiateRsp>> =
        InitiateFlow(request, this, options, requestCmd, overallTimeoutMs, cachePolicy, traceId).asFlow()

    /**
     * Completes an entry call. On success it resumes the continuation with the decoded body. On
     * a failed response it hands a NetException and the continuation to ErrorDispatcher and does
     * not resume the continuation itself.
     */
    class EntryResponseHandler(private val continuation: CancellableContinuation<ApiResponse<RoomPriceInfo>>) : (Response2) -> Unit {
        override fun invoke(response: Response2) {
            if (response.isSuccess) {
                val body = response.body
                // A decode failure resumes with the exception and returns at once, so the
                // continuation is never resumed a second time below.
                val data = try {
                    if (body != null) RoomPriceInfo.ADAPTER.decode(body) else null
                } catch (e: Exception) {
                    continuation.resumeWithException(e)
                    return
                }
                // A successful reply with a null body yields a default RoomPriceInfo instead of
                // null. headers, serverTime and seqId are passed through from the response in
                // either case.
                continuation.resume(ApiResponse(data ?: RoomPriceInfo(), response.headers, response.serverTime, response.seqId))
                // Logs data, which is still null when the body was absent, even though the
                // collector received the default instance.
                if (LogConstants.enabled) AppLogger.logInfo(StringDecoder.decode("Pri(vat)eRo*om"), StringDecoder.decode("Ent(ry )res*pon+se:, ") + data)
            } else {
                AppLogger.logError(StringDecoder.decode("Pri(vat)eRo*om"), StringDecoder.decode("Ent(ry )res*pon+se:, ") + response)
                // The NetException carries both the transport-level netCode and netMessage and the
                // application code and message, plus headers, the raw body and seqId.
                ErrorDispatcher.dispatch(NetException(response.netCode, response.netMessage, response.code, response.message, response.headers, response.body, response.seqId), continuation)
            }
        }
    }

    /**
     * Cancellation hook for an entry call. The cause argument is ignored; it logs a warning and
     * cancels the network Job.
     */
    class EntryCancelHandler(private val call: Job) : (Throwable?) -> Unit {
        override fun invoke(e: Throwable?) {
            AppLogger.logWarn(StringDecoder.decode("Pri(vat)eRo*om"), StringDecoder.decode("Ent(ry )was* ca+nce,led"))
            call.cancel()
        }
    }

    /**
     * Decodes a report reply into PrivateRoomCallInfoResponse. Unlike the other callbacks here, it
     * logs nothing on success or on failure.
     */
    class ReportResponseCallback(private val continuation: CancellableContinuation<ApiResponse<PrivateRoomCallInfoResponse>>) : (Response2) -> Unit {
        override fun invoke(response: Response2) {
            if (response.isSuccess) {
                val body = response.body
                val resp = try {
                    if (body != null) PrivateRoomCallInfoResponse.ADAPTER.decode(body) else null
                } catch (e: Exception) {
                    continuation.resumeWithException(e)
                    return
                }
                // A successful reply without a body resumes with a default
                // PrivateRoomCallInfoResponse.
                continuation.resume(ApiResponse(resp ?: PrivateRoomCallInfoResponse(), response.headers, response.serverTime, response.seqId))
            } else {
                ErrorDispatcher.dispatch(NetException(response.netCode, response.netMessage, response.code, response.message, response.headers, response.body, response.seqId), continuation)
            }
        }
    }

    /**
     * Cancels the network Job without logging; reportRoom installs it as its cancellation handler.
     */
    class ReportCancelHandler(private val call: Job) : (Throwable?) -> Unit {
        override fun invoke(e: Throwable?) {
            call.cancel()
        }
    }

    /**
     * Completes an update call with RoomInfoMessage2, falling back to a default instance when a
     * successful reply has no body. Failures are routed through ErrorDispatcher without a resume
     * here.
     */
    class UpdateResponseCallback(private val continuation: CancellableContinuation<ApiResponse<RoomInfoMessage2>>) : (Response2) -> Unit {
        override fun invoke(response: Response2) {
            if (response.isSuccess) {
                val body = response.body
                val info = try {
                    if (body != null) RoomInfoMessage2.ADAPTER.decode(body) else null
                } catch (e: Exception) {
                    continuation.resumeWithException(e)
                    return
                }
                continuation.resume(ApiResponse(info ?: RoomInfoMessage2(), response.headers, response.serverTime, response.seqId))
                // The logged info is null when no body came back, although the collector got
                // RoomInfoMessage2().
                if (LogConstants.enabled) AppLogger.logInfo(StringDecoder.decode("Pri(vat)eRo*om"), StringDecoder.decode("Upd(ate)Roo*mIn+fo ,res-pon.se:/ ") + info)
            } else {
                AppLogger.logError(StringDecoder.decode("Pri(vat)eRo*om"), StringDecoder.decode("Upd(ate)Roo*mIn+fo ,res-pon.se:/ ") + response)
                ErrorDispatcher.dispatch(NetException(response.netCode, response.netMessage, response.code, response.message, response.headers, response.body, response.seqId), continuation)
            }
        }
    }

    /**
     * Completes an accept call. EmptyMessage4 is decoded like any other message, so a non-empty
     * body that fails to decode still ends the call with an exception.
     */
    class AcceptFunGameResponseCallback(private val continuation: CancellableContinuation<ApiResponse<EmptyMessage4>>) : (Response2) -> Unit {
        override fun invoke(response: Response2) {
            if (response.isSuccess) {
                val body = response.body
                val result = try {
                    if (body != null) EmptyMessage4.ADAPTER.decode(body) else null
                } catch (e: Exception) {
                    continuation.resumeWithException(e)
                    return
                }
                // The default EmptyMessage4 covers the case of a successful reply with no body.
                continuation.resume(ApiResponse(result ?: EmptyMessage4(), response.headers, response.serverTime, response.seqId))
                if (LogConstants.enabled) AppLogger.logInfo(StringDecoder.decode("Pri(vat)eRo*om"), StringDecoder.decode("Acc(ept)Fun*Gam+e r,esp-ons.e: ") + result)
            } else {
                AppLogger.logError(StringDecoder.decode("Pri(vat)eRo*om"), StringDecoder.decode("Acc(ept)Fun*Gam+e r,esp-ons.e: ") + response)
                ErrorDispatcher.dispatch(NetException(response.netCode, response.netMessage, response.code, response.message, response.headers, response.body, response.seqId), continuation)
            }
        }
    }

    /**
     * Resumes with the decoded room list; a successful reply with no body becomes a default
     * PrivateRoomListResponse. Failures go to ErrorDispatcher, which receives the continuation.
     */
    class ListResponseCallback(private val continuation: CancellableContinuation<ApiResponse<PrivateRoomListResponse>>) : (Response2) -> Unit {
        override fun invoke(response: Response2) {
            if (response.isSuccess) {
                val body = response.body
                val decoded = try {
                    if (body != null) PrivateRoomListResponse.ADAPTER.decode(body) else null
                } catch (e: Exception) {
                    continuation.resumeWithException(e)
                    return
                }
                // Resumes before the debug log, so logging never changes the value the collector gets.
                continuation.resume(ApiResponse(decoded ?: PrivateRoomListResponse(), response.headers, response.serverTime, response.seqId))
                if (LogConstants.enabled) AppLogger.logInfo(StringDecoder.decode("Pri(vat)eRo*om"), StringDecoder.decode("Lis(t r)esp*ons+e: ") + decoded)
            } else {
                // Failures are logged whatever LogConstants says.
                AppLogger.logError(StringDecoder.decode("Pri(vat)eRo*om"), StringDecoder.decode("Lis(t r)esp*ons+e: ") + response)
                ErrorDispatcher.dispatch(NetException(response.netCode, response.netMessage, response.code, response.message, response.headers, response.body, response.seqId), continuation)
            }
        }
    }

    /**
     * Same shape as ListResponseCallback, for InitiateFunGameRsp.
     */
    class InitiateFunGameResponseCallback(private val continuation: CancellableContinuation<ApiResponse<InitiateFunGameRsp>>) : (Response2) -> Unit {
        /**
         * The decode, default-on-null and dispatch steps match ListResponseCallback, so a change
         * to one usually belongs in the other too.
         */
        override fun invoke(response: Response2) {
            if (response.isSuccess) {
                val body = response.body
                val decoded = try {
                    if (body != null) InitiateFunGameRsp.ADAPTER.decode(body) else null
                } catch (e: Exception) {
                    continuation.resumeWithException(e)
                    return
                }
                continuation.resume(ApiResponse(decoded ?: InitiateFunGameRsp(), response.headers, response.serverTime, response.seqId))
                if (LogConstants.enabled) AppLogger.logInfo(StringDecoder.decode("Pri(vat)eRo*om"), StringDecoder.decode("Ini(tia)teF*unG+ame, re-spo.nse/: ") + decoded)
            } else {
                AppLogger.logError(StringDecoder.decode("Pri(vat)eRo*om"), StringDecoder.decode("Ini(tia)teF*unG+ame, re-spo.nse/: ") + response)
                ErrorDispatcher.dispatch(NetException(response.netCode, response.netMessage, response.code, response.message, response.headers, response.body, response.seqId), continuation)
            }
        }
    }

    /**
     * Serves endCall. It sends the action request, suspends until ReportResponseCallback or
     * cancellation settles the continuation, then emits the one result.
     */
    suspend fun reportRoom(collector: FlowCollector<ApiResponse<PrivateRoomCallInfoResponse>>, message: PrivateRoomActionRequest, flags: Int, options: RequestOptions?, timestamp: Long?, cachePolicy: CachePolicy?, tag: String?) {
        val newCall = suspendCancellableCoroutine<ApiResponse<PrivateRoomCallInfoResponse>> { ck ->
            if (LogConstants.enabled) {
                AppLogger.logInfo(StringDecoder.decode("Pri(vat)eRo*om"), StringDecoder.decode("Rep(ort) re*que+ste,d: ") + message)
                // The adapters are registered against endpoint and the same route string that
                // sendRequest uses below.
                AdapterRegistry.register(endpoint, StringDecoder.decode("Pri(vat)eRo*om.+Rep,ort"), PrivateRoomActionRequest.ADAPTER, PrivateRoomCallInfoResponse.ADAPTER)
            }
            // NetClient is looked up on each call rather than held in a field, so whichever
            // instance Services returns at that moment sends the request.
            val netClient = Services.locate(NetClient::class.java)
            // options ?: config picks the per-call options when non-null and the constructor's
            // otherwise. For example, options = null sends with config. flags, timestamp,
            // cachePolicy and tag pass through unchanged, and the body is message.encode().
            val call = netClient.sendRequest(userId, token, options ?: config, endpoint, StringDecoder.decode("Pri(vat)eRo*om.+Rep,ort"), flags, message.encode(), null, timestamp, cachePolicy, tag, ReportResponseCallback(ck))
            // The handler is registered after sendRequest returns so it has the Job to cancel.
            // kotlinx runs it at once if the continuation is already cancelled, and allows only
            // one such handler per continuation.
            ck.invokeOnCancellation(ReportCancelHandler(call))
        }
        // Runs only when the continuation resumes with a value. A resumeWithException from the
        // callback is rethrown here and nothing is emitted.
        collector.emit(newCall)
    }

    /**
     * Serves updatePrivateRoom with the same steps as reportRoom, but it also logs the request and
     * any cancellation.
     */
    suspend fun updateRoom(collector: FlowCollector<ApiResponse<RoomInfoMessage2>>, message: RoomSettingsUpdate, flags: Int, options: RequestOptions?, timestamp: Long?, cachePolicy: CachePolicy?, tag: String?) {
        val newCall = suspendCancellableCoroutine<ApiResponse<RoomInfoMessage2>> { ck ->
            if (LogConstants.enabled) {
                AppLogger.logInfo(StringDecoder.decode("Pri(vat)eRo*om"), StringDecoder.decode("Upd(ate)Roo*mIn+fo ,req-ues.ted/: ") + message)
                // The route string registered here must match the one passed to sendRequest, or
                // the registration and the request refer to different routes.
                AdapterRegistry.register(endpoint, StringDecoder.decode("Pri(vat)eRo*om.+Upd,ate-Roo.mIn/fo"), RoomSettingsUpdate.ADAPTER, RoomInfoMessage2.ADAPTER)
            }
            val netClient = Services.locate(NetClient::class.java)
            val call = netClient.sendRequest(userId, token, options ?: config, endpoint, StringDecoder.decode("Pri(vat)eRo*om.+Upd,ate-Roo.mIn/fo"), flags, message.encode(), null, timestamp, cachePolicy, tag, UpdateResponseCallback(ck))
            // The inline lambda does what ReportCancelHandler does and adds a warning; the
            // cancellation cause is ignored.
            ck.invokeOnCancellation {
                AppLogger.logWarn(StringDecoder.decode("Pri(vat)eRo*om"), StringDecoder.decode("Upd(ate)Roo*mIn+fo ,was- ca.nce/led"))
                call.cancel()
            }
        }
        // Emits exactly once per collection, after UpdateResponseCallback has resumed with a
        // value.
        collector.emit(newCall)
    }

    /**
     * Serves acceptFunGame with the same send, suspend and emit steps, completing through
     * AcceptFunGameResponseCallback.
     */
    suspend fun acceptFunGame(collector: FlowCollector<ApiResponse<EmptyMessage4>>, message: AcceptFunGameRequest, flags: Int, options: RequestOptions?, timestamp: Long?, cachePolicy: CachePolicy?, tag: String?) {
        val newCall = suspendCancellableCoroutine<ApiResponse<EmptyMessage4>> { ck ->
            if (LogConstants.enabled) {
                AppLogger.logInfo(StringDecoder.decode("Pri(vat)eRo*om"), StringDecoder.decode("Acc(ept)Fun*Gam+e r,equ-est.ed:/ ") + message)
                AdapterRegistry.register(endpoint, StringDecoder.decode("Pri(vat)eRo*om.+Acc,ept-Fun.Gam/e"), AcceptFunGameRequest.ADAPTER, EmptyMessage4.ADAPTER)
            }
            val netClient = Services.locate(NetClient::class.java)
            val call = netClient.sendRequest(userId, token, options ?: config, endpoint, StringDecoder.decode("Pri(vat)eRo*om.+Acc,ept-Fun.Gam/e"), flags, message.encode(), null, timestamp, cachePolicy, tag, AcceptFunGameResponseCallback(ck))
            // Cancelling the collector logs a warning and cancels the request's Job.
            ck.invokeOnCancellation {
                AppLogger.logWarn(StringDecoder.decode("Pri(vat)eRo*om"), StringDecoder.decode("Acc(ept)Fun*Gam+e w,as -can.cel/ed"))
                call.cancel()
            }
        }
        // A decode failure in AcceptFunGameResponseCallback rethrows here, so the collector sees
        // an exception instead of an EmptyMessage4.
        collector.emit(newCall)
    }

    /**
     * Sends one room list request and emits the reply once; each collection sends a fresh request.
     */
    suspend fun roomList(collector: FlowCollector<ApiResponse<PrivateRoomListResponse>>, message: ListReq, flags: Int, options: RequestOptions?, timestamp: Long?, cachePolicy: CachePolicy?, tag: String?) {
        val newCall = suspendCancellableCoroutine<ApiResponse<PrivateRoomListResponse>> { ck ->
            if (LogConstants.enabled) {
                AppLogger.logInfo(StringDecoder.decode("Pri(vat)eRo*om"), StringDecoder.decode("Lis(t r)equ*est+ed:, ") + message)
                // Adapter registration is tied to logging; with logging off, nothing is registered.
                AdapterRegistry.register(endpoint, StringDecoder.decode("Pri(vat)eRo*om.+Lis,t"), ListReq.ADAPTER, PrivateRoomListResponse.ADAPTER)
            }
            val netClient = Services.locate(NetClient::class.java)
            // ListResponseCallback receives ck, so the continuation is resumed from the network
            // callback rather than from this block.
            val call = netClient.sendRequest(userId, token, options ?: config, endpoint, StringDecoder.decode("Pri(vat)eRo*om.+Lis,t"), flags, message.encode(), null, timestamp, cachePolicy, tag, ListResponseCallback(ck))
            ck.invokeOnCancellation {
                AppLogger.logWarn(StringDecoder.decode("Pri(vat)eRo*om"), StringDecoder.decode("Lis(t w)as *can+cel,ed"))
                // The Job from sendRequest is the only handle kept on the request, so cancelling
                // it is how collector cancellation reaches the network layer.
                call.cancel()
            }
        }
        collector.emit(newCall)
    }

    /**
     * Same shape as roomList, with InitiateFunGameReq and InitiateFunGameRsp and its own route.
     */
    suspend fun initiateFunGame(collector: FlowCollector<ApiResponse<InitiateFunGameRsp>>, message: InitiateFunGameReq, flags: Int, options: RequestOptions?, timestamp: Long?, cachePolicy: CachePolicy?, tag: String?) {
        // The continuation's type fixes the emitted element as ApiResponse of InitiateFunGameRsp,
        // matching InitiateFunGameResponseCallback.
        val newCall = suspendCancellableCoroutine<ApiResponse<InitiateFunGameRsp>> { ck ->
            if (LogConstants.enabled) {
                AppLogger.logInfo(StringDecoder.decode("Pri(vat)eRo*om"), StringDecoder.decode("Ini(tia)teF*unG+ame, re-que.ste/d: ") + message)
                AdapterRegistry.register(endpoint, StringDecoder.decode("Pri(vat)eRo*om.+Ini,tia-teF.unG/ame"), InitiateFunGameReq.ADAPTER, InitiateFunGameRsp.ADAPTER)
            }
            val netClient = Services.locate(NetClient::class.java)
            val call = netClient.sendRequest(userId, token, options ?: config, endpoint, StringDecoder.decode("Pri(vat)eRo*om.+Ini,tia-teF.unG/ame"), flags, message.encode(), null, timestamp, cachePolicy, tag, InitiateFunGameResponseCallback(ck))
            ck.invokeOnCancellation {
                // Cancellation logs a warning and cancels the Job, as in roomList.
                AppLogger.logWarn(StringDecoder.decode("Pri(vat)eRo*om"), StringDecoder.decode("Ini(tia)teF*unG+ame, wa-s c.anc/ele0d"))
                call.cancel()
            }
        }
        collector.emit(newCall)
    }

    /**
     * Sends a fun game result and emits the single reply. Adapters are registered only when
     * logging is enabled, and before the request is sent.
     */
    suspend fun handleFunGame(collector: FlowCollector<ApiResponse<EmptyMessage>>, message: HandleFunGameRequest, flags: Int, options: RequestOptions?, timestamp: Long?, cachePolicy: CachePolicy?, tag: String?) {
        // Suspends until HandleFunGameResponseHandler, which is given ck, settles the
        // continuation, or until cancellation.
        val newCall = suspendCancellableCoroutine<ApiResponse<EmptyMessage>> { ck ->
            if (LogConstants.enabled) {
                AppLogger.logInfo(StringDecoder.decode("Pri(vat)eRo*om"), StringDecoder.decode("Han(dle)Fun*Gam+eRe,sul-t r.equ/est0ed:1 ") + message)
                AdapterRegistry.register(endpoint, StringDecoder.decode("Pri(vat)eRo*om.+Han,dle-Fun.Gam/eRe0sul1t"), HandleFunGameRequest.ADAPTER, EmptyMessage.ADAPTER)
            }
            val netClient = Services.locate(NetClient::class.java)
            // Uses the same route string that was registered above, with EmptyMessage as the reply
            // type.
            val call = netClient.sendRequest(userId, token, options ?: config, endpoint, StringDecoder.decode("Pri(vat)eRo*om.+Han,dle-Fun.Gam/eRe0sul1t"), flags, message.encode(), null, timestamp, cachePolicy, tag, HandleFunGameResponseHandler(ck))
            // Cancels the Job with no log, unlike the warning handlers in roomList and
            // initiateFunGame.
            ck.invokeOnCancellation { call.cancel() }
        }
        // After this single emit the flow body returns and the flow completes.
        collector.emit(newCall)
    }
}
