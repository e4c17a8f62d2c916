/*
 * Wraps a set of group calls on a callback-based NetClient as cold Kotlin flows. When a flow is
 * collected, the method encodes the request message and resolves a NetClient through
 * ResourceHelper.requireService or Services.get. It sends the bytes with the credentials and
 * default RequestOptions held by the instance, then suspends in suspendCancellableCoroutine until
 * the callback fires. A successful response is decoded with the response type's ADAPTER and
 * emitted as an ApiResponse. A failed one is wrapped in a NetException and handed, with the
 * continuation, to ErrorDispatcher. Cancelling the collector cancels the Job that sendRequest
 * returned, and the nested handler classes and the two inner request classes repeat these steps as
 * reusable objects.
 */
package app.group

import app.error.ErrorDispatcher
import app.net.NetClient
import com.alnera.lib.wire.publish.NetException
import app.filter.AppLogger
import app.filter.LogConstants
import app.locator.ResourceHelper
import app.net3.AdapterRegistry
import app.net3.ApiResponse
import app.rpc.CachePolicy
import app.rpc.RequestOptions
import app.text.AppHelper
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import app.filter.AppLog
import app.locator.Services
import app.rpc.Response2 as RpcResponse
import app.text.StringDecoder.remove
import kotlinx.coroutines.CancellableContinuation
import app.error.ErrorDispatcher.dispatch
import app.rpc.Response2
import kotlinx.coroutines.flow.FlowCollector

/**
 * Every request reads the four constructor values through the renaming properties below, so one
 * instance always sends the same credentials and device value. The fetch… methods override
 * GroupService. The remaining public methods are extra entry points whose options parameter is a
 * nullable RequestOptions.
 */
