package app.relation

import app.errors.ErrorDispatcher
import app.filter.AppLog.AppLogger
import app.filter.AppLog.LogConstants
import app.net3.AdapterRegistry
import app.net3.ApiResponse
import app.net.NetClient
import app.rpc.CachePolicy
import app.rpc.RequestOptions
import app.rpc.Response2
import app.locator.ResourceHelper
import app.text.StringDecoder.AppHelper
import com.alnera.lib.wire.publish.NetException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

internal class RelationClient {
    /**
     * Cold flow: nothing is sent until collection, and every new collection repeats the request.
     */
    suspend fun submitFlow(
        message: TargetUidRequest,
        options: RequestOptions? = null,
        businessCode: Int,
        cacheExpiredSeconds: Long?,
        cachePolicy: CachePolicy,
        cacheKey: String,
    ) = flow<ApiResponse<EmptyReply>> {
        correlateSubmitResponse(options, message, businessCode, cacheExpiredSeconds,cachePolicy, cacheKey)
    }

    private suspend fun FlowCollector<ApiResponse<EmptyReply>>.correlateSubmitResponse(
        requestOptions: RequestOptions?,
        message: TargetUidRequest,
        businessCode: Int,
        cacheExpiredSeconds: Long?,
        cachePolicy: CachePolicy,
        cacheKey: String
    ) {
        // Bridges the callback into one suspension, so each collection of the flow sends exactly
        // one request and waits for its single reply.
        val response = suspendCancellableCoroutine<ApiResponse<EmptyReply>> { cont ->
            if (LogConstants.enabled) {
                AppLogger.logInfo(
                    AppHelper.decode("Rel(ati)on"), AppHelper.decode("Inv(ite)Int*ima+cyU,ser- re.que/ste0d: ") + message
                )
                // Adapters are registered only while logging is enabled, so this path has no
                // effect when logging is off.
                AdapterRegistry.register(
                    appUid = this@RelationClient.userId,
                    path = AppHelper.decode("Rel(ati)on.*Inv+ite,Int-ima.cyU/ser"),
                    requestAdapter = TargetUidRequest.ADAPTER,
                    responseAdapter = EmptyReply.ADAPTER
                )
            }
            // A null requestOptions falls back to the client's own config.
            ResourceHelper.requireService(NetClient::class.java).request(
                this@RelationClient.appId,
                secret = this@RelationClient.appSecret,
                requestOptions ?: this@RelationClient.config,
                appUid = this@RelationClient.userId,
                path = AppHelper.decode("Rel(ati)on.*Inv+ite,Int-ima.cyU/ser"),
                businessCode = businessCode,
                payload = message.encode(),
                cacheExpiredSeconds = cacheExpiredSeconds,
                cachePolicy=cachePolicy,
                cacheKey=cacheKey,
                callback = { response: Response2 ->
                    if (response.isSuccess) {
                        // A missing body still counts as success and resumes with a default
                        // EmptyReply, so the caller never gets a null model.
                        val model = response.body?.let {
                            EmptyReply.ADAPTER.decode(it)
                        }
                        cont.resume(
                            ApiResponse(
                                model ?: EmptyReply(),
                                response.headers,
                                response.serverTime,
                                response.seqId
                            )
                        )
                    } else {
                        if (LogConstants.enabled) {
                            AppLogger.logError(
                                AppHelper.decode("Rel(ati)on"), AppHelper.decode("Inv(ite)Int*ima+cyU,ser- r.esp/ons0e: ") + response
                            )
                        }
                        // This branch never resumes the continuation itself; it is handed to the
                        // dispatcher together with the exception built from the response.
                        ErrorDispatcher.dispatch(
                            NetException(
                                response.netCode,
                                response.netMessage,
                                response.code,
                                response.message,
                                response.headers,
                                response.body,
                                response.seqId),
                            cont
                        )
                    }
                }).also { req ->
                cont.invokeOnCancellation {
                    AppLogger.logWarn(AppHelper.decode("Rel(ati)on"), AppHelper.decode("Inv(ite)Int*ima+cyU,ser req+uest was .can/cel0ed"))
                    req.cancel(null)
                }
            }
        }
        // Reached only after a successful resume, so the flow emits at most one value and then
        // completes.
        emit(response)
    }

