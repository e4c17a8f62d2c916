package app.privateroom3

import app.filter.AppLog
import app.filter.LoggingConfig
import app.locator.Services
import app.net3.AdapterRegistry
import app.net3.ApiResponse
import app.rpc.CachePolicy
import app.rpc.ErrorBus
import app.rpc.RequestOptions
import app.rpc.RpcRuntime
import app.text.StringDecoder
import com.alnera.lib.wire.publish.NetException
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Sends each request through the shared net client and emits the reply once as a flow.
 */
class RpcClient(
    @JvmField val endpoint: String,
    @JvmField val userId: String,
    @JvmField val token: String,
    @JvmField val config: RequestOptions
) : FindNextDialogContinuation {

    /**
     * Builds the flow inline; when options is null, the instance's config is used in its place.
     */
    override fun callLobby(
        req: LobbyRequest,
        method: Int,
        options: RequestOptions?,
        timeout: Long?,
        cachePolicy: CachePolicy?,
        cacheKey: String?
    ): Flow<ApiResponse<LobbyResponse>> = flow {
        // Bridges the callback API into one suspension, so each collection of this cold flow sends
        // a fresh request and emits exactly one value.
        val resp = suspendCancellableCoroutine<ApiResponse<LobbyResponse>> { cont ->
            if (LoggingConfig.enabled) {
                AppLog.d(StringDecoder.decode("Pri(vat)eRo*om"), StringDecoder.decode("Lis(t r)equ*est+ed:, ") + req)
                // Adapter registration is tied to LoggingConfig.enabled; with logging off, nothing
                // is registered for this route.
                AdapterRegistry.register(
                    endpoint,
                    StringDecoder.decode("Pri(vat)eRo*om.+Lis,t"),
                    LobbyRequest.ADAPTER,
                    LobbyResponse.ADAPTER
                )
            }
            // The net client is looked up on every request, not held by this instance.
            val client = Services.get(RpcRuntime.NetClient::class.java) as RpcRuntime.NetClient
            // The request is encoded inside the suspend block, so each collection encodes it
            // again.
            val payload = req.encode()
            val call = RpcRuntime.NetClient.RequestBuilder.send(
                client = client,
                userId = userId,
                token = token,
                // falls back to the client's own options when none are given
                options = options ?: config,
                endpoint = endpoint,
                route = StringDecoder.decode("Pri(vat)eRo*om.+Lis,t"),
                method = method,
                payload = payload,
                timeout = timeout,
                cachePolicy = cachePolicy,
                cacheKey = cacheKey,
            ) { result: RpcRuntime.Response2 ->
                if (result.isSuccess) {
                    // A successful reply with no body is not an error: it becomes a default
                    // LobbyResponse rather than null.
                    val decoded = result.body?.let { LobbyResponse.ADAPTER.decode(it) }
                    // Resumes before the debug log, so logging never delays or changes the value
                    // the collector gets.
                    cont.resume(
                        ApiResponse(
                            data = decoded ?: LobbyResponse(),
                            headers = result.headers,
                            serverTime = result.serverTime,
                            requestId = result.seqId,
                        )
                    )
                    if (LoggingConfig.enabled) {
                        AppLog.d(StringDecoder.decode("Pri(vat)eRo*om"), StringDecoder.decode("Lis(t r)esp*ons+e: ") + decoded)
                    }
                } else {
                    // Failures are logged whatever LoggingConfig says, unlike the request and
                    // success logs.
                    AppLog.e(StringDecoder.decode("Pri(vat)eRo*om"), StringDecoder.decode("Lis(t r)esp*ons+e: ") + result)
                    // This branch never resumes the continuation itself; it hands the continuation
                    // over with a NetException built from every field of the result.
                    ErrorBus.ErrorDispatcher.dispatch(
                        NetException(
                            result.netCode,
                            result.netMessage,
                            result.code,
                            result.message,
                            result.headers,
                            result.body,
                            result.seqId,
                        ),
                        cont
                    )
                }
            }
            // Registered after the call is built, so cancelling the collector cancels the network
            // call through the handle send returned.
            cont.invokeOnCancellation {
                AppLog.w(StringDecoder.decode("Pri(vat)eRo*om"), StringDecoder.decode("Lis(t w)as *can+cel,ed"))
                call.cancel()
            }
        }
        // Emission happens outside the callback, after the suspension returns on the collecting
        // coroutine.
        emit(resp)
    }

    /**
     * Hands the work to a dedicated flow class with this client and all arguments unchanged; no
     * request is sent until that flow is collected.
     */
    override fun callMail(
        req: PageRequest,
        method: Int,
        options: RequestOptions?,
        timeout: Long?,
        cachePolicy: CachePolicy?,
        cacheKey: String?
    ): Flow<ApiResponse<PageTopicsResponse>> = AuxTopicsFlow(
        req = req,
        rpcClient = this,
        options = options,
        method = method,
        timeout = timeout,
        cachePolicy = cachePolicy,
        cacheKey = cacheKey
    )

    /**
     * Delegates like callMail; the flow class is given this client and the unchanged arguments.
     */
    override fun callRank(
        req: QuestionGroupReq,
        method: Int,
        options: RequestOptions?,
        timeout: Long?,
        cachePolicy: CachePolicy?,
        cacheKey: String?
    ): Flow<ApiResponse<QuestionGroupRsp>> = ListenerQuestionFlow(
        req = req,
        rpcClient = this,
        options = options,
        method = method,
        timeout = timeout,
        cachePolicy = cachePolicy,
        cacheKey = cacheKey
    )

    /**
     * Delegates to its own flow class; the reply type is EmptyMessage.
     */
    override fun callShop(
        req: ShopRequest,
        method: Int,
        options: RequestOptions?,
        timeout: Long?,
        cachePolicy: CachePolicy?,
        cacheKey: String?
    ): Flow<ApiResponse<EmptyMessage>> = HandleRequestContinuation(
        req = req,
        rpcClient = this,
        options = options,
        method = method,
        timeout = timeout,
        cachePolicy = cachePolicy,
        cacheKey = cacheKey
    )

    /**
     * Delegates to its own flow class.
     */
    override fun callFriend(
        req: RoomSettingsUpdate,
        method: Int,
        options: RequestOptions?,
        timeout: Long?,
        cachePolicy: CachePolicy?,
        cacheKey: String?
    ): Flow<ApiResponse<RoomInfoMessage2>> = UpdateRoomContinuation(
        req = req,
        rpcClient = this,
        options = options,
        method = method,
        timeout = timeout,
        cachePolicy = cachePolicy,
        cacheKey = cacheKey
    )

    /**
     * Delegates to its own flow class; the reply type is EmptyMessage4.
     */
    override fun callNotice(
        req: NoticeRequest,
        method: Int,
        options: RequestOptions?,
        timeout: Long?,
        cachePolicy: CachePolicy?,
        cacheKey: String?
    ): Flow<ApiResponse<EmptyMessage4>> = NoticeContinuation(
        req = req,
        rpcClient = this,
        options = options,
        method = method,
        timeout = timeout,
        cachePolicy = cachePolicy,
        cacheKey = cacheKey
    )

    /**
     * Delegates to its own flow class.
     */
    override fun callReward(
        req: RewardRequest,
        method: Int,
        options: RequestOptions?,
        timeout: Long?,
        cachePolicy: CachePolicy?,
        cacheKey: String?
    ): Flow<ApiResponse<RewardResponse>> = RewardFlow(
        req = req,
        rpcClient = this,
        options = options,
        method = method,
        timeout = timeout,
        cachePolicy = cachePolicy,
        cacheKey = cacheKey
    )

    /**
     * Delegates to its own flow class.
     */
    override fun callMatch(
        req: RoomThemeMessage,
        method: Int,
        options: RequestOptions?,
        timeout: Long?,
        cachePolicy: CachePolicy?,
        cacheKey: String?
    ): Flow<ApiResponse<RecommendTitleListRsp>> = RecommendTitlesFlow(
        req = req,
        rpcClient = this,
        options = options,
        method = method,
        timeout = timeout,
        cachePolicy = cachePolicy,
        cacheKey = cacheKey
    )

    /**
     * Delegates to its own flow class.
     */
    override fun callInventory(
        req: PriceSettingReq,
        method: Int,
        options: RequestOptions?,
        timeout: Long?,
        cachePolicy: CachePolicy?,
        cacheKey: String?
    ): Flow<ApiResponse<PriceSettingRsp>> = PriceSettingFlow(
        req = req,
        rpcClient = this,
        options = options,
        method = method,
        timeout = timeout,
        cachePolicy = cachePolicy,
        cacheKey = cacheKey
    )

    /**
     * Delegates to its own flow class.
     */
    override fun callChannel(
        req: InitiateReq,
        method: Int,
        options: RequestOptions?,
        timeout: Long?,
        cachePolicy: CachePolicy?,
        cacheKey: String?
    ): Flow<ApiResponse<InitiateRsp>> = InitiateFlow(
        req = req,
        rpcClient = this,
        options = options,
        method = method,
        timeout = timeout,
        cachePolicy = cachePolicy,
        cacheKey = cacheKey
    )

    /**
     * Delegates to its own flow class.
     */
    override fun callSession(
        req: TargetUserRequest,
        method: Int,
        options: RequestOptions?,
        timeout: Long?,
        cachePolicy: CachePolicy?,
        cacheKey: String?
    ): Flow<ApiResponse<RoomPriceInfo>> = RoomEntryFlow(
        req = req,
        rpcClient = this,
        options = options,
        method = method,
        timeout = timeout,
        cachePolicy = cachePolicy,
        cacheKey = cacheKey
    )

    /**
     * Delegates to its own flow class; the reply type is EmptyMessage5.
     */
    override fun callStatus(
        req: ReportActionRequest,
        method: Int,
        options: RequestOptions?,
        timeout: Long?,
        cachePolicy: CachePolicy?,
        cacheKey: String?
    ): Flow<ApiResponse<EmptyMessage5>> = StatusFlow(
        req = req,
        rpcClient = this,
        options = options,
        method = method,
        timeout = timeout,
        cachePolicy = cachePolicy,
        cacheKey = cacheKey
    )

    /**
     * Delegates to its own flow class.
     */
    override fun callProfile(
        req: ProfileRequest,
        method: Int,
        options: RequestOptions?,
        timeout: Long?,
        cachePolicy: CachePolicy?,
        cacheKey: String?
    ): Flow<ApiResponse<ProfileResponse>> = ReportRoomContinuation(
        req = req,
        rpcClient = this,
        options = options,
        method = method,
        timeout = timeout,
        cachePolicy = cachePolicy,
        cacheKey = cacheKey
    )

    /**
     * Same shape as callLobby, with RoomRequest and RoomResponse and its own route string; a
     * change to one usually belongs in both.
     */
    override fun callRoom(
        req: RoomRequest,
        method: Int,
        options: RequestOptions?,
        timeout: Long?,
        cachePolicy: CachePolicy?,
        cacheKey: String?
    ): Flow<ApiResponse<RoomResponse>> = flow {
        val resp = suspendCancellableCoroutine<ApiResponse<RoomResponse>> { cont ->
            if (LoggingConfig.enabled) {
                AppLog.d(StringDecoder.decode("Pri(vat)eRo*om"), StringDecoder.decode("Ini(tia)teF*unG+ame, re-que.ste/d: ") + req)
                // Registered only when logging is enabled.
                AdapterRegistry.register(
                    endpoint,
                    StringDecoder.decode("Pri(vat)eRo*om.+Ini,tia-teF.unG/ame"),
                    RoomRequest.ADAPTER,
                    RoomResponse.ADAPTER
                )
            }
            // Looked up again on each request.
            val client = Services.get(RpcRuntime.NetClient::class.java) as RpcRuntime.NetClient
            val payload = req.encode()
            val call = RpcRuntime.NetClient.RequestBuilder.send(
                client = client,
                userId = userId,
                token = token,
                // falls back to the client's own options when none are given
                options = options ?: config,
                endpoint = endpoint,
                route = StringDecoder.decode("Pri(vat)eRo*om.+Ini,tia-teF.unG/ame"),
                method = method,
                payload = payload,
                timeout = timeout,
                cachePolicy = cachePolicy,
                cacheKey = cacheKey,
            ) { result: RpcRuntime.Response2 ->
                if (result.isSuccess) {
                    // A missing body on success yields a default RoomResponse, never null.
                    val decoded = result.body?.let { RoomResponse.ADAPTER.decode(it) }
                    // Resumes before the debug log, so the collector's value does not depend on
                    // logging.
                    cont.resume(
                        ApiResponse(
                            data = decoded ?: RoomResponse(),
                            headers = result.headers,
                            serverTime = result.serverTime,
                            requestId = result.seqId,
                        )
                    )
                    if (LoggingConfig.enabled) {
                        AppLog.d(StringDecoder.decode("Pri(vat)eRo*om"), StringDecoder.decode("Ini(tia)teF*unG+ame, re-spo.nse/: ") + decoded)
                    }
                } else {
                    // Logged whatever LoggingConfig says.
                    AppLog.e(StringDecoder.decode("Pri(vat)eRo*om"), StringDecoder.decode("Ini(tia)teF*unG+ame, re-spo.nse/: ") + result)
                    // The continuation is passed along with the exception and is not resumed here.
                    ErrorBus.ErrorDispatcher.dispatch(
                        NetException(
                            result.netCode,
                            result.netMessage,
                            result.code,
                            result.message,
                            result.headers,
                            result.body,
                            result.seqId,
                        ),
                        cont
                    )
                }
            }
            // Cancelling the collector cancels the underlying call.
            cont.invokeOnCancellation {
                AppLog.w(StringDecoder.decode("Pri(vat)eRo*om"), StringDecoder.decode("Ini(tia)teF*unG+ame, wa-s c.anc/ele0d"))
                call.cancel()
            }
        }
        // Emitted once, after the suspension returns.
        emit(resp)
    }

    /**
     * Delegates to its own flow class.
     */
    override fun callBackgroundState(
        req: RoomInfoReq,
        method: Int,
        options: RequestOptions?,
        timeout: Long?,
        cachePolicy: CachePolicy?,
        cacheKey: String?
    ): Flow<ApiResponse<RoomInfoMessage>> = RoomInfoFlow(
        req = req,
        rpcClient = this,
        options = options,
        method = method,
        timeout = timeout,
        cachePolicy = cachePolicy,
        cacheKey = cacheKey
    )
}