class GroupRemoteSource(
    val deviceId: String,
    val accessToken: String,
    val stamp: String,
    val context: RequestOptions
) : GroupService {

    // The names the request methods below use for the constructor values: the first is the
    // account key, the next two the credentials, the last the default request options.
    val appKey: String get() = accessToken
    /**
     * appSecret, secretKey and clientSecret all return stamp. Whichever name a method uses, the
     * second argument of sendRequest is the same value.
     */
    val appSecret: String get() = stamp
    /**
     * This is the fallback for a null options argument. Every method sends options ?: context (or
     * headers ?: context), so passing null reuses the RequestOptions given to the constructor.
     */
    val defaultEndpoint: RequestOptions get() = context
    /**
     * account, accountKey and deviceId return one value. The code passes it both to
     * AdapterRegistry.register and as the method argument of sendRequest.
     */
    val account: String get() = deviceId
    /**
     * This is private, but it is read by the inner request classes and by inviteUser,
     * batchGetGroupInfo, kickUser and muteGroup.
     */
    private val accountKey: String get() = deviceId
    /**
     * clientId and appKey both return accessToken, which is always the first argument of
     * sendRequest.
     */
    val clientId: String get() = accessToken
    /**
     * secretKey is used by inviteUser, batchGetGroupInfo, kickUser and muteGroup.
     */
    private val secretKey: String get() = stamp
    /**
     * clientSecret is used by the two inner request classes, and it reads the same stamp as
     * secretKey.
     */
    val clientSecret: String get() = stamp

    /**
     * This log tag is computed once per instance and used only by createGroupFlow,
     * acceptInviteFlow and getGroupMembersFlow. The other methods pass the same literal through
     * removeMarkers or StringDecoder.remove at each log call.
     */
    private val endpoint = AppHelper.removeMarkers("Cha(tGr)oup")

    /**
     * This prefix is built once at construction and interpolated into the success, error and
     * cancel logs of acceptInviteFlow only.
     */
    private val acceptInviteLabel: String = AppHelper.removeMarkers("Acc(ept)Inv*ite")


    /**
     * Each collection sends one group-creation request. options falls back to context. requestId
     * is sent as rpcReason, timeoutMs as timeoutMillis, cachePolicy as cacheType and cacheKey as
     * traceId. Example: createGroupFlow(req).collect { } with every default sends rpcReason 0 and
     * null timeout, cache type and trace id, then emits one ApiResponse or ends with an exception.
     */
    fun createGroupFlow(
        request: CreateGroupReq,
        options: RequestOptions? = null,
        requestId: Int = 0,
        timeoutMs: Long? = null,
        cachePolicy: CachePolicy? = null,
        cacheKey: String? = null
    ): Flow<ApiResponse<CreateGroupRsp>> {
        // flow { } is cold, so nothing is sent when createGroupFlow returns. Collecting the
        // returned flow twice sends two separate requests.
        return flow {
            // The collector stays suspended until the callback resumes the continuation, and emit
            // runs only after that. The flow therefore emits at most one value, and a decode
            // failure ends it with that exception instead.
            emit(suspendCancellableCoroutine<ApiResponse<CreateGroupRsp>> { continuation ->
                if (LogConstants.enabled) {
                    // Request logging and adapter registration sit inside the same check, so with
                    // LogConstants.enabled false neither runs. The request is sent either way.
                    AppLogger.logInfo(endpoint, AppHelper.removeMarkers("Cre(ate)Gro*up +req,ues-ted.: ") + request)
                    // The method literal here is the same one passed as param to sendRequest
                    // below. Changing one without the other makes registration and request name
                    // different calls.
                    AdapterRegistry.register(
                        account,
                        AppHelper.removeMarkers("Cha(tGr)oup*.Cr+eat,eGr-oup"),
                        CreateGroupReq.ADAPTER,
                        CreateGroupRsp.ADAPTER
                    )
                }
                // The client is looked up from the locator on every request
                val netClient: NetClient = ResourceHelper.requireService(NetClient::class.java)
                // sendRequest returns a Job at once and reports later through callback. The Job is
                // kept in call so the cancellation handler can stop it. Here appKey goes as
                // moduleName, appSecret as requestUrl, account as method and the call literal as
                // param.
                val call: Job = netClient.sendRequest(
                    moduleName = appKey,
                    requestUrl = appSecret,
                    rpcRequest = options ?: defaultEndpoint,
                    method = account,
                    param = AppHelper.removeMarkers("Cha(tGr)oup*.Cr+eat,eGr-oup"),
                    rpcReason = requestId,
                    body = request.encode(),
                    timeoutMillis = timeoutMs,
                    cacheType = cachePolicy,
                    traceId = cacheKey,
                    callback = { response ->
                        if (response.isSuccess()) {
                            // Decoding happens only on success. A null body skips the ADAPTER and
                            // leaves rspBody null, and an empty CreateGroupRsp() then takes its
                            // place. A body that throws while decoding resumes the continuation
                            // with that exception instead.
                            val rspBody = try {
                                response.body?.let {
                                    CreateGroupRsp.ADAPTER.decode(it)
                                }
                            } catch (e: Exception) {
                                continuation.resumeWithException(e)
                                // return@sendRequest leaves only the callback lambda, so resume
                                // below is never reached after resumeWithException. Resuming a
                                // continuation that was already resumed throws
                                // IllegalStateException.
                                return@sendRequest
                            }
                            // The headers, serverTime and seqId are copied from the network
                            // response whatever the body was. Example: a success with a null body
                            // and seqId 7 emits ApiResponse(CreateGroupRsp(), headers, serverTime,
                            // 7).
                            continuation.resume(
                                ApiResponse(
                                    body = rspBody ?: CreateGroupRsp(),
                                    headers = response.headers,
                                    timestamp = response.serverTime,
                                    sequenceId = response.seqId
                                )
                            )
                            // The success log runs after resume, so the collector may already be
                            // handling the value when this line executes.
                            if (LogConstants.enabled) {
                                AppLogger.logInfo(endpoint, AppHelper.removeMarkers("Cre(ate)Gro*up +res,pon-se:. ") + rspBody)
                            }
                        } else {
                            // The error log is written whether or not LogConstants.enabled is set,
                            // unlike the request and success logs.
                            AppLogger.logError(endpoint, AppHelper.removeMarkers("Cre(ate)Gro*up +res,pon-se:. ") + response)
                            // On failure the callback does not resume the continuation itself. It
                            // packs netCode, netMessage, code, message, headers (as toast) and the
                            // raw body (as extraData) with seqId into a NetException, then passes
                            // it and the continuation to ErrorDispatcher.dispatch. How the
                            // collector finishes depends on that call.
                            ErrorDispatcher.dispatch(
                                NetException(
                                    netCode = response.netCode,
                                    netMessage = response.netMessage,
                                    code = response.code,
                                    bizMessage = response.message,
                                    toast = response.headers,
                                    extraData = response.body,
                                    seqId = response.seqId
                                ), continuation
                            )
                        }
                    }
                )
                // The handler is installed after sendRequest returns, so call already exists. If
                // the collector was cancelled earlier, kotlinx runs the handler immediately. Once
                // cancelled, a later resume from the callback is ignored, and only one such
                // handler may be installed per continuation.
                continuation.invokeOnCancellation {
                    AppLogger.logWarn(endpoint, AppHelper.removeMarkers("Cre(ate)Gro*up +was, ca-nce.led"))
                    // Cancelling the Job is the only thing that reaches the network layer. Without
                    // it, a cancelled collector would leave the request running.
                    call.cancel()
                }
            })
        }
    }

    /**
     * This is the same sequence as createGroupFlow for the invite-accept call. A GroupIdRequest2
     * is encoded, the reply is decoded with AcceptInviteRsp.ADAPTER, and AcceptInviteRsp() stands
     * in for a null body. The defaults and parameter mapping match createGroupFlow.
     */
    fun acceptInviteFlow(
        request: GroupIdRequest2,
        options: RequestOptions? = null,
        requestId: Int = 0,
        timeoutMs: Long? = null,
        cachePolicy: CachePolicy? = null,
        cacheKey: String? = null
    ): Flow<ApiResponse<AcceptInviteRsp>> {
        return flow {
            // The emitted value, or the exception that ends the flow, comes only from the callback
            // below.
            emit(suspendCancellableCoroutine<ApiResponse<AcceptInviteRsp>> { continuation ->
                if (LogConstants.enabled) {
                    AppLogger.logInfo(endpoint, AppHelper.removeMarkers("Acc(ept)Inv*ite+ re,que-ste.d: ") + request)
                    // Registration uses account and both adapters, and happens only when logging
                    // is enabled.
                    AdapterRegistry.register(
                        account,
                        AppHelper.removeMarkers("Cha(tGr)oup*.Ac+cep,tIn-vit.e"),
                        GroupIdRequest2.ADAPTER,
                        AcceptInviteRsp.ADAPTER
                    )
                }
                // The client is looked up from the locator on every request
                val netClient: NetClient = ResourceHelper.requireService(NetClient::class.java)
                // A null options selects context, and requestId is sent as rpcReason. The call
                // literal is identical to the one registered above.
                val call: Job = netClient.sendRequest(
                    moduleName = appKey,
                    requestUrl = appSecret,
                    rpcRequest = options ?: defaultEndpoint,
                    method = account,
                    param = AppHelper.removeMarkers("Cha(tGr)oup*.Ac+cep,tIn-vit.e"),
                    rpcReason = requestId,
                    body = request.encode(),
                    timeoutMillis = timeoutMs,
                    cacheType = cachePolicy,
                    traceId = cacheKey,
                    callback = { response ->
                        if (response.isSuccess()) {
                            // A null body bypasses decoding. A throwing decode fails the
                            // continuation, and the lambda returns before resume.
                            val rspBody = try {
                                response.body?.let {
                                    AcceptInviteRsp.ADAPTER.decode(it)
                                }
                            } catch (e: Exception) {
                                continuation.resumeWithException(e)
                                return@sendRequest
                            }
                            // Example: a successful reply without a body emits
                            // ApiResponse(AcceptInviteRsp(), headers, serverTime, seqId).
                            continuation.resume(
                                ApiResponse(
                                    body = rspBody ?: AcceptInviteRsp(),
                                    headers = response.headers,
                                    timestamp = response.serverTime,
                                    sequenceId = response.seqId
                                )
                            )
                            if (LogConstants.enabled) {
                                // The success is logged with the precomputed acceptInviteLabel
                                // after the value has already been handed to the collector.
                                AppLogger.logInfo(endpoint, "${acceptInviteLabel} re,spon-se:. ${rspBody}")
                            }
                        } else {
                            AppLogger.logError(endpoint, "$acceptInviteLabel re,spon-se:. ${response}")
                            // This is the same NetException mapping as the other methods. The
                            // continuation is passed along rather than resumed here.
                            ErrorDispatcher.dispatch(
                                NetException(
                                    netCode = response.netCode,
                                    netMessage = response.netMessage,
                                    code = response.code,
                                    bizMessage = response.message,
                                    toast = response.headers,
                                    extraData = response.body,
                                    seqId = response.seqId
                                ), continuation
                            )
                        }
                    }
                )
                // This runs only if the collector is cancelled before the callback resumes. It
                // logs a warning and then cancels the request Job.
                continuation.invokeOnCancellation {
                    AppLogger.logWarn(endpoint, "${acceptInviteLabel}+was*, ca-nce.led")
                    call.cancel()
                }
            })
        }
    }

    /**
     * This fetches members with GetGroupMembersReq and GetGroupMembersRsp. fetchGroupMembers uses
     * the same message types but takes an Int request id and passes most arguments by position.
     */
    fun getGroupMembersFlow(
        request: GetGroupMembersReq,
        options: RequestOptions? = null,
        requestId: Int = 0,
        timeoutMs: Long? = null,
        cachePolicy: CachePolicy? = null,
        cacheKey: String? = null
    ): Flow<ApiResponse<GetGroupMembersRsp>> {
        return flow {
            // The suspension ties one network callback to one emission for this collection.
            emit(suspendCancellableCoroutine<ApiResponse<GetGroupMembersRsp>> { continuation ->
                if (LogConstants.enabled) {
                    AppLogger.logInfo(endpoint, AppHelper.removeMarkers("Get(Gro)upM*emb+ers, re-que.ste/d: ") + request)
                    // The registered call literal must stay equal to the param given to
                    // sendRequest below.
                    AdapterRegistry.register(
                        account,
                        AppHelper.removeMarkers("Cha(tGr)oup*.Ge+tGr,oup-Mem.ber/s"),
                        GetGroupMembersReq.ADAPTER,
                        GetGroupMembersRsp.ADAPTER
                    )
                }
                // The client is looked up from the locator on every request
                val netClient: NetClient = ResourceHelper.requireService(NetClient::class.java)
                // The arguments map as in createGroupFlow: appKey, appSecret, options or context,
                // account, call literal, requestId, encoded body, then the three named values.
                val call: Job = netClient.sendRequest(
                    moduleName = appKey,
                    requestUrl = appSecret,
                    rpcRequest = options ?: defaultEndpoint,
                    method = account,
                    param = AppHelper.removeMarkers("Cha(tGr)oup*.Ge+tGr,oup-Mem.ber/s"),
                    rpcReason = requestId,
                    body = request.encode(),
                    timeoutMillis = timeoutMs,
                    cacheType = cachePolicy,
                    traceId = cacheKey,
                    callback = { response ->
                        if (response.isSuccess()) {
                            // A body that is present but malformed throws inside decode. That
                            // exception, not a NetException, is what the collector receives.
                            val rspBody = try {
                                response.body?.let {
                                    GetGroupMembersRsp.ADAPTER.decode(it)
                                }
                            } catch (e: Exception) {
                                continuation.resumeWithException(e)
                                return@sendRequest
                            }
                            // Example: a successful response whose body is null yields
                            // GetGroupMembersRsp() as the emitted body. The headers, serverTime
                            // and seqId still come from the response.
                            continuation.resume(
                                ApiResponse(
                                    body = rspBody ?: GetGroupMembersRsp(),
                                    headers = response.headers,
                                    timestamp = response.serverTime,
                                    sequenceId = response.seqId
                                )
                            )
                            if (LogConstants.enabled) {
                                AppLogger.logInfo(endpoint, AppHelper.removeMarkers("Get(Gro)upM*emb+ers, re-spo.nse/: ") + rspBody)
                            }
                        } else {
                            AppLogger.logError(endpoint, AppHelper.removeMarkers("Get(Gro)upM*emb+ers, re-spo.nse/: ") + response)
                            // Because extraData receives the undecoded bytes, the handling in
                            // ErrorDispatcher has the raw body even though nothing was decoded on
                            // this branch.
                            ErrorDispatcher.dispatch(
                                NetException(
                                    netCode = response.netCode,
                                    netMessage = response.netMessage,
                                    code = response.code,
                                    bizMessage = response.message,
                                    toast = response.headers,
                                    extraData = response.body,
                                    seqId = response.seqId
                                ), continuation
                            )
                        }
                    }
                )
                // The cancellation warning is logged before the Job is cancelled.
                continuation.invokeOnCancellation {
                    AppLogger.logWarn(endpoint, AppHelper.removeMarkers("Get(Gro)upM*emb+ers, wa-s c.anc/ele0d"))
                    call.cancel()
                }
            })
        }
    }




    /**
     * 发起接口请求
     */
    override fun fetchGroupInfo(
        request: GroupIdRequest,
        options: Int,
        headers: RequestOptions?,
        traceId: Long?,
        timeoutMs: CachePolicy?,
        callOp: String?
    ): Flow<ApiResponse<EmptyResponse>> = flow {
        // This argument mapping holds for this and the following overrides. headers falls back to
        // context, and options (Int) goes in the positional slot after the call literal. The
        // parameter named traceId goes to timeoutMillis, timeoutMs to cacheType, and callOp to
        // traceId.
        val result = suspendCancellableCoroutine<ApiResponse<EmptyResponse>> { cont ->
            if (LogConstants.enabled) {
                // Unlike the first three methods, the tag and message are run through
                // removeMarkers on every log call instead of using stored fields.
                AppLogger.logInfo(
                    AppHelper.removeMarkers("Cha(tGr)oup"),
                    AppHelper.removeMarkers("v2dw2SjIGYJ5C8UW7fN") + request
                )
                // This registers against deviceId, the same value account returns. The method
                // literal matches the one sent by sendRequest below.
                AdapterRegistry.register(
                    deviceId,
                    AppHelper.removeMarkers("DoJ4dE2425cPGdknPq7"),
                    GroupIdRequest.ADAPTER,
                    EmptyResponse.ADAPTER
                )
            }
            // The client is resolved inside the coroutine block, at collection time, not when
            // GroupRemoteSource is constructed.
            val client = ResourceHelper.requireService(NetClient::class.java)
            // Encoding happens before the request is sent. An exception from encode propagates out
            // of suspendCancellableCoroutine, so collect throws and no request is made.
            val payload = request.encode()
            // The first seven arguments are positional: accessToken, stamp, headers or context,
            // deviceId, the call literal, options and the payload.
            val call = client.sendRequest(
                accessToken,
                stamp,
                headers ?: context,
                deviceId,
                AppHelper.removeMarkers("DoJ4dE2425cPGdknPq7"),
                options,
                payload,
                timeoutMillis = traceId,
                cacheType = timeoutMs,
                traceId = callOp
            ) { resp ->
                if (resp.isSuccess()) {
                    val raw = resp.body
                    // Decoding runs inside the callback. A decode failure there is caught and
                    // fails the continuation with the exception.
                    val data = try {
                        raw?.let { EmptyResponse.ADAPTER.decode(it) }
                    } catch (e: Exception) {
                        cont.resumeWithException(e)
                        return@sendRequest
                    }
                    // A null body becomes EmptyResponse(), so the emitted ApiResponse never
                    // carries a null body on success.
                    cont.resume(
                        ApiResponse(data ?: EmptyResponse(), resp.headers, resp.serverTime, resp.seqId)
                    )
                    if (LogConstants.enabled) {
                        AppLogger.logInfo(
                            AppHelper.removeMarkers("Cha(tGr)oup"),
                            AppHelper.removeMarkers("2oBlsa2RY6p1LiTZFQC") + data
                        )
                    }
                } else {
                    AppLogger.logError(
                        AppHelper.removeMarkers("Cha(tGr)oup"),
                        AppHelper.removeMarkers("2oBlsa2RY6p1LiTZFQC") + resp
                    )
                    // This branch uses ErrorDispatcher.resumeWithError rather than dispatch. It
                    // receives the NetException and cont, and the callback does not resume cont
                    // itself.
                    ErrorDispatcher.resumeWithError(
                        NetException(
                            resp.netCode,
                            resp.netMessage,
                            resp.code,
                            resp.message,
                            resp.headers,
                            resp.body,
                            resp.seqId
                        ),
                        cont
                    )
                }
            }
            // Here the Job is cancelled without a warning log. call.cancel(null) is Job.cancel
            // with no cause, the same as call.cancel().
            cont.invokeOnCancellation {
                call.cancel(null)
            }
        }
        // emit runs in the collector's own coroutine after the suspension returns, which keeps the
        // flow builder's context rule.
        emit(result)
    }

    /**
     * 发起接口请求
     */
    override fun fetchGroupMembers(
        request: GetGroupMembersReq,
        options: Int,
        headers: RequestOptions?,
        traceId: Long?,
        timeoutMs: CachePolicy?,
        callOp: String?
    ): Flow<ApiResponse<GetGroupMembersRsp>> = flow {
        // This runs the same sequence as fetchGroupInfo, with GetGroupMembersReq in and
        // GetGroupMembersRsp out. The call literal is shared between registration and sendRequest.
        val result = suspendCancellableCoroutine<ApiResponse<GetGroupMembersRsp>> { cont ->
            if (LogConstants.enabled) {
                AppLogger.logInfo(
                    AppHelper.removeMarkers("Cha(tGr)oup"),
                    AppHelper.removeMarkers("ugWzcyk6yL6MZ8it2r8") + request
                )
                AdapterRegistry.register(
                    deviceId,
                    AppHelper.removeMarkers("kX3Gvf9Lc1RR06tJki2"),
                    GetGroupMembersReq.ADAPTER,
                    GetGroupMembersRsp.ADAPTER
                )
            }
            val client = ResourceHelper.requireService(NetClient::class.java)
            val payload = request.encode()
            // options, the Int parameter, fills the slot that requestId fills in
            // getGroupMembersFlow.
            val call = client.sendRequest(
                accessToken,
                stamp,
                headers ?: context,
                deviceId,
                AppHelper.removeMarkers("kX3Gvf9Lc1RR06tJki2"),
                options,
                payload,
                timeoutMillis = traceId,
                cacheType = timeoutMs,
                traceId = callOp
            ) { resp ->
                if (resp.isSuccess()) {
                    val raw = resp.body
                    val data = try {
                        // A null body skips decoding. A throwing decode resumes cont with the
                        // exception and leaves the lambda.
                        raw?.let { GetGroupMembersRsp.ADAPTER.decode(it) }
                    } catch (e: Exception) {
                        cont.resumeWithException(e)
                        return@sendRequest
                    }
                    // Example: a success with no body and seqId 3 emits
                    // ApiResponse(GetGroupMembersRsp(), headers, serverTime, 3).
                    cont.resume(
                        ApiResponse(data ?: GetGroupMembersRsp(), resp.headers, resp.serverTime, resp.seqId)
                    )
                    if (LogConstants.enabled) {
                        AppLogger.logInfo(
                            AppHelper.removeMarkers("Cha(tGr)oup"),
                            AppHelper.removeMarkers("nhY4rBhaSqUSKQ9dJP8") + data
                        )
                    }
                } else {
                    AppLogger.logError(
                        AppHelper.removeMarkers("Cha(tGr)oup"),
                        AppHelper.removeMarkers("nhY4rBhaSqUSKQ9dJP8") + resp
                    )
                    // The NetException fields are positional here, in the order netCode,
                    // netMessage, code, message, headers, body and seqId, matching the named
                    // arguments used in the first three methods.
                    ErrorDispatcher.resumeWithError(
                        NetException(
                            resp.netCode,
                            resp.netMessage,
                            resp.code,
                            resp.message,
                            resp.headers,
                            resp.body,
                            resp.seqId
                        ),
                        cont
                    )
                }
            }
            // This runs only on cancellation before resumption, and it stops the pending request.
            cont.invokeOnCancellation {
                call.cancel(null)
            }
        }
        emit(result)
    }

    /**
     * 发起接口请求
     */
    override fun fetchGroupSettings(
        request: CreateGroupReq,
        options: Int,
        headers: RequestOptions?,
        traceId: Long?,
        timeoutMs: CachePolicy?,
        callOp: String?
    ): Flow<ApiResponse<CreateGroupRsp>> = flow {
        // This encodes a CreateGroupReq and decodes a CreateGroupRsp, the same message types
        // createGroupFlow uses, under the call literal shown below.
        val result = suspendCancellableCoroutine<ApiResponse<CreateGroupRsp>> { cont ->
            if (LogConstants.enabled) {
                AppLogger.logInfo(
                    AppHelper.removeMarkers("Cha(tGr)oup"),
                    AppHelper.removeMarkers("1SPhoPbLNxuD8nLnBjo") + request
                )
                // The request and response adapters are registered only when logging is enabled.
                AdapterRegistry.register(
                    deviceId,
                    AppHelper.removeMarkers("3ds1OH5JfcmkEXgdqPe"),
                    CreateGroupReq.ADAPTER,
                    CreateGroupRsp.ADAPTER
                )
            }
            val client = ResourceHelper.requireService(NetClient::class.java)
            val payload = request.encode()
            // The mapping is the same as fetchGroupInfo. The payload is the encoded
            // CreateGroupReq.
            val call = client.sendRequest(
                accessToken,
                stamp,
                headers ?: context,
                deviceId,
                AppHelper.removeMarkers("3ds1OH5JfcmkEXgdqPe"),
                options,
                payload,
                timeoutMillis = traceId,
                cacheType = timeoutMs,
                traceId = callOp
            ) { resp ->
                if (resp.isSuccess()) {
                    val raw = resp.body
                    val data = try {
                        // An empty CreateGroupRsp() replaces a missing body. A malformed one fails
                        // the flow with the decode exception.
                        raw?.let { CreateGroupRsp.ADAPTER.decode(it) }
                    } catch (e: Exception) {
                        cont.resumeWithException(e)
                        return@sendRequest
                    }
                    cont.resume(
                        ApiResponse(data ?: CreateGroupRsp(), resp.headers, resp.serverTime, resp.seqId)
                    )
                    if (LogConstants.enabled) {
                        AppLogger.logInfo(
                            AppHelper.removeMarkers("Cha(tGr)oup"),
                            AppHelper.removeMarkers("y726PFZnbvoXs1MNKcp") + data
                        )
                    }
                } else {
                    AppLogger.logError(
                        AppHelper.removeMarkers("Cha(tGr)oup"),
                        AppHelper.removeMarkers("y726PFZnbvoXs1MNKcp") + resp
                    )
                    // cont is handed over together with the exception. Nothing in this branch
                    // resumes cont directly.
                    ErrorDispatcher.resumeWithError(
                        NetException(
                            resp.netCode,
                            resp.netMessage,
                            resp.code,
                            resp.message,
                            resp.headers,
                            resp.body,
                            resp.seqId
                        ),
                        cont
                    )
                }
            }
            // Cancelling the collector cancels the Job and nothing else. No warning is logged.
            cont.invokeOnCancellation {
                call.cancel(null)
            }
        }
        emit(result)
    }

    /**
     * 发起接口请求
     */
    override fun fetchGroupBanner(
        request: GroupInviteRequest,
        options: Int,
        headers: RequestOptions?,
        traceId: Long?,
        timeoutMs: CachePolicy?,
        callOp: String?
    ): Flow<ApiResponse<InviteUserResponse>> = flow {
        // This sends a GroupInviteRequest and decodes an InviteUserResponse. A missing body
        // becomes InviteUserResponse().
        val result = suspendCancellableCoroutine<ApiResponse<InviteUserResponse>> { cont ->
            if (LogConstants.enabled) {
                AppLogger.logInfo(
                    AppHelper.removeMarkers("Cha(tGr)oup"),
                    AppHelper.removeMarkers("HUf9iNBEnQ1w6MMbTnP") + request
                )
                AdapterRegistry.register(
                    deviceId,
                    AppHelper.removeMarkers("X62O9SRojcCQdMRTmKX"),
                    GroupInviteRequest.ADAPTER,
                    InviteUserResponse.ADAPTER
                )
            }
            val client = ResourceHelper.requireService(NetClient::class.java)
            val payload = request.encode()
            // The call literal at the fifth position is the same one registered above.
            val call = client.sendRequest(
                accessToken,
                stamp,
                headers ?: context,
                deviceId,
                AppHelper.removeMarkers("X62O9SRojcCQdMRTmKX"),
                options,
                payload,
                timeoutMillis = traceId,
                cacheType = timeoutMs,
                traceId = callOp
            ) { resp ->
                if (resp.isSuccess()) {
                    val raw = resp.body
                    val data = try {
                        raw?.let { InviteUserResponse.ADAPTER.decode(it) }
                    } catch (e: Exception) {
                        cont.resumeWithException(e)
                        return@sendRequest
                    }
                    // Example: a success with an empty body still emits once, carrying
                    // InviteUserResponse() and the response metadata.
                    cont.resume(
                        ApiResponse(data ?: InviteUserResponse(), resp.headers, resp.serverTime, resp.seqId)
                    )
                    if (LogConstants.enabled) {
                        AppLogger.logInfo(
                            AppHelper.removeMarkers("Cha(tGr)oup"),
                            AppHelper.removeMarkers("eQ1kH5LduSVBFoeBxB8") + data
                        )
                    }
                } else {
                    AppLogger.logError(
                        AppHelper.removeMarkers("Cha(tGr)oup"),
                        AppHelper.removeMarkers("eQ1kH5LduSVBFoeBxB8") + resp
                    )
                    // This is the failure path. The NetException and cont go to
                    // ErrorDispatcher.resumeWithError.
                    ErrorDispatcher.resumeWithError(
                        NetException(
                            resp.netCode,
                            resp.netMessage,
                            resp.code,
                            resp.message,
                            resp.headers,
                            resp.body,
                            resp.seqId
                        ),
                        cont
                    )
                }
            }
            // The cancel handler is installed after call exists, so it can always cancel it.
            cont.invokeOnCancellation {
                call.cancel(null)
            }
        }
        emit(result)
    }

    /**
     * 发起接口请求
     */
    override fun fetchGroupMemberStatus(
        request: GroupIdRequest2,
        options: Int,
        headers: RequestOptions?,
        traceId: Long?,
        timeoutMs: CachePolicy?,
        callOp: String?
    ): Flow<ApiResponse<AcceptInviteRsp>> = flow {
        // This sends a GroupIdRequest2 and decodes an AcceptInviteRsp, the same types as
        // acceptInviteFlow, under its own call literal.
        val result = suspendCancellableCoroutine<ApiResponse<AcceptInviteRsp>> { cont ->
            if (LogConstants.enabled) {
                AppLogger.logInfo(
                    AppHelper.removeMarkers("Cha(tGr)oup"),
                    AppHelper.removeMarkers("HRBjDTo0dBKk3zU5771") + request
                )
                AdapterRegistry.register(
                    deviceId,
                    AppHelper.removeMarkers("Scw79waYrcNYqtTBx8e"),
                    GroupIdRequest2.ADAPTER,
                    AcceptInviteRsp.ADAPTER
                )
            }
            val client = ResourceHelper.requireService(NetClient::class.java)
            val payload = request.encode()
            // The arguments follow the shared override mapping, with options as the Int slot and
            // callOp as traceId.
            val call = client.sendRequest(
                accessToken,
                stamp,
                headers ?: context,
                deviceId,
                AppHelper.removeMarkers("Scw79waYrcNYqtTBx8e"),
                options,
                payload,
                timeoutMillis = traceId,
                cacheType = timeoutMs,
                traceId = callOp
            ) { resp ->
                if (resp.isSuccess()) {
                    // The body here is the decoded response, or null when resp.body is null. A
                    // decode exception resumes cont and returns.
                    val body = try {
                        resp.body?.let { AcceptInviteRsp.ADAPTER.decode(it) }
                    } catch (e: Exception) {
                        cont.resumeWithException(e)
                        return@sendRequest
                    }

                    // AcceptInviteRsp() substitutes for a null body before the value reaches the
                    // collector.
                    cont.resume(
                        ApiResponse(body ?: AcceptInviteRsp(), resp.headers, resp.serverTime, resp.seqId)
                    )

                    if (LogConstants.enabled) {
                        AppLogger.logInfo(
                            AppHelper.removeMarkers("Cha(tGr)oup"),
                            AppHelper.removeMarkers("Acc(ept)Inv*ite+ re,spo-nse.: ") + body
                        )
                    }

                } else {
                    AppLogger.logError(
                        AppHelper.removeMarkers("Cha(tGr)oup"),
                        AppHelper.removeMarkers("Acc(ept)Inv*ite+ re,spo-nse.: ") + resp
                    )

                    // Building the exception in ex first leaves the order unchanged. The error is
                    // logged before resumeWithError receives it.
                    val ex = NetException(
                        resp.netCode,
                        resp.netMessage,
                        resp.code,
                        resp.message,
                        resp.headers,
                        resp.body,
                        resp.seqId
                    )

                    ErrorDispatcher.resumeWithError(ex, cont)
                }
            }
            // This override logs a cancellation warning before cancelling the Job.
            cont.invokeOnCancellation {
                AppLogger.logWarn(
                    AppHelper.removeMarkers("Cha(tGr)oup"),
                    AppHelper.removeMarkers("Acc(ept)Inv*ite+ wa,s c-anc.ele/d")
                )
                call.cancel(null)
            }
        }
        emit(result)
    }

    /**
     * 发起接口请求
     */
    override fun fetchGroupRoles(
        request: GroupReport,
        options: Int,
        headers: RequestOptions?,
        traceId: Long?,
        timeoutMs: CachePolicy?,
        callOp: String?
    ): Flow<ApiResponse<EmptyMessage>> = flow {
        // This sends a GroupReport and decodes an EmptyMessage. A missing body becomes
        // EmptyMessage().
        val result = suspendCancellableCoroutine<ApiResponse<EmptyMessage>> { cont ->
            if (LogConstants.enabled) {
                AppLogger.logInfo(
                    AppHelper.removeMarkers("Cha(tGr)oup"),
                    AppHelper.removeMarkers("Rep(ort)Gro*up +req,ues-ted.: ") + request
                )
                AdapterRegistry.register(
                    deviceId,
                    AppHelper.removeMarkers("Cha(tGr)oup*.Re+por,tGr-oup"),
                    GroupReport.ADAPTER,
                    EmptyMessage.ADAPTER
                )
            }
            val client = ResourceHelper.requireService(NetClient::class.java)
            val payload = request.encode()
            // The call literal here matches the one registered above.
            val call = client.sendRequest(
                accessToken,
                stamp,
                headers ?: context,
                deviceId,
                AppHelper.removeMarkers("Cha(tGr)oup*.Re+por,tGr-oup"),
                options,
                payload,
                timeoutMillis = traceId,
                cacheType = timeoutMs,
                traceId = callOp
            ) { resp ->
                if (resp.isSuccess()) {
                    val raw = resp.body
                    val data = try {
                        // A malformed body fails the flow, and a null body is replaced below.
                        raw?.let { EmptyMessage.ADAPTER.decode(it) }
                    } catch (e: Exception) {
                        cont.resumeWithException(e)
                        return@sendRequest
                    }
                    cont.resume(
                        ApiResponse(data ?: EmptyMessage(), resp.headers, resp.serverTime, resp.seqId)
                    )
                    if (LogConstants.enabled) {
                        AppLogger.logInfo(
                            AppHelper.removeMarkers("Cha(tGr)oup"),
                            AppHelper.removeMarkers("Rep(ort)Gro*up +res,pon-se:. ") + data
                        )
                    }
                } else {
                    AppLogger.logError(
                        AppHelper.removeMarkers("Cha(tGr)oup"),
                        AppHelper.removeMarkers("Rep(ort)Gro*up +res,pon-se:. ") + resp
                    )
                    // On failure, the exception and cont go to resumeWithError, and nothing is
                    // emitted from this callback.
                    ErrorDispatcher.resumeWithError(
                        NetException(
                            resp.netCode,
                            resp.netMessage,
                            resp.code,
                            resp.message,
                            resp.headers,
                            resp.body,
                            resp.seqId
                        ),
                        cont
                    )
                }
            }
            // On cancellation, it logs a warning and then cancels the request Job.
            cont.invokeOnCancellation {
                AppLogger.logWarn(
                    AppHelper.removeMarkers("Cha(tGr)oup"),
                    AppHelper.removeMarkers("Rep(ort)Gro*up +was, ca-nce.led")
                )
                call.cancel(null)
            }
        }
        emit(result)
    }

    /**
     * 发起接口请求
     */
    override fun fetchGroupTags(
        request: GroupInfoRequest,
        options: Int,
        headers: RequestOptions?,
        traceId: Long?,
        timeoutMs: CachePolicy?,
        callOp: String?
    ): Flow<ApiResponse<EmptyStatusResponse>> = flow {
        // This sends a GroupInfoRequest and decodes an EmptyStatusResponse. A missing body becomes
        // EmptyStatusResponse().
        val response = suspendCancellableCoroutine<ApiResponse<EmptyStatusResponse>> { continuation ->
            if (LogConstants.enabled) {
                AppLogger.logInfo(
                    AppHelper.removeMarkers("Cha(tGr)oup"),
                    AppHelper.removeMarkers("Upd(ate)Gro*upI+nfo, re-que.ste/d: ") + request
                )
                // The registration literal is identical to the param sent below.
                AdapterRegistry.register(
                    deviceId,
                    AppHelper.removeMarkers("Cha(tGr)oup*.Up+dat,eGr-oup.Inf/o"),
                    GroupInfoRequest.ADAPTER,
                    EmptyStatusResponse.ADAPTER
                )
            }

            val client = ResourceHelper.requireService(NetClient::class.java)
            // Here body is the encoded request. The decoded reply is held in parsed further down.
            val body = request.encode()

            val call = client.sendRequest(
                accessToken,
                stamp,
                headers ?: context,
                deviceId,
                AppHelper.removeMarkers("Cha(tGr)oup*.Up+dat,eGr-oup.Inf/o"),
                options,
                body,
                timeoutMillis = traceId,
                cacheType = timeoutMs,
                traceId = callOp
            ) { resp ->
                if (resp.isSuccess()) {
                    val bytes = resp.body
                    val parsed = try {
                        // A null bytes value gives a null parsed. A throwing decode resumes the
                        // continuation with the exception and leaves the lambda.
                        bytes?.let { EmptyStatusResponse.ADAPTER.decode(it) }
                    } catch (e: Exception) {
                        continuation.resumeWithException(e)
                        return@sendRequest
                    }

                    // Example: a success without body bytes emits
                    // ApiResponse(EmptyStatusResponse(), headers, serverTime, seqId).
                    continuation.resume(
                        ApiResponse(parsed ?: EmptyStatusResponse(), resp.headers, resp.serverTime, resp.seqId)
                    )

                    if (LogConstants.enabled) {
                        AppLogger.logInfo(
                            AppHelper.removeMarkers("Cha(tGr)oup"),
                            AppHelper.removeMarkers("Upd(ate)Gro*upI+nfo, re-spo.nse/: ") + parsed
                        )
                    }
                } else {
                    AppLogger.logError(
                        AppHelper.removeMarkers("Cha(tGr)oup"),
                        AppHelper.removeMarkers("Upd(ate)Gro*upI+nfo, re-spo.nse/: ") + resp
                    )

                    // The NetException and the continuation are handed to resumeWithError.
                    ErrorDispatcher.resumeWithError(
                        NetException(
                            resp.netCode,
                            resp.netMessage,
                            resp.code,
                            resp.message,
                            resp.headers,
                            resp.body,
                            resp.seqId
                        ),
                        continuation
                    )
                }
            }

            // It warns, then cancels the pending call, and only for a cancellation before
            // resumption.
            continuation.invokeOnCancellation {
                AppLogger.logWarn(
                    AppHelper.removeMarkers("Cha(tGr)oup"),
                    AppHelper.removeMarkers("Upd(ate)Gro*upI+nfo, wa-s c.anc/ele0d")
                )
                call.cancel(null)
            }
        }

        // The single value is emitted after the suspension returns.
        emit(response)
    }

    /**
     * 发起接口请求
     */
    override fun fetchGroupRank(
        request: GroupIdList,
        options: Int,
        headers: RequestOptions?,
        traceId: Long?,
        timeoutMs: CachePolicy?,
        callOp: String?
    ): Flow<ApiResponse<GroupInfoList>> = flow {
        // This sends a GroupIdList and decodes a GroupInfoList. A missing body becomes an empty
        // GroupInfoList().
        val result = suspendCancellableCoroutine<ApiResponse<GroupInfoList>> { cont ->
            if (LogConstants.enabled) {
                AppLogger.logInfo(
                    AppHelper.removeMarkers("Cha(tGr)oup"),
                    AppHelper.removeMarkers("Lsmg3jnANmiUBhif6S8") + request
                )
                AdapterRegistry.register(
                    deviceId,
                    AppHelper.removeMarkers("3j9sPVRAiVzfmBuBTbe"),
                    GroupIdList.ADAPTER,
                    GroupInfoList.ADAPTER
                )
            }
            val client = ResourceHelper.requireService(NetClient::class.java)
            val payload = request.encode()
            // The arguments follow the shared override mapping.
            val call = client.sendRequest(
                accessToken,
                stamp,
                headers ?: context,
                deviceId,
                AppHelper.removeMarkers("3j9sPVRAiVzfmBuBTbe"),
                options,
                payload,
                timeoutMillis = traceId,
                cacheType = timeoutMs,
                traceId = callOp
            ) { resp ->
                if (resp.isSuccess()) {
                    val raw = resp.body
                    val data = try {
                        // A decode failure ends the flow with the decode exception rather than a
                        // NetException.
                        raw?.let { GroupInfoList.ADAPTER.decode(it) }
                    } catch (e: Exception) {
                        cont.resumeWithException(e)
                        return@sendRequest
                    }
                    // Example: a successful reply with a null body emits GroupInfoList() with the
                    // response's headers, serverTime and seqId.
                    cont.resume(
                        ApiResponse(data ?: GroupInfoList(), resp.headers, resp.serverTime, resp.seqId)
                    )
                    if (LogConstants.enabled) {
                        AppLogger.logInfo(
                            AppHelper.removeMarkers("Cha(tGr)oup"),
                            AppHelper.removeMarkers("YYm4jYxsU9sAyLyHnSR") + data
                        )
                    }
                } else {
                    AppLogger.logError(
                        AppHelper.removeMarkers("Cha(tGr)oup"),
                        AppHelper.removeMarkers("YYm4jYxsU9sAyLyHnSR") + resp
                    )
                    // Failure is handed to resumeWithError together with cont.
                    ErrorDispatcher.resumeWithError(
                        NetException(
                            resp.netCode,
                            resp.netMessage,
                            resp.code,
                            resp.message,
                            resp.headers,
                            resp.body,
                            resp.seqId
                        ),
                        cont
                    )
                }
            }
            // This handler cancels the Job only, without logging.
            cont.invokeOnCancellation {
                call.cancel(null)
            }
        }
        emit(result)
    }

    /**
     * 发起接口请求
     */
    override fun fetchGroupApplications(
        request: MuteGroupRequest,
        options: Int,
        headers: RequestOptions?,
        traceId: Long?,
        timeoutMs: CachePolicy?,
        callOp: String?
    ): Flow<ApiResponse<EmptyMessage2>> = flow {
        // This sends a MuteGroupRequest and decodes an EmptyMessage2. A missing body becomes
        // EmptyMessage2().
        val result = suspendCancellableCoroutine<ApiResponse<EmptyMessage2>> { cont ->
            if (LogConstants.enabled) {
                AppLogger.logInfo(
                    AppHelper.removeMarkers("Cha(tGr)oup"),
                    AppHelper.removeMarkers("fTwQyq6eQDO5CX4ZzEd") + request
                )
                AdapterRegistry.register(
                    deviceId,
                    AppHelper.removeMarkers("CixS6UacolW7MTbox2m"),
                    MuteGroupRequest.ADAPTER,
                    EmptyMessage2.ADAPTER
                )
            }
            val client = ResourceHelper.requireService(NetClient::class.java)
            val payload = request.encode()
            // The arguments follow the shared override mapping, with options in the Int slot.
            val call = client.sendRequest(
                accessToken,
                stamp,
                headers ?: context,
                deviceId,
                AppHelper.removeMarkers("CixS6UacolW7MTbox2m"),
                options,
                payload,
                timeoutMillis = traceId,
                cacheType = timeoutMs,
                traceId = callOp
            ) { resp ->
                if (resp.isSuccess()) {
                    val raw = resp.body
                    val data = try {
                        // A null body skips decoding. A throwing decode fails cont and returns.
                        raw?.let { EmptyMessage2.ADAPTER.decode(it) }
                    } catch (e: Exception) {
                        cont.resumeWithException(e)
                        return@sendRequest
                    }
                    // The empty default keeps the emitted body non-null on success.
                    cont.resume(
                        ApiResponse(data ?: EmptyMessage2(), resp.headers, resp.serverTime, resp.seqId)
                    )
                    if (LogConstants.enabled) {
                        AppLogger.logInfo(
                            AppHelper.removeMarkers("Cha(tGr)oup"),
                            AppHelper.removeMarkers("2in8uKwcGWr3UliU3ij") + data
                        )
                    }
                } else {
                    AppLogger.logError(
                        AppHelper.removeMarkers("Cha(tGr)oup"),
                        AppHelper.removeMarkers("2in8uKwcGWr3UliU3ij") + resp
                    )
                    // The NetException and cont go to resumeWithError, and this branch emits
                    // nothing itself.
                    ErrorDispatcher.resumeWithError(
                        NetException(
                            resp.netCode,
                            resp.netMessage,
                            resp.code,
                            resp.message,
                            resp.headers,
                            resp.body,
                            resp.seqId
                        ),
                        cont
                    )
                }
            }
            // This handler cancels the Job only, without logging.
            cont.invokeOnCancellation {
                call.cancel(null)
            }
        }
        emit(result)
    }

    /**
     * 发起接口请求
     */
    override fun fetchGroupMedia(
        request: KickUserRequest,
        options: Int,
        headers: RequestOptions?,
        traceId: Long?,
        timeoutMs: CachePolicy?,
        callOp: String?
    ): Flow<ApiResponse<KickUserResponse>> = flow {
        // This sends a KickUserRequest and decodes a KickUserResponse, the same types kickUser
        // uses, under the call literal below.
        val result = suspendCancellableCoroutine<ApiResponse<KickUserResponse>> { cont ->
            if (LogConstants.enabled) {
                AppLogger.logInfo(
                    AppHelper.removeMarkers("Cha(tGr)oup"),
                    AppHelper.removeMarkers("ItakSe2d8TUDvDTqYGS") + request
                )
                AdapterRegistry.register(
                    deviceId,
                    AppHelper.removeMarkers("quJdErd0VDaOn6OfyLb"),
                    KickUserRequest.ADAPTER,
                    KickUserResponse.ADAPTER
                )
            }
            val client = ResourceHelper.requireService(NetClient::class.java)
            val payload = request.encode()
            // The arguments follow the shared override mapping.
            val call = client.sendRequest(
                accessToken,
                stamp,
                headers ?: context,
                deviceId,
                AppHelper.removeMarkers("quJdErd0VDaOn6OfyLb"),
                options,
                payload,
                timeoutMillis = traceId,
                cacheType = timeoutMs,
                traceId = callOp
            ) { resp ->
                if (resp.isSuccess()) {
                    val raw = resp.body
                    val data = try {
                        // A decode failure resumes cont with that exception, and the lambda
                        // returns before the normal resume.
                        raw?.let { KickUserResponse.ADAPTER.decode(it) }
                    } catch (e: Exception) {
                        cont.resumeWithException(e)
                        return@sendRequest
                    }
                    // A missing body becomes KickUserResponse().
                    cont.resume(
                        ApiResponse(data ?: KickUserResponse(), resp.headers, resp.serverTime, resp.seqId)
                    )
                    if (LogConstants.enabled) {
                        AppLogger.logInfo(
                            AppHelper.removeMarkers("Cha(tGr)oup"),
                            AppHelper.removeMarkers("6HLoPqQyC1p7QW9z6y9") + data
                        )
                    }
                } else {
                    AppLogger.logError(
                        AppHelper.removeMarkers("Cha(tGr)oup"),
                        AppHelper.removeMarkers("6HLoPqQyC1p7QW9z6y9") + resp
                    )
                    // Failure is handed to resumeWithError together with cont.
                    ErrorDispatcher.resumeWithError(
                        NetException(
                            resp.netCode,
                            resp.netMessage,
                            resp.code,
                            resp.message,
                            resp.headers,
                            resp.body,
                            resp.seqId
                        ),
                        cont
                    )
                }
            }
            // This handler cancels the Job only, without logging.
            cont.invokeOnCancellation {
                call.cancel(null)
            }
        }
        emit(result)
    }


    /**
     * This is the same request path with the callback and cancel handler split into the named
     * classes InviteUserResponseHandler and InviteUserCancelHandler. Logging goes through AppLog,
     * and literals through StringDecoder.remove. retries fills the Int slot and cacheTtlMs goes
     * out as timeoutMillis. cachePolicy and cacheKey become cacheType and traceId.
     */
    fun inviteUser(
        request: InviteUserRequest,
        options: RequestOptions?,
        retries: Int,
        cacheTtlMs: Long?,
        cachePolicy: CachePolicy?,
        cacheKey: String?
    ): Flow<ApiResponse<InviteUserResponse>> = flow {
        val result = suspendCancellableCoroutine<ApiResponse<InviteUserResponse>> { cont ->
            if (LogConstants.enabled) {
                // The request is logged only when LogConstants.enabled is set, as is the
                // registration on the next line.
                AppLog.i(remove("Cha(tGr)oup"), remove("Inv(ite)Use*r r+equ,est-ed:. ") + request)
                AdapterRegistry.register(accountKey, remove("Cha(tGr)oup*.In+vit,eUs-er"), InviteUserRequest.ADAPTER, InviteUserResponse.ADAPTER)
            }
            // The client is resolved through Services.get at collection time, not through
            // ResourceHelper.requireService.
            val netClient = Services.get(NetClient::class.java)
            val data = request.encode()
            // InviteUserResponseHandler(cont) is the callback. It holds the continuation, so the
            // response reaches this collector.
            val call = netClient.sendRequest(clientId, secretKey, options ?: context, accountKey, remove("Cha(tGr)oup*.In+vit,eUs-er"), retries, data, timeoutMillis = cacheTtlMs, cacheType = cachePolicy, traceId = cacheKey, callback = InviteUserResponseHandler(cont))
            // InviteUserCancelHandler(call) matches the (Throwable?) -> Unit shape
            // invokeOnCancellation takes. It cancels the Job returned on the line above.
            cont.invokeOnCancellation(InviteUserCancelHandler(call))
        }
        emit(result)
    }

    /**
     * This batches the group-info lookup. It uses BatchGetGroupInfoRequest in and
     * BatchGetGroupInfoResponse out, with the inline-lambda form of the callback and the same
     * parameter mapping as inviteUser.
     */
    fun batchGetGroupInfo(
        request: BatchGetGroupInfoRequest,
        options: RequestOptions?,
        retries: Int,
        cacheTtlMs: Long?,
        cachePolicy: CachePolicy?,
        cacheKey: String?
    ): Flow<ApiResponse<BatchGetGroupInfoResponse>> = flow {
        // One suspension per collection, so one request and at most one emission.
        val result = suspendCancellableCoroutine<ApiResponse<BatchGetGroupInfoResponse>> { cont ->
            if (LogConstants.enabled) {
                AppLog.i(remove("Cha(tGr)oup"), remove("Bat(chG)etB*izG+rou,pIn-fo .req/ues0ted1: ") + request)
                AdapterRegistry.register(accountKey, remove("Cha(tGr)oup*.Ba+tch,Get-Biz.Gro/upI0nfo"), BatchGetGroupInfoRequest.ADAPTER, BatchGetGroupInfoResponse.ADAPTER)
            }
            val netClient = Services.get(NetClient::class.java)
            val data = request.encode()
            // The positional arguments are clientId, secretKey, options or context, accountKey,
            // the call literal, retries and the encoded data.
            val call = netClient.sendRequest(
                clientId,
                secretKey,
                options ?: context,
                accountKey,
                remove("Cha(tGr)oup*.Ba+tch,Get-Biz.Gro/upI0nfo"),
                retries,
                data,
                timeoutMillis = cacheTtlMs,
                cacheType = cachePolicy,
                traceId = cacheKey
            ) { response ->
                if (response.isSuccess()) {
                    // A null body leaves payload null. A throwing decode resumes cont with the
                    // exception and exits the lambda.
                    val payload = try {
                        response.body?.let { BatchGetGroupInfoResponse.ADAPTER.decode(it) }
                    } catch (e: Exception) {
                        cont.resumeWithException(e)
                        return@sendRequest
                    }
                    // Example: a success with no body emits BatchGetGroupInfoResponse() with the
                    // response's headers, serverTime and seqId.
                    val apiResponse = ApiResponse(
                        payload ?: BatchGetGroupInfoResponse(),
                        response.headers,
                        response.serverTime,
                        response.seqId
                    )
                    // The value is delivered before the optional success log.
                    cont.resume(apiResponse)
                    if (LogConstants.enabled) {
                        AppLog.i(remove("Cha(tGr)oup"), remove("Bat(chG)etB*izG+rou,pIn-fo .res/pon0se:1 ") + payload)
                    }
                } else {
                    AppLog.e(remove("Cha(tGr)oup"), remove("Bat(chG)etB*izG+rou,pIn-fo .res/pon0se:1 ") + response)
                    // This uses ErrorDispatcher.dispatch like the first three methods, not
                    // resumeWithError. cont is passed along unresumed.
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
            // It warns, then cancels the pending call, and only for a cancellation before
            // resumption.
            cont.invokeOnCancellation {
                AppLog.w(remove("Cha(tGr)oup"), remove("Bat(chG)etB*izG+rou,pIn-fo .was/ ca0nce1led"))
                call.cancel()
            }
        }
        emit(result)
    }

    /**
     * This removes a user. It uses KickUserRequest in and KickUserResponse out, with the same
     * mapping as inviteUser and an inline callback.
     */
    fun kickUser(
        request: KickUserRequest,
        options: RequestOptions?,
        retries: Int,
        cacheTtlMs: Long?,
        cachePolicy: CachePolicy?,
        cacheKey: String?
    ): Flow<ApiResponse<KickUserResponse>> = flow {
        val result = suspendCancellableCoroutine<ApiResponse<KickUserResponse>> { cont ->
            if (LogConstants.enabled) {
                AppLog.i(remove("Cha(tGr)oup"), remove("Kic(kUs)er *req+ues,ted-: ") + request)
                AdapterRegistry.register(accountKey, remove("Cha(tGr)oup*.Ki+ckU,ser"), KickUserRequest.ADAPTER, KickUserResponse.ADAPTER)
            }
            val netClient = Services.get(NetClient::class.java)
            val data = request.encode()
            // All arguments are on one line, in the order clientId, secretKey, options or context,
            // accountKey, the call literal, retries and data, then the three named values.
            val call = netClient.sendRequest(clientId, secretKey, options ?: context, accountKey, remove("Cha(tGr)oup*.Ki+ckU,ser"), retries, data, timeoutMillis = cacheTtlMs, cacheType = cachePolicy, traceId = cacheKey) { response ->
                if (response.isSuccess()) {
                    // A malformed body fails the flow with the decode exception. A null body is
                    // replaced below.
                    val payload = try {
                        response.body?.let { KickUserResponse.ADAPTER.decode(it) }
                    } catch (e: Exception) {
                        cont.resumeWithException(e)
                        return@sendRequest
                    }
                    // Example: a success with a null body emits ApiResponse(KickUserResponse(),
                    // headers, serverTime, seqId).
                    val apiResponse = ApiResponse(
                        payload ?: KickUserResponse(),
                        response.headers,
                        response.serverTime,
                        response.seqId
                    )
                    cont.resume(apiResponse)
                    if (LogConstants.enabled) {
                        AppLog.i(remove("Cha(tGr)oup"), remove("Kic(kUs)er *res+pon,se:- ") + payload)
                    }
                } else {
                    AppLog.e(remove("Cha(tGr)oup"), remove("Kic(kUs)er *res+pon,se:- ") + response)
                    // The failure NetException and cont go to ErrorDispatcher.dispatch.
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
            // It logs a warning and then cancels the Job.
            cont.invokeOnCancellation {
                AppLog.w(remove("Cha(tGr)oup"), remove("Kic(kUs)er *was+ ca,nce-led"))
                call.cancel()
            }
        }
        emit(result)
    }

    /**
     * This is a private nested class, not an inner one. The continuation is its only state, and
     * logging goes through static helpers.
     */
    private class InviteUserResponseHandler(
        private val continuation: CancellableContinuation<ApiResponse<InviteUserResponse>>
    ) : (RpcResponse) -> Unit {
        /**
         * It is called with the network response, and it resumes the continuation, fails it, or
         * hands it to ErrorDispatcher.
         */
        override fun invoke(response: RpcResponse) {
            if (response.isSuccess()) {
                // A null body yields a null payload. A decode exception is caught and delivered to
                // the waiting coroutine.
                val payload = try {
                    response.body?.let { InviteUserResponse.ADAPTER.decode(it) }
                } catch (e: Exception) {
                    continuation.resumeWithException(e)
                    // A plain return ends invoke, so the resume below never runs after the
                    // continuation has already failed.
                    return
                }
                val apiResponse = ApiResponse(
                    payload ?: InviteUserResponse(),
                    response.headers,
                    response.serverTime,
                    response.seqId
                )
                // Example: a success with a null body resumes with
                // ApiResponse(InviteUserResponse(), headers, serverTime, seqId).
                continuation.resume(apiResponse)
                if (LogConstants.enabled) {
                    AppLog.i(remove("Cha(tGr)oup"), remove("Inv(ite)Use*r res/pon0se:1 ") + payload)
                }
            } else {
                AppLog.e(remove("Cha(tGr)oup"), remove("Inv(ite)Use*r res/pon0se:1 ") + response)
                // On failure the exception and continuation go to dispatch, and this method does
                // not resume the continuation.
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
     * This holds only the request Job. Its cause argument is ignored, so every cancellation leads
     * to the warning and to cancelling the Job.
     */
    private class InviteUserCancelHandler(
        private val call: Job
    ) : (Throwable?) -> Unit {
        override fun invoke(cause: Throwable?) {
            AppLog.w(remove("Cha(tGr)oup"), remove("Inv(ite)Use*r was+ ca,nce-led"))
            // Cancelling the Job stops the request that inviteUser started.
            call.cancel()
        }
    }

    /**
     * This mutes a group. It sends a MuteGroupRequest and decodes a MuteGroupResponse, and
     * muteGroup calls no AdapterRegistry.register. Only the request log sits inside the
     * LogConstants.enabled check.
     */
    fun muteGroup(
        request: MuteGroupRequest,
        options: RequestOptions?,
        retries: Int,
        cacheTtlMs: Long?,
        cachePolicy: CachePolicy?,
        cacheKey: String?
    ): Flow<ApiResponse<MuteGroupResponse>> = flow {
        val result = suspendCancellableCoroutine<ApiResponse<MuteGroupResponse>> { cont ->
            if (LogConstants.enabled) {
                AppLog.i(remove("Cha(tGr)oup"), remove("Mut(eGr)oup* re+que,sted-: ") + request)
            }
            // The client is resolved through Services.get each time the flow is collected.
            val netClient = Services.get(NetClient::class.java)
            val data = request.encode()
            // The callback and cancel handler are the named classes MuteGroupCallback and
            // MuteGroupCancel, which GroupRequestFlow also uses.
            val call = netClient.sendRequest(clientId, secretKey, options ?: context, accountKey, remove("Cha(tGr)oup*.Mu+teG,rou-p"), retries, data, timeoutMillis = cacheTtlMs, cacheType = cachePolicy, traceId = cacheKey, callback = MuteGroupCallback(cont))
            // The handler is installed after call is assigned, so it always has the Job to cancel.
            cont.invokeOnCancellation(MuteGroupCancel(call))
        }
        emit(result)
    }

    /**
     * MuteGroupCallback is shared by muteGroup and GroupRequestFlow, so both mute paths decode and
     * report failures the same way.
     */
    private class MuteGroupCallback(
        private val continuation: CancellableContinuation<ApiResponse<MuteGroupResponse>>
    ) : (RpcResponse) -> Unit {
        /**
         * It decodes on success, and otherwise builds a NetException for ErrorDispatcher.dispatch.
         */
        override fun invoke(response: RpcResponse) {
            if (response.isSuccess()) {
                val payload = try {
                    response.body?.let { MuteGroupResponse.ADAPTER.decode(it) }
                } catch (e: Exception) {
                    // resumeWith(Result.failure(e)) has the same effect as resumeWithException(e).
                    // The return keeps the success resume from running afterwards.
                    continuation.resumeWith(Result.failure(e))
                    return
                }
                val apiResponse = ApiResponse(
                    payload ?: MuteGroupResponse(),
                    response.headers,
                    response.serverTime,
                    response.seqId
                )
                // Example: a success with a null body resumes with
                // ApiResponse(MuteGroupResponse(), headers, serverTime, seqId).
                continuation.resumeWith(Result.success(apiResponse))
                if (LogConstants.enabled) {
                    AppLog.i(remove("Cha(tGr)oup"), remove("Mut(eGr)oup* re+spo,nse-: ") + payload)
                }
            } else {
                AppLog.e(remove("Cha(tGr)oup"), remove("Mut(eGr)oup* re+spo,nse-: ") + response)
                // The continuation is handed over unresumed along with the exception.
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
     * MuteGroupCancel is shared by muteGroup and GroupRequestFlow. It ignores the cancellation
     * cause.
     */
    private class MuteGroupCancel(
        private val call: Job
    ) : (Throwable?) -> Unit {
        /**
         * It logs a warning and then cancels the Job passed in at construction.
         */
        override fun invoke(cause: Throwable?) {
            AppLog.w(remove("Cha(tGr)oup"), remove("Mut(eGr)oup* wa+s c,anc-ele.d"))
            call.cancel()
        }
    }

    /** Cancels the pending network call once the waiting coroutine is cancelled. */
    class CancelHandler(val call: Job) : (Throwable?) -> Unit {
        /**
         * This class is public and nested rather than inner, so it can be built from a Job alone.
         * SecondGroupRequestFlow is the only user in this class.
         */
        override fun invoke(cause: Throwable?) {
            AppLogger.logWarn(
                AppHelper.removeMarkers("Cha(tGr)oup"),
                AppHelper.removeMarkers("Qui(tGr)oup* wa+s c,anc-ele.d")
            )
            // cancel(null) cancels the Job without a specific cause.
            call.cancel(null)
        }
    }

    /** Resumes the waiting coroutine with the decoded response, or fails it with a [NetException]. */
    class ResponseCallback(val continuation: CancellableContinuation<ApiResponse<EmptyResponse>>) :
        (Response2) -> Unit {
        /**
         * This callback is typed to EmptyResponse only. SecondGroupRequestFlow is the only user
         * here.
         */
        override fun invoke(response: Response2) {
            if (response.isSuccess()) {
                // A null body gives a null data. A decode exception fails the continuation, and
                // the method returns before resume.
                val data = try {
                    response.body?.let { EmptyResponse.ADAPTER.decode(it) }
                } catch (e: Exception) {
                    continuation.resumeWithException(e)
                    return
                }
                // EmptyResponse() replaces a missing body, while the metadata comes from the
                // response.
                continuation.resume(
                    ApiResponse(
                        data ?: EmptyResponse(),
                        response.headers,
                        response.serverTime,
                        response.seqId
                    )
                )

                // Logged after resume and only when LogConstants.enabled is set, so logging never
                // delays the caller.
                if (LogConstants.enabled) AppLogger.logInfo(
                    AppHelper.removeMarkers("Cha(tGr)oup"),
                    AppHelper.removeMarkers("Qui(tGr)oup* re+spo,nse-: ") + data
                )
            } else {
                // The error log is unconditional, and it comes before the exception is handed on.
                AppLogger.logError(
                    AppHelper.removeMarkers("Cha(tGr)oup"),
                    AppHelper.removeMarkers("Qui(tGr)oup* re+spo,nse-: ") + response
                )
                // dispatch is ErrorDispatcher.dispatch, brought in by the function import at the
                // top of the file.
                dispatch(
                    NetException(
                        response.netCode,
                        response.netMessage,
                        response.code,
                        response.message,
                        response.headers,
                        response.body,
                        response.seqId
                    ), continuation
                )
            }
        }
    }

    /**
     * This is inner so invoke can read accountKey, clientId, clientSecret and context of the
     * enclosing instance. The constructor fixes one request: seqId fills the Int slot, serverTime
     * goes out as timeoutMillis, and cachePolicy and cacheKey are non-null here.
     */
    inner class SecondGroupRequestFlow(
        val message: GroupIdRequest,
        val options: RequestOptions?,
        private val seqId: Int,
        private val serverTime: Long?,
        private val cachePolicy: CachePolicy,
        private val cacheKey: String
    ) {
        /**
         * Calling the instance with a FlowCollector sends the request and suspends until
         * ResponseCallback acts. It then emits at most one value into that collector. Calling it
         * twice sends two requests.
         */
        suspend operator fun invoke(collector: FlowCollector<ApiResponse<EmptyResponse>>) {
            // The suspension is cancellable. Cancelling the calling coroutine triggers
            // CancelHandler, which cancels the request Job.
            val data = suspendCancellableCoroutine<ApiResponse<EmptyResponse>> { continuation ->
                if (LogConstants.enabled) {
                    AppLogger.logInfo(
                        AppHelper.removeMarkers("Cha(tGr)oup"),
                        AppHelper.removeMarkers("Qui(tGr)oup* re+que,ste-d: ") + message
                    )
                    // Adapter registration happens only with LogConstants.enabled set, alongside the
                    // request log.
                    AdapterRegistry.register(
                        accountKey,
                        AppHelper.removeMarkers("Cha(tGr)oup*.Qu+itG,rou-p"),
                        GroupIdRequest.ADAPTER,
                        EmptyResponse.ADAPTER
                    )
                }

                // The client is resolved per invocation through ResourceHelper.requireService.
                val netClient = ResourceHelper.requireService(NetClient::class.java)
                // The message is encoded here. An encode exception escapes invoke before anything
                // is sent.
                val bodyBytes = message.encode()
                // The positional arguments are clientId, clientSecret, options or context,
                // accountKey, the call literal, seqId and bodyBytes. The three named values
                // follow.
                val call = netClient.sendRequest(
                    clientId, clientSecret,
                    options ?: context,
                    accountKey, AppHelper.removeMarkers("Cha(tGr)oup*.Qu+itG,rou-p"), seqId, bodyBytes,
                    timeoutMillis = serverTime, cacheType = cachePolicy, traceId = cacheKey,
                    callback = ResponseCallback(continuation)
                )

                // CancelHandler is installed after call exists, and it cancels that Job on
                // cancellation.
                continuation.invokeOnCancellation(CancelHandler(call))
            }
            // This emits into the collector passed in, in the caller's coroutine, once the
            // response has been decoded.
            collector.emit(data)
        }
    }

    /**
     * This is the mute counterpart of SecondGroupRequestFlow. It is an inner class for the same
     * outer values, and it sends MuteGroupRequest with MuteGroupCallback and MuteGroupCancel.
     */
    inner class GroupRequestFlow(
        val message: MuteGroupRequest,
        val options: RequestOptions?,
        private val seqId: Int,
        private val serverTime: Long?,
        private val cachePolicy: CachePolicy,
        private val cacheKey: String
    ) {
        /**
         * One call sends one request and emits at most one ApiResponse<MuteGroupResponse> into the
         * given collector.
         */
        suspend operator fun invoke(collector: FlowCollector<ApiResponse<MuteGroupResponse>>) {
            val data = suspendCancellableCoroutine<ApiResponse<MuteGroupResponse>> { continuation ->
                if (LogConstants.enabled) {
                    AppLogger.logInfo(
                        AppHelper.removeMarkers("Cha(tGr)oup"),
                        AppHelper.removeMarkers("Mut(eGr)oup* re+que,ste-d: ") + message
                    )
                    // Unlike muteGroup, this path registers the mute adapters when logging is
                    // enabled.
                    AdapterRegistry.register(
                        accountKey,
                        AppHelper.removeMarkers("Cha(tGr)oup*.Mu+teG,rou-p"),
                        MuteGroupRequest.ADAPTER,
                        MuteGroupResponse.ADAPTER
                    )
                }

                // The client is resolved per invocation through ResourceHelper.requireService.
                val netClient = ResourceHelper.requireService(NetClient::class.java)
                val bodyBytes = message.encode()
                // The arguments are mapped as in SecondGroupRequestFlow, with seqId in the Int
                // slot and serverTime as timeoutMillis.
                val call = netClient.sendRequest(
                    clientId, clientSecret,
                    options ?: context,
                    accountKey, AppHelper.removeMarkers("Cha(tGr)oup*.Mu+teG,rou-p"), seqId, bodyBytes,
                    timeoutMillis = serverTime, cacheType = cachePolicy, traceId = cacheKey,
                    callback = MuteGroupCallback(continuation)
                )

                // MuteGroupCancel cancels this Job when the waiting coroutine is cancelled before
                // resumption.
                continuation.invokeOnCancellation(MuteGroupCancel(call))
            }
            // The emit runs after the suspension returns, and only on a successful resume.
            collector.emit(data)
        }
    }
}
