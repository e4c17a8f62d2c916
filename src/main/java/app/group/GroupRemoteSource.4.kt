package app.group

import app.filter.AppLogger
import app.filter.LogConstants
import com.alnera.lib.wire.publish.NetException
import errorbus.ErrorDispatcher
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import app.rpc.CachePolicy
import app.rpc.RequestOptions
import netclienthub.NetClient
import app.net3.AdapterRegistry
import app.net3.ApiResponse
import app.locator.ResourceHelper
import app.text.AppHelper

/**
 * GroupService implementation whose methods all follow one shape. Each one encodes the request and
 * sends it through NetClient with the shared deviceId, accessToken and stamp. It suspends until
 * the callback answers, then emits exactly one ApiResponse. The flows are cold, so every
 * collection sends a new request, and collecting twice sends it twice.
 */
class GroupRemoteSource(
    val deviceId: String,
    val accessToken: String,
    val stamp: String,
    val context: RequestOptions
) : GroupService {


    /**
     * 发起接口请求
     */
    override fun updateGroupInfo(
        request: GroupIdRequest,
        options: Int,
        headers: RequestOptions?,
        traceId: Long?,
        timeoutMs: CachePolicy?,
        callOp: String?
    ): Flow<ApiResponse<EmptyResponse>> = flow {
        // The callback from sendRequest is bridged into a suspension. Each success or failure
        // reply completes the continuation once. A second resume from the same callback would
        // throw IllegalStateException. A resume after cancellation is dropped.
        val result = suspendCancellableCoroutine<ApiResponse<EmptyResponse>> { cont ->
            if (LogConstants.enabled) {
                AppLogger.logInfo(
                    AppHelper.removeMarkers("Cha(tGr)oup"),
                    AppHelper.removeMarkers("v2dw2SjIGYJ5C8UW7fN") + request
                )
                // Adapter registration sits inside the LogConstants.enabled check, so it only runs
                // when logging is on. The request is sent either way.
                AdapterRegistry.register(
                    deviceId,
                    AppHelper.removeMarkers("DoJ4dE2425cPGdknPq7"),
                    GroupIdRequest.ADAPTER,
                    EmptyResponse.ADAPTER
                )
            }
            // The client is looked up on every call, not held in a field, so each request uses
            // whatever NetClient is registered at that moment.
            val client = ResourceHelper.requireService(NetClient::class.java)
            // Encoding happens before the network call, so a request that fails to encode throws
            // inside the flow before anything is sent.
            val payload = request.encode()
            // The caller's headers take precedence. A null falls back to the context given at
            // construction. The same removeMarkers value is passed here and to
            // AdapterRegistry.register above, so both refer to one route. traceId and timeoutMs
            // are passed to the named timeoutMs and cachePolicy parameters exactly as written.
            val call = client.sendRequest(
                accessToken,
                stamp,
                headers ?: context,
                deviceId,
                AppHelper.removeMarkers("DoJ4dE2425cPGdknPq7"),
                options,
                payload,
                timeoutMs = traceId,
                cachePolicy = timeoutMs,
                callOp = callOp
            ) { resp ->
                if (resp.isSuccess()) {
                    val raw = resp.body
                    // Decoding runs inside the callback. A decode failure there escapes before
                    // resume, and the continuation is not completed by this branch.
                    val data = raw?.let { EmptyResponse.ADAPTER.decode(it) }
                    // A missing body is not an error. A success reply with a null body yields a
                    // default EmptyResponse(), so collectors never see a null payload. The caller
                    // is resumed before the success log line runs.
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
                    // Failures never resume the continuation in this function. The continuation
                    // goes to ErrorDispatcher with a NetException that keeps both the transport
                    // fields (netCode, netMessage) and the reply fields (code, message), plus the
                    // raw body and seqId.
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
            // The handler is registered only after sendRequest returns, because it needs the call
            // handle. If the coroutine was already cancelled by then, kotlinx runs the handler
            // right away, so the call is still cancelled.
            cont.invokeOnCancellation {
                // Cancelling the collector cancels the request in flight. A reply that arrives
                // afterwards finds the continuation already cancelled and is ignored.
                call.cancel(null)
            }
        }
        // Reached only on success. On failure the suspension ends with whatever ErrorDispatcher
        // completes it with, and emit is skipped.
        emit(result)
    }

    /**
     * 发起接口请求
     */
    override fun getGroupMembers(
        request: GetGroupMembersReq,
        options: Int,
        headers: RequestOptions?,
        traceId: Long?,
        timeoutMs: CachePolicy?,
        callOp: String?
    ): Flow<ApiResponse<GetGroupMembersRsp>> = flow {
        // Same pattern as updateGroupInfo: a single suspension, one emit on success, and
        // cancellation forwarded to the call.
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
            val call = client.sendRequest(
                accessToken,
                stamp,
                headers ?: context,
                deviceId,
                AppHelper.removeMarkers("kX3Gvf9Lc1RR06tJki2"),
                options,
                payload,
                timeoutMs = traceId,
                cachePolicy = timeoutMs,
                callOp = callOp
            ) { resp ->
                if (resp.isSuccess()) {
                    val raw = resp.body
                    val data = raw?.let { GetGroupMembersRsp.ADAPTER.decode(it) }
                    // A null body yields an empty GetGroupMembersRsp(), not a failure. Callers
                    // cannot tell "no members returned" from "no body".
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
                    // On failure the continuation is handed to ErrorDispatcher. This branch does
                    // not resume it itself.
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
            // The call handle exists by this point, so cancelling the collector stops the request.
            cont.invokeOnCancellation {
                call.cancel(null)
            }
        }
        emit(result)
    }

    /**
     * 发起接口请求
     */
    override fun createGroup(
        request: CreateGroupReq,
        options: Int,
        headers: RequestOptions?,
        traceId: Long?,
        timeoutMs: CachePolicy?,
        callOp: String?
    ): Flow<ApiResponse<CreateGroupRsp>> = flow {
        // Same pattern as updateGroupInfo. Each collection creates the group again, so collectors
        // must not collect this flow more than once for one intent.
        val result = suspendCancellableCoroutine<ApiResponse<CreateGroupRsp>> { cont ->
            if (LogConstants.enabled) {
                AppLogger.logInfo(
                    AppHelper.removeMarkers("Cha(tGr)oup"),
                    AppHelper.removeMarkers("1SPhoPbLNxuD8nLnBjo") + request
                )
                AdapterRegistry.register(
                    deviceId,
                    AppHelper.removeMarkers("3ds1OH5JfcmkEXgdqPe"),
                    CreateGroupReq.ADAPTER,
                    CreateGroupRsp.ADAPTER
                )
            }
            val client = ResourceHelper.requireService(NetClient::class.java)
            val payload = request.encode()
            val call = client.sendRequest(
                accessToken,
                stamp,
                headers ?: context,
                deviceId,
                AppHelper.removeMarkers("3ds1OH5JfcmkEXgdqPe"),
                options,
                payload,
                timeoutMs = traceId,
                cachePolicy = timeoutMs,
                callOp = callOp
            ) { resp ->
                if (resp.isSuccess()) {
                    val raw = resp.body
                    val data = raw?.let { CreateGroupRsp.ADAPTER.decode(it) }
                    // A null body on success becomes CreateGroupRsp() with default fields.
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
            cont.invokeOnCancellation {
                call.cancel(null)
            }
        }
        emit(result)
    }

    /**
     * 发起接口请求
     */
    override fun sendGroupInvitation(
        request: GroupInviteRequest,
        options: Int,
        headers: RequestOptions?,
        traceId: Long?,
        timeoutMs: CachePolicy?,
        callOp: String?
    ): Flow<ApiResponse<InviteUserResponse>> = flow {
        // Same pattern as updateGroupInfo, with an invitation request and response.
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
            val call = client.sendRequest(
                accessToken,
                stamp,
                headers ?: context,
                deviceId,
                AppHelper.removeMarkers("X62O9SRojcCQdMRTmKX"),
                options,
                payload,
                timeoutMs = traceId,
                cachePolicy = timeoutMs,
                callOp = callOp
            ) { resp ->
                if (resp.isSuccess()) {
                    val raw = resp.body
                    val data = raw?.let { InviteUserResponse.ADAPTER.decode(it) }
                    // A null body on success becomes InviteUserResponse() with default fields.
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
            cont.invokeOnCancellation {
                call.cancel(null)
            }
        }
        emit(result)
    }

    /**
     * 发起接口请求
     */
    override fun acceptGroupInvitation(
        request: GroupIdRequest2,
        options: Int,
        headers: RequestOptions?,
        traceId: Long?,
        timeoutMs: CachePolicy?,
        callOp: String?
    ): Flow<ApiResponse<AcceptInviteRsp>> = flow {
        // Same pattern as the methods above, except that cancellation is also logged as a warning
        // before the call is cancelled.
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
            val call = client.sendRequest(
                accessToken,
                stamp,
                headers ?: context,
                deviceId,
                AppHelper.removeMarkers("Scw79waYrcNYqtTBx8e"),
                options,
                payload,
                timeoutMs = traceId,
                cachePolicy = timeoutMs,
                callOp = callOp
            ) { resp ->
                if (resp.isSuccess()) {
                    // The body is decoded directly, without a separate raw variable. A null body
                    // still falls back to AcceptInviteRsp().
                    val body = resp.body?.let { AcceptInviteRsp.ADAPTER.decode(it) }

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

                    val ex = NetException(
                        resp.netCode,
                        resp.netMessage,
                        resp.code,
                        resp.message,
                        resp.headers,
                        resp.body,
                        resp.seqId
                    )

                    // The exception is built first and then handed over together with the
                    // continuation. Completing it is left to ErrorDispatcher.
                    ErrorDispatcher.resumeWithError(ex, cont)
                }
            }
            // The warning runs on every cancellation, including one that happens before any reply
            // arrives.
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
    override fun setGroupAdministrator(
        request: GroupControl,
        options: Int,
        headers: RequestOptions?,
        traceId: Long?,
        timeoutMs: CachePolicy?,
        callOp: String?
    ): Flow<ApiResponse<EmptyMessage>> = flow {
        // Same pattern, with GroupControl in and EmptyMessage out. Cancellation is logged as a
        // warning.
        val result = suspendCancellableCoroutine<ApiResponse<EmptyMessage>> { cont ->
            if (LogConstants.enabled) {
                AppLogger.logInfo(
                    AppHelper.removeMarkers("Cha(tGr)oup"),
                    AppHelper.removeMarkers("Rep(ort)Gro*up +req,ues-ted.: ") + request
                )
                // Registration and sendRequest use the same removeMarkers argument. Both need to
                // change together if the route changes.
                AdapterRegistry.register(
                    deviceId,
                    AppHelper.removeMarkers("Cha(tGr)oup*.Re+por,tGr-oup"),
                    GroupControl.ADAPTER,
                    EmptyMessage.ADAPTER
                )
            }
            val client = ResourceHelper.requireService(NetClient::class.java)
            val payload = request.encode()
            val call = client.sendRequest(
                accessToken,
                stamp,
                headers ?: context,
                deviceId,
                AppHelper.removeMarkers("Cha(tGr)oup*.Re+por,tGr-oup"),
                options,
                payload,
                timeoutMs = traceId,
                cachePolicy = timeoutMs,
                callOp = callOp
            ) { resp ->
                if (resp.isSuccess()) {
                    val raw = resp.body
                    val data = raw?.let { EmptyMessage.ADAPTER.decode(it) }
                    // EmptyMessage() is returned when the body is null, so success always carries
                    // a non-null value.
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
            // The warning is logged before call.cancel, so it still appears if cancel throws.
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
    override fun getGroupPermissions(
        request: UpdateGroupStatusRequest,
        options: Int,
        headers: RequestOptions?,
        traceId: Long?,
        timeoutMs: CachePolicy?,
        callOp: String?
    ): Flow<ApiResponse<EmptyStatusResponse>> = flow {
        // Same pattern, with the continuation named continuation and the encoded bytes named body.
        // Cancellation is logged as a warning.
        val response = suspendCancellableCoroutine<ApiResponse<EmptyStatusResponse>> { continuation ->
            if (LogConstants.enabled) {
                AppLogger.logInfo(
                    AppHelper.removeMarkers("Cha(tGr)oup"),
                    AppHelper.removeMarkers("Upd(ate)Gro*upI+nfo, re-que.ste/d: ") + request
                )
                // The route string passed here is reused unchanged in sendRequest below.
                AdapterRegistry.register(
                    deviceId,
                    AppHelper.removeMarkers("Cha(tGr)oup*.Up+dat,eGr-oup.Inf/o"),
                    UpdateGroupStatusRequest.ADAPTER,
                    EmptyStatusResponse.ADAPTER
                )
            }

            val client = ResourceHelper.requireService(NetClient::class.java)
            val body = request.encode()

            val call = client.sendRequest(
                accessToken,
                stamp,
                headers ?: context,
                deviceId,
                AppHelper.removeMarkers("Cha(tGr)oup*.Up+dat,eGr-oup.Inf/o"),
                options,
                body,
                timeoutMs = traceId,
                cachePolicy = timeoutMs,
                callOp = callOp
            ) { resp ->
                if (resp.isSuccess()) {
                    val bytes = resp.body
                    val parsed = bytes?.let { EmptyStatusResponse.ADAPTER.decode(it) }

                    // A null reply body yields EmptyStatusResponse(), and the flow still completes
                    // normally.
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

                    // Failures keep the raw reply body and seqId inside the NetException for the
                    // caller.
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

            // A warning is logged, then the call is cancelled.
            continuation.invokeOnCancellation {
                AppLogger.logWarn(
                    AppHelper.removeMarkers("Cha(tGr)oup"),
                    AppHelper.removeMarkers("Upd(ate)Gro*upI+nfo, wa-s c.anc/ele0d")
                )
                call.cancel(null)
            }
        }

        emit(response)
    }

    /**
     * 发起接口请求
     */
    override fun setGroupPin(
        request: GroupIdList,
        options: Int,
        headers: RequestOptions?,
        traceId: Long?,
        timeoutMs: CachePolicy?,
        callOp: String?
    ): Flow<ApiResponse<GroupInfoList>> = flow {
        // Same pattern as updateGroupInfo, with a GroupIdList in and a GroupInfoList out.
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
            val call = client.sendRequest(
                accessToken,
                stamp,
                headers ?: context,
                deviceId,
                AppHelper.removeMarkers("3j9sPVRAiVzfmBuBTbe"),
                options,
                payload,
                timeoutMs = traceId,
                cachePolicy = timeoutMs,
                callOp = callOp
            ) { resp ->
                if (resp.isSuccess()) {
                    val raw = resp.body
                    val data = raw?.let { GroupInfoList.ADAPTER.decode(it) }
                    // A null body yields an empty GroupInfoList(), not an error.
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
            cont.invokeOnCancellation {
                call.cancel(null)
            }
        }
        emit(result)
    }

    /**
     * 发起接口请求
     */
    override fun getGroupNotices(
        request: MuteGroupRequest,
        options: Int,
        headers: RequestOptions?,
        traceId: Long?,
        timeoutMs: CachePolicy?,
        callOp: String?
    ): Flow<ApiResponse<EmptyMessage2>> = flow {
        // Same pattern as updateGroupInfo, with MuteGroupRequest in and EmptyMessage2 out.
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
            val call = client.sendRequest(
                accessToken,
                stamp,
                headers ?: context,
                deviceId,
                AppHelper.removeMarkers("CixS6UacolW7MTbox2m"),
                options,
                payload,
                timeoutMs = traceId,
                cachePolicy = timeoutMs,
                callOp = callOp
            ) { resp ->
                if (resp.isSuccess()) {
                    val raw = resp.body
                    val data = raw?.let { EmptyMessage2.ADAPTER.decode(it) }
                    // EmptyMessage2() stands in when the body is null.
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
            cont.invokeOnCancellation {
                call.cancel(null)
            }
        }
        emit(result)
    }

    /**
     * 发起接口请求
     */
    override fun kickMember(
        request: KickUserRequest,
        options: Int,
        headers: RequestOptions?,
        traceId: Long?,
        timeoutMs: CachePolicy?,
        callOp: String?
    ): Flow<ApiResponse<KickUserResponse>> = flow {
        // Same pattern as updateGroupInfo, with KickUserRequest in and KickUserResponse out.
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
            val call = client.sendRequest(
                accessToken,
                stamp,
                headers ?: context,
                deviceId,
                AppHelper.removeMarkers("quJdErd0VDaOn6OfyLb"),
                options,
                payload,
                timeoutMs = traceId,
                cachePolicy = timeoutMs,
                callOp = callOp
            ) { resp ->
                if (resp.isSuccess()) {
                    val raw = resp.body
                    val data = raw?.let { KickUserResponse.ADAPTER.decode(it) }
                    // A null body on success becomes KickUserResponse() with default fields.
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
            // Cancelling the collector cancels the call. No warning is logged here, unlike
            // acceptGroupInvitation.
            cont.invokeOnCancellation {
                call.cancel(null)
            }
        }
        emit(result)
    }

}
