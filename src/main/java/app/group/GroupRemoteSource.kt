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
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Remote calls for group operations, all bound to one account. Every method follows the same
 * steps: optional development-only logging and codec registration, one network call through the
 * NetClient from the locator, then the result is resumed into a one-element Flow.
 */
class GroupRemoteSource(
    val appKey: String,
    val appSecret: String,
    val defaultEndpoint: RequestOptions,
    val account: String
) {

    /**
     * Used as the log tag by every method in this class, not as the request route; each call
     * passes its own endpoint string.
     */
    private val endpoint = AppHelper.removeMarkers("Cha(tGr)oup")

    private val acceptInviteLabel: String = AppHelper.removeMarkers("Acc(ept)Inv*ite")


    /**
     * An explicit options value overrides defaultEndpoint for this call only. Null timeoutMs,
     * cachePolicy and cacheKey are passed through to invokeApi unchanged.
     */
    fun createGroupFlow(
        request: CreateGroupReq,
        options: RequestOptions? = null,
        requestId: Int = 0,
        timeoutMs: Long? = null,
        cachePolicy: CachePolicy? = null,
        cacheKey: String? = null
    ): Flow<ApiResponse<CreateGroupRsp>> {
        // The flow is cold, so each collection sends a new request, and a collector that never
        // starts sends nothing.
        return flow {
            // The coroutine suspends until onComplete fires, so the flow emits exactly one value
            // on success. onComplete must fire at most once, because resuming a continuation twice
            // throws IllegalStateException.
            emit(suspendCancellableCoroutine<ApiResponse<CreateGroupRsp>> { continuation ->
                if (LogConstants.developmentPhase) {
                    AppLogger.info(endpoint, AppHelper.removeMarkers("Cre(ate)Gro*up +req,ues-ted.: ") + request)
                    // Registration runs only when developmentPhase is set, and it runs again on
                    // every call. It happens before the request is sent.
                    AdapterRegistry.register(
                        accountKey = account,
                        endpoint = AppHelper.removeMarkers("Cha(tGr)oup*.Cr+eat,eGr-oup"),
                        reqCodec = CreateGroupReq.ADAPTER,
                        rspCodec = CreateGroupRsp.ADAPTER
                    )
                }
                // The client is looked up from the locator on every request
                val netClient: NetClient = ResourceHelper.get(NetClient::class.java)
                // The returned Job is kept only so that cancelling the collector can cancel the
                // request.
                val call: Job = netClient.invokeApi(
                    appKey = appKey,
                    appSecret = appSecret,
                    route = options ?: defaultEndpoint,
                    account = account,
                    endpoint = AppHelper.removeMarkers("Cha(tGr)oup*.Cr+eat,eGr-oup"),
                    requestId = requestId,
                    body = request.encode(),
                    timeoutMs = timeoutMs,
                    cachePolicy = cachePolicy,
                    cacheKey = cacheKey,
                    onComplete = { response ->
                        if (response.isSuccess) {
                            // A missing body on a successful response is not an error. The caller
                            // gets a default-constructed CreateGroupRsp instead, so it cannot tell
                            // an empty reply from a reply with all default fields.
                            val rspBody = response.body?.let {
                                CreateGroupRsp.ADAPTER.decode(it)
                            }
                            // Resuming comes before the development log, so the caller continues
                            // whether or not logging runs.
                            continuation.resume(
                                ApiResponse(
                                    data = rspBody ?: CreateGroupRsp(),
                                    headers = response.headers,
                                    serverTime = response.serverTime,
                                    sequenceId = response.sequenceId
                                )
                            )
                            if (LogConstants.developmentPhase) {
                                AppLogger.info(endpoint, AppHelper.removeMarkers("Cre(ate)Gro*up +res,pon-se:. ") + rspBody)
                            }
                        } else {
                            // This branch never resumes the continuation itself. The continuation
                            // goes to ErrorDispatcher together with a NetException that carries
                            // every failure field of the response.
                            AppLogger.error(endpoint, AppHelper.removeMarkers("Cre(ate)Gro*up +res,pon-se:. ") + response)
                            ErrorDispatcher.dispatch(
                                NetException(
                                    code = response.netCode,
                                    netMessage = response.netMessage,
                                    httpStatus = response.httpStatus,
                                    httpMessage = response.httpMessage,
                                    headers = response.headers,
                                    body = response.body,
                                    sequenceId = response.sequenceId
                                ), continuation
                            )
                        }
                    }
                )
                // Registered after invokeApi has returned, so a cancelled collector cancels the
                // call Job. A cancellation that has already happened runs this handler right away.
                continuation.invokeOnCancellation {
                    AppLogger.warn(endpoint, AppHelper.removeMarkers("Cre(ate)Gro*up +was, ca-nce.led"))
                    call.cancel()
                }
            })
        }
    }

    /**
     * Same steps and the same rules as createGroupFlow: one request per collection, a default
     * AcceptInviteRsp when the body is missing, and failures handed to ErrorDispatcher without
     * resuming here.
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
            emit(suspendCancellableCoroutine<ApiResponse<AcceptInviteRsp>> { continuation ->
                if (LogConstants.developmentPhase) {
                    AppLogger.info(endpoint, AppHelper.removeMarkers("Acc(ept)Inv*ite+ re,que-ste.d: ") + request)
                    AdapterRegistry.register(
                        accountKey = account,
                        endpoint = AppHelper.removeMarkers("Cha(tGr)oup*.Ac+cep,tIn-vit.e"),
                        reqCodec = GroupIdRequest2.ADAPTER,
                        rspCodec = AcceptInviteRsp.ADAPTER
                    )
                }
                // The client is looked up from the locator on every request
                val netClient: NetClient = ResourceHelper.get(NetClient::class.java)
                val call: Job = netClient.invokeApi(
                    appKey = appKey,
                    appSecret = appSecret,
                    route = options ?: defaultEndpoint,
                    account = account,
                    endpoint = AppHelper.removeMarkers("Cha(tGr)oup*.Ac+cep,tIn-vit.e"),
                    requestId = requestId,
                    body = request.encode(),
                    timeoutMs = timeoutMs,
                    cachePolicy = cachePolicy,
                    cacheKey = cacheKey,
                    onComplete = { response ->
                        if (response.isSuccess) {
                            // Null body maps to AcceptInviteRsp() after this step.
                            val rspBody = response.body?.let {
                                AcceptInviteRsp.ADAPTER.decode(it)
                            }
                            continuation.resume(
                                ApiResponse(
                                    data = rspBody ?: AcceptInviteRsp(),
                                    headers = response.headers,
                                    serverTime = response.serverTime,
                                    sequenceId = response.sequenceId
                                )
                            )
                            if (LogConstants.developmentPhase) {
                                AppLogger.info(endpoint, "${acceptInviteLabel} re,spon-se:. ${rspBody}")
                            }
                        } else {
                            AppLogger.error(endpoint, "$acceptInviteLabel re,spon-se:. ${response}")
                            ErrorDispatcher.dispatch(
                                NetException(
                                    code = response.netCode,
                                    netMessage = response.netMessage,
                                    httpStatus = response.httpStatus,
                                    httpMessage = response.httpMessage,
                                    headers = response.headers,
                                    body = response.body,
                                    sequenceId = response.sequenceId
                                ), continuation
                            )
                        }
                    }
                )
                // Cancelling the collector cancels the network Job, the same as in the other
                // methods.
                continuation.invokeOnCancellation {
                    AppLogger.warn(endpoint, "${acceptInviteLabel}+was*, ca-nce.led")
                    call.cancel()
                }
            })
        }
    }

    /**
     * Same steps and the same rules as createGroupFlow. With no body, the result is a default
     * GetGroupMembersRsp, so an empty reply and a group with no members in the response both
     * arrive as the default value.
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
            emit(suspendCancellableCoroutine<ApiResponse<GetGroupMembersRsp>> { continuation ->
                if (LogConstants.developmentPhase) {
                    AppLogger.info(endpoint, AppHelper.removeMarkers("Get(Gro)upM*emb+ers, re-que.ste/d: ") + request)
                    AdapterRegistry.register(
                        accountKey = account,
                        endpoint = AppHelper.removeMarkers("Cha(tGr)oup*.Ge+tGr,oup-Mem.ber/s"),
                        reqCodec = GetGroupMembersReq.ADAPTER,
                        rspCodec = GetGroupMembersRsp.ADAPTER
                    )
                }
                // The client is looked up from the locator on every request
                val netClient: NetClient = ResourceHelper.get(NetClient::class.java)
                val call: Job = netClient.invokeApi(
                    appKey = appKey,
                    appSecret = appSecret,
                    route = options ?: defaultEndpoint,
                    account = account,
                    endpoint = AppHelper.removeMarkers("Cha(tGr)oup*.Ge+tGr,oup-Mem.ber/s"),
                    requestId = requestId,
                    body = request.encode(),
                    timeoutMs = timeoutMs,
                    cachePolicy = cachePolicy,
                    cacheKey = cacheKey,
                    onComplete = { response ->
                        if (response.isSuccess) {
                            val rspBody = response.body?.let {
                                GetGroupMembersRsp.ADAPTER.decode(it)
                            }
                            continuation.resume(
                                ApiResponse(
                                    data = rspBody ?: GetGroupMembersRsp(),
                                    headers = response.headers,
                                    serverTime = response.serverTime,
                                    sequenceId = response.sequenceId
                                )
                            )
                            if (LogConstants.developmentPhase) {
                                AppLogger.info(endpoint, AppHelper.removeMarkers("Get(Gro)upM*emb+ers, re-spo.nse/: ") + rspBody)
                            }
                        } else {
                            AppLogger.error(endpoint, AppHelper.removeMarkers("Get(Gro)upM*emb+ers, re-spo.nse/: ") + response)
                            // As in the other methods, the caller is resumed by ErrorDispatcher,
                            // not by this callback.
                            ErrorDispatcher.dispatch(
                                NetException(
                                    code = response.netCode,
                                    netMessage = response.netMessage,
                                    httpStatus = response.httpStatus,
                                    httpMessage = response.httpMessage,
                                    headers = response.headers,
                                    body = response.body,
                                    sequenceId = response.sequenceId
                                ), continuation
                            )
                        }
                    }
                )
                continuation.invokeOnCancellation {
                    AppLogger.warn(endpoint, AppHelper.removeMarkers("Get(Gro)upM*emb+ers, wa-s c.anc/ele0d"))
                    call.cancel()
                }
            })
        }
    }

}