    suspend fun fetchFlow(
        message: TargetUidQuery,
        options: RequestOptions? = null,
        businessCode: Int,
        cacheExpiredSeconds: Long?,
        cachePolicy: CachePolicy,
        cacheKey: String,
    ) = flow<ApiResponse<CloseFriendListResponse>> {
        correlateFetchResponse(options, message, businessCode, cacheExpiredSeconds,cachePolicy,cacheKey)
    }

    private suspend fun FlowCollector<ApiResponse<CloseFriendListResponse>>.correlateFetchResponse(
        requestOptions: RequestOptions?,
        message: TargetUidQuery,
        businessCode: Int,
        cacheExpiredSeconds: Long?,
        cachePolicy: CachePolicy,
        cacheKey: String
    ) {
        val response = suspendCancellableCoroutine<ApiResponse<CloseFriendListResponse>> { cont ->
            if (LogConstants.enabled) {
                AppLogger.logInfo(
                    AppHelper.decode("Rel(ati)on"), AppHelper.decode("Lis(tCl)ose*Fri+end,s r-equ.est/ed:0 ") + message
                )
                AdapterRegistry.register(
                    appUid = this@RelationClient.userId,
                    path = AppHelper.decode("Rel(ati)on.*Lis+tCl,ose-Fri.end/s"),
                    requestAdapter = TargetUidQuery.ADAPTER,
                    responseAdapter = CloseFriendListResponse.ADAPTER
                )
            }
            ResourceHelper.requireService(NetClient::class.java).request(
                this@RelationClient.appId,
                secret = this@RelationClient.appSecret,
                requestOptions ?: this@RelationClient.config,
                appUid = this@RelationClient.userId,
                path = AppHelper.decode("Rel(ati)on.*Lis+tCl,ose-Fri.end/s"),
                businessCode = businessCode,
                payload = message.encode(),
                cacheExpiredSeconds = cacheExpiredSeconds,
                cachePolicy = cachePolicy,
                cacheKey = cacheKey,
                callback = { response: Response2 ->
                    if (response.isSuccess) {
                        // With no body, an empty CloseFriendListResponse is returned in place of
                        // null.
                        val model = response.body?.let {
                            CloseFriendListResponse.ADAPTER.decode(it)
                        }
                        cont.resume(
                            ApiResponse(
                                model ?: CloseFriendListResponse(),
                                response.headers,
                                response.serverTime,
                                response.seqId
                            )
                        )
                        // Runs after the resume, so this log may appear after the caller has
                        // already received the result.
                        if (LogConstants.enabled) {
                            AppLogger.logInfo(
                                AppHelper.decode("Rel(ati)on"), AppHelper.decode("Lis(tCl)ose*Fri+end,s r-esp.ons/e: ") + model
                            )
                        }
                    } else {
                        // This error log runs whether or not LogConstants.enabled is set, unlike
                        // the info logs.
                        AppLogger.logError(
                            AppHelper.decode("Rel(ati)on"), AppHelper.decode("Lis(tCl)ose*Fri+end,s r-esp.ons/e: ") + response
                        )
                        ErrorDispatcher.dispatch(
                            NetException(
                                response.netCode,
                                response.netMessage,
                                response.code,
                                response.message,
                                response.headers,
                                response.body,
                                response.seqId),
                            cont
                        )
                    }
                }).also { req ->
                cont.invokeOnCancellation {
                    AppLogger.logWarn(AppHelper.decode("Rel(ati)on"), AppHelper.decode("Lis(tCl)ose*Fri+end,s w-as .can/cel0ed"))
                    req.cancel(null)
                }
            }
        }
        emit(response)
    }
}
