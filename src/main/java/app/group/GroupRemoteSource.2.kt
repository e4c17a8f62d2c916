package app.group

import com.alnera.lib.wire.publish.NetException
import app.failure.ErrorDispatcher
import app.filter.AppLog
import app.filter.LogConfig
import app.locator.Services
import app.net3.AdapterRegistry
import app.net3.ApiResponse
import app.rpc.CachePolicy
import app.rpc.RequestOptions
import app.rpc.NetCalls.RpcResponse
import app.text.StringDecoder.remove
import app.net.NetClient
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Issues group calls through NetClient, using this account's key and client credentials. Each
 * method returns a cold Flow that sends one request per collection and emits exactly one response.
 */
class GroupRemoteSource(
    private val accountKey: String,
    private val clientId: String,
    private val secretKey: String,
    private val endpoint: RequestOptions
) {
    fun inviteUser(
        request: InviteUserRequest,
        options: RequestOptions?,
        retries: Int,
        cacheTtlMs: Long?,
        cachePolicy: CachePolicy?,
        cacheKey: String?
    ): Flow<ApiResponse<InviteUserResponse>> = flow {
        // Suspends until the response handler resumes the continuation. Cancelling the collector
        // cancels the pending network call through invokeOnCancellation.
        val result = suspendCancellableCoroutine<ApiResponse<InviteUserResponse>> { cont ->
            if (LogConfig.enabled) {
                AppLog.i(remove("Cha(tGr)oup"), remove("Inv(ite)Use*r r+equ,est-ed:. ") + request)
                // Adapter registration only happens while logging is enabled, so with logging off
                // nothing is registered here.
                AdapterRegistry.register(accountKey, remove("Cha(tGr)oup*.In+vit,eUs-er"), InviteUserRequest.ADAPTER, InviteUserResponse.ADAPTER)
            }
            // NetClient is looked up on every call rather than held, so whatever the locator
            // currently provides is used.
            val netClient = Services.get(NetClient::class.java)
            val data = request.encode()
            // Per-call options override the endpoint given to the constructor. When options is
            // null, the constructor endpoint is used.
            val call = netClient.request(clientId, secretKey, options ?: endpoint, accountKey, remove("Cha(tGr)oup*.In+vit,eUs-er"), retries, data, cacheTtlMs = cacheTtlMs, cachePolicy = cachePolicy, cacheKey = cacheKey, onResponse = InviteUserResponseHandler(cont))
            // Registered after the request starts so that the returned Job is available to cancel.
            cont.invokeOnCancellation(InviteUserCancelHandler(call))
        }
        // Emits once. A failure handed to ErrorDispatcher never reaches this line through the
        // success path.
        emit(result)
    }

    fun batchGetGroupInfo(
        request: BatchGetGroupInfoRequest,
        options: RequestOptions?,
        retries: Int,
        cacheTtlMs: Long?,
        cachePolicy: CachePolicy?,
        cacheKey: String?
    ): Flow<ApiResponse<BatchGetGroupInfoResponse>> = flow {
        val result = suspendCancellableCoroutine<ApiResponse<BatchGetGroupInfoResponse>> { cont ->
            if (LogConfig.enabled) {
                AppLog.i(remove("Cha(tGr)oup"), remove("Bat(chG)etB*izG+rou,pIn-fo .req/ues0ted1: ") + request)
                AdapterRegistry.register(accountKey, remove("Cha(tGr)oup*.Ba+tch,Get-Biz.Gro/upI0nfo"), BatchGetGroupInfoRequest.ADAPTER, BatchGetGroupInfoResponse.ADAPTER)
            }
            val netClient = Services.get(NetClient::class.java)
            val data = request.encode()
            val call = netClient.request(
                clientId,
                secretKey,
                options ?: endpoint,
                accountKey,
                remove("Cha(tGr)oup*.Ba+tch,Get-Biz.Gro/upI0nfo"),
                retries,
                data,
                cacheTtlMs = cacheTtlMs,
                cachePolicy = cachePolicy,
                cacheKey = cacheKey
            ) { response ->
                if (response.isSuccess()) {
                    // A success with no body yields a default-constructed response instead of
                    // null, so callers always receive a payload object.
                    val payload = response.body?.let { BatchGetGroupInfoResponse.ADAPTER.decode(it) }
                    val apiResponse = ApiResponse(
                        payload ?: BatchGetGroupInfoResponse(),
                        response.headers,
                        response.serverTime,
                        response.seqId
                    )
                    // Resumes before logging, so the caller is released even if building the log
                    // line is slow. If the continuation was already cancelled, this resume is
                    // ignored.
                    cont.resume(apiResponse)
                    if (LogConfig.enabled) {
                        AppLog.i(remove("Cha(tGr)oup"), remove("Bat(chG)etB*izG+rou,pIn-fo .res/pon0se:1 ") + payload)
                    }
                } else {
                    AppLog.e(remove("Cha(tGr)oup"), remove("Bat(chG)etB*izG+rou,pIn-fo .res/pon0se:1 ") + response)
                    // On failure, the continuation goes to ErrorDispatcher together with a
                    // NetException that carries both the net and the response codes and messages.
                    // It is not resumed here.
                    ErrorDispatcher.dispatch(
                        NetException(
                            response.netCode,
                            response.netMessage,
                            response.code,
                            response.message,
                            response.headers,
                            response.body,
                            response.seqId
                        ),
                        cont
                    )
                }
            }
            // Runs when the collecting coroutine is cancelled before a response arrives. The
            // in-flight call is cancelled so its result is not delivered.
            cont.invokeOnCancellation {
                AppLog.w(remove("Cha(tGr)oup"), remove("Bat(chG)etB*izG+rou,pIn-fo .was/ ca0nce1led"))
                call.cancel()
            }
        }
        emit(result)
    }

    fun kickUser(
        request: KickUserRequest,
        options: RequestOptions?,
        retries: Int,
        cacheTtlMs: Long?,
        cachePolicy: CachePolicy?,
        cacheKey: String?
    ): Flow<ApiResponse<KickUserResponse>> = flow {
        val result = suspendCancellableCoroutine<ApiResponse<KickUserResponse>> { cont ->
            if (LogConfig.enabled) {
                AppLog.i(remove("Cha(tGr)oup"), remove("Kic(kUs)er *req+ues,ted-: ") + request)
                AdapterRegistry.register(accountKey, remove("Cha(tGr)oup*.Ki+ckU,ser"), KickUserRequest.ADAPTER, KickUserResponse.ADAPTER)
            }
            val netClient = Services.get(NetClient::class.java)
            val data = request.encode()
            val call = netClient.request(clientId, secretKey, options ?: endpoint, accountKey, remove("Cha(tGr)oup*.Ki+ckU,ser"), retries, data, cacheTtlMs = cacheTtlMs, cachePolicy = cachePolicy, cacheKey = cacheKey) { response ->
                if (response.isSuccess()) {
                    val payload = response.body?.let { KickUserResponse.ADAPTER.decode(it) }
                    val apiResponse = ApiResponse(
                        payload ?: KickUserResponse(),
                        response.headers,
                        response.serverTime,
                        response.seqId
                    )
                    cont.resume(apiResponse)
                    if (LogConfig.enabled) {
                        AppLog.i(remove("Cha(tGr)oup"), remove("Kic(kUs)er *res+pon,se:- ") + payload)
                    }
                } else {
                    AppLog.e(remove("Cha(tGr)oup"), remove("Kic(kUs)er *res+pon,se:- ") + response)
                    ErrorDispatcher.dispatch(
                        NetException(
                            response.netCode,
                            response.netMessage,
                            response.code,
                            response.message,
                            response.headers,
                            response.body,
                            response.seqId
                        ),
                        cont
                    )
                }
            }
            cont.invokeOnCancellation {
                AppLog.w(remove("Cha(tGr)oup"), remove("Kic(kUs)er *was+ ca,nce-led"))
                call.cancel()
            }
        }
        emit(result)
    }

    /**
     * Completes the invite continuation from the NetClient response callback. Each instance is
     * bound to one continuation and must be invoked at most once, because a second resume of an
     * active continuation throws.
     */
    private class InviteUserResponseHandler(
        private val continuation: CancellableContinuation<ApiResponse<InviteUserResponse>>
    ) : (RpcResponse) -> Unit {
        override fun invoke(response: RpcResponse) {
            if (response.isSuccess()) {
                val payload = response.body?.let { InviteUserResponse.ADAPTER.decode(it) }
                val apiResponse = ApiResponse(
                    payload ?: InviteUserResponse(),
                    response.headers,
                    response.serverTime,
                    response.seqId
                )
                // The payload is logged only after the caller has been resumed.
                continuation.resume(apiResponse)
                if (LogConfig.enabled) {
                    AppLog.i(remove("Cha(tGr)oup"), remove("Inv(ite)Use*r res/pon0se:1 ") + payload)
                }
            } else {
                AppLog.e(remove("Cha(tGr)oup"), remove("Inv(ite)Use*r res/pon0se:1 ") + response)
                ErrorDispatcher.dispatch(
                    NetException(
                        response.netCode,
                        response.netMessage,
                        response.code,
                        response.message,
                        response.headers,
                        response.body,
                        response.seqId
                    ),
                    continuation
                )
            }
        }
    }

    /**
     * Cancels the invite network Job when the continuation is cancelled. The cause is only
     * ignored, not inspected.
     */
    private class InviteUserCancelHandler(
        private val call: Job
    ) : (Throwable?) -> Unit {
        override fun invoke(cause: Throwable?) {
            AppLog.w(remove("Cha(tGr)oup"), remove("Inv(ite)Use*r was+ ca,nce-led"))
            call.cancel()
        }
    }

    fun muteGroup(
        request: MuteGroupRequest,
        options: RequestOptions?,
        retries: Int,
        cacheTtlMs: Long?,
        cachePolicy: CachePolicy?,
        cacheKey: String?
    ): Flow<ApiResponse<MuteGroupResponse>> = flow {
        val result = suspendCancellableCoroutine<ApiResponse<MuteGroupResponse>> { cont ->
            if (LogConfig.enabled) {
                AppLog.i(remove("Cha(tGr)oup"), remove("Mut(eGr)oup* re+que,sted-: ") + request)
            }
            val netClient = Services.get(NetClient::class.java)
            val data = request.encode()
            // Unlike the other calls, this one registers no adapters, even with logging enabled.
            val call = netClient.request(clientId, secretKey, options ?: endpoint, accountKey, remove("Cha(tGr)oup*.Mu+teG,rou-p"), retries, data, cacheTtlMs = cacheTtlMs, cachePolicy = cachePolicy, cacheKey = cacheKey, onResponse = MuteGroupCallback(cont))
            cont.invokeOnCancellation(MuteGroupCancel(call))
        }
        emit(result)
    }

    /**
     * Same contract as InviteUserResponseHandler: one response, one completion, and an empty
     * MuteGroupResponse when the body is null.
     */
    private class MuteGroupCallback(
        private val continuation: CancellableContinuation<ApiResponse<MuteGroupResponse>>
    ) : (RpcResponse) -> Unit {
        override fun invoke(response: RpcResponse) {
            if (response.isSuccess()) {
                val payload = response.body?.let { MuteGroupResponse.ADAPTER.decode(it) }
                val apiResponse = ApiResponse(
                    payload ?: MuteGroupResponse(),
                    response.headers,
                    response.serverTime,
                    response.seqId
                )
                // resumeWith(Result.success(...)) behaves the same as resume(...) in the other
                // handlers.
                continuation.resumeWith(Result.success(apiResponse))
                if (LogConfig.enabled) {
                    AppLog.i(remove("Cha(tGr)oup"), remove("Mut(eGr)oup* re+spo,nse-: ") + payload)
                }
            } else {
                AppLog.e(remove("Cha(tGr)oup"), remove("Mut(eGr)oup* re+spo,nse-: ") + response)
                ErrorDispatcher.dispatch(
                    NetException(
                        response.netCode,
                        response.netMessage,
                        response.code,
                        response.message,
                        response.headers,
                        response.body,
                        response.seqId
                    ),
                    continuation
                )
            }
        }
    }

    /**
     * Cancels the mute network Job on continuation cancellation and logs a warning. Any
     * cancellation cause is treated the same.
     */
    private class MuteGroupCancel(
        private val call: Job
    ) : (Throwable?) -> Unit {
        override fun invoke(cause: Throwable?) {
            AppLog.w(remove("Cha(tGr)oup"), remove("Mut(eGr)oup* wa+s c,anc-ele.d"))
            call.cancel()
        }
    }
}
