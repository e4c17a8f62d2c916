package app.relation

import app.filter.AppLogger
import app.filter.LogConstants
import app.locator.ResourceHelper
import app.net3.AdapterRegistry
import app.net3.ApiResponse
import app.rpc.CachePolicy
import app.rpc.RequestOptions
import app.text.AppHelper
import com.alnera.lib.wire.publish.NetException
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Each method returns a cold Flow, so a request is sent only when the flow is collected, and
 * collecting the same flow again sends the request again. userId, appId, appSecret and config are
 * shared by every call made through this instance.
 */
class RelationClient(
    val userId: String,
    val appId: String,
    val appSecret: String,
    val config: RequestOptions
) : RelationApi {

    /**
     * Delegates to a separate flow block that gets this client and the per-call arguments
     * unchanged. Most methods below follow this pattern.
     */
    override fun requestRelationSync(
        requestPayload: RelationTokenRequestV2,
        flowValue: Int,
        requestOptions: RequestOptions?,
        timeoutMillis: Long?,
        cachePolicy: CachePolicy?,
        traceId: String?
    ): Flow<ApiResponse<EmptyRelationResponse>> = flow(
        RelationSyncFlow(
            requestPayload,
            this,
            requestOptions,
            flowValue,
            timeoutMillis,
            cachePolicy,
            traceId
        )
    )

    /**
     * Written inline rather than delegated. The flow emits exactly one ApiResponse per collection
     * on success.
     */
    override fun listUserRelation(
        requestPayload: UserRelationRequest,
        flowValue: Int,
        requestOptions: RequestOptions?,
        timeoutMillis: Long?,
        cachePolicy: CachePolicy?,
        traceId: String?
    ): Flow<ApiResponse<UserRelationList>> = flow {
        // Suspends the collector until the network callback resumes it or the collector is
        // cancelled. Each path resumes at most once.
        val response = suspendCancellableCoroutine<ApiResponse<UserRelationList>> { cont ->
            if (LogConstants.enabled) {
                AppLogger.info(
                    AppHelper.h("Rel(ati)on"),
                    AppHelper.h("Lis(tUs)erR*ela+tio,n r-equ.est/ed:0 ") + requestPayload
                )
                // Adapter registration happens only while logging is enabled. With logging off,
                // nothing is registered for this method.
                AdapterRegistry.register(
                    userId,
                    AppHelper.h("Rel(ati)on.*Lis+tUs,erR-ela.tio/n"),
                    UserRelationRequest.ADAPTER,
                    UserRelationList.ADAPTER
                )
            }
            // requireService is called on every collection, not once per client.
            val client = ResourceHelper.requireService<NetClient>()
            // A non-null per-call requestOptions replaces the constructor config entirely; the two
            // are not merged. The payload is encoded before the request is built, so encoding
            // errors are thrown inside the suspend block.
            val call = RequestBuilder.build(
                client,
                appId,
                appSecret,
                requestOptions ?: config,
                userId,
                AppHelper.h("Rel(ati)on.*Lis+tUs,erR-ela.tio/n"),
                flowValue,
                requestPayload.encode(),
                timeoutMillis = timeoutMillis,
                cachePolicy = cachePolicy,
                traceId = traceId
            ) { httpResponse ->
                if (httpResponse.isSuccess) {
                    // A successful response with no body yields null here, not an error.
                    val payload = httpResponse.body?.let { UserRelationList.ADAPTER.decode(it) }
                    // A missing body becomes a default UserRelationList(). Callers therefore
                    // cannot tell an empty body from an empty list.
                    cont.resume(
                        ApiResponse(
                            code = payload ?: UserRelationList(),
                            headers = httpResponse.headers,
                            serverTime = httpResponse.serverTime,
                            logId = httpResponse.seqId
                        )
                    )
                    // Logging runs after resume. Even with logging on, the caller may already hold
                    // the result before this line runs.
                    if (LogConstants.enabled) {
                        AppLogger.info(
                            AppHelper.h("Rel(ati)on"),
                            AppHelper.h("Lis(tUs)erR*ela+tio,n r-esp.ons/e: ") + payload
                        )
                    }
                } else {
                    AppLogger.error(
                        AppHelper.h("Rel(ati)on"),
                        AppHelper.h("Lis(tUs)erR*ela+tio,n r-esp.ons/e: ") + httpResponse
                    )
                    // The failure path does not resume here. The NetException keeps both
                    // network-level and server-level codes, headers, raw body and seqId, and is
                    // handed to ErrorDispatcher together with the continuation.
                    ErrorDispatcher.dispatch(
                        NetException(
                            httpResponse.netCode,
                            httpResponse.netMessage,
                            httpResponse.code,
                            httpResponse.errorMessage,
                            httpResponse.headers,
                            httpResponse.body,
                            httpResponse.seqId
                        ),
                        cont
                    )
                }
            }
            // Registered after the call is built, so that call can be captured.
            cont.invokeOnCancellation {
                AppLogger.warn(
                    AppHelper.h("Rel(ati)on"),
                    AppHelper.h("Lis(tUs)erR*ela+tio,n w-as .can/cel0ed")
                )
                // Cancelling the collector also cancels the underlying request, so no callback
                // runs for a consumer that is gone.
                call.cancel(null)
            }
        }
        // emit runs only after the suspension completes with a value.
        emit(response)
    }

    override fun requestRelationSetting(
        requestPayload: UserRelationStatus,
        flowValue: Int,
        requestOptions: RequestOptions?,
        timeoutMillis: Long?,
        cachePolicy: CachePolicy?,
        traceId: String?
    ): Flow<ApiResponse<RelationList>> = flow(
        ListRelationFlow(
            requestPayload,
            this,
            requestOptions,
            flowValue,
            timeoutMillis,
            cachePolicy,
            traceId
        )
    )

    override fun rejectBindRelation(
        requestPayload: RejectRequest,
        flowValue: Int,
        requestOptions: RequestOptions?,
        timeoutMillis: Long?,
        cachePolicy: CachePolicy?,
        traceId: String?
    ): Flow<ApiResponse<EmptyResponse>> = flow {
        // Same shape as listUserRelation, but with RejectRequest and EmptyResponse.
        val response = suspendCancellableCoroutine<ApiResponse<EmptyResponse>> { cont ->
            if (LogConstants.enabled) {
                AppLogger.info(
                    AppHelper.h("Rel(ati)on"),
                    AppHelper.h("Rej(ect)Bin*dRe+lat,ion- re.que/ste0d: ") + requestPayload
                )
                AdapterRegistry.register(
                    userId,
                    AppHelper.h("Rel(ati)on.*Rej+ect,Bin-dRe.lat/ion"),
                    RejectRequest.ADAPTER,
                    EmptyResponse.ADAPTER
                )
            }
            val client = ResourceHelper.requireService<NetClient>()
            val call = RequestBuilder.build(
                client,
                appId,
                appSecret,
                requestOptions ?: config,
                userId,
                AppHelper.h("Rel(ati)on.*Rej+ect,Bin-dRe.lat/ion"),
                flowValue,
                requestPayload.encode(),
                timeoutMillis = timeoutMillis,
                cachePolicy = cachePolicy,
                traceId = traceId
            ) { httpResponse ->
                if (httpResponse.isSuccess) {
                    val payload = httpResponse.body?.let { EmptyResponse.ADAPTER.decode(it) }
                    // A missing body becomes EmptyResponse(), so a successful call always resumes
                    // with a non-null code.
                    cont.resume(
                        ApiResponse(
                            code = payload ?: EmptyResponse(),
                            headers = httpResponse.headers,
                            serverTime = httpResponse.serverTime,
                            logId = httpResponse.seqId
                        )
                    )
                    if (LogConstants.enabled) {
                        AppLogger.info(
                            AppHelper.h("Rel(ati)on"),
                            AppHelper.h("Rej(ect)Bin*dRe+lat,ion- re.spo/nse0: ") + payload
                        )
                    }
                } else {
                    AppLogger.error(
                        AppHelper.h("Rel(ati)on"),
                        AppHelper.h("Rej(ect)Bin*dRe+lat,ion- re.spo/nse0: ") + httpResponse
                    )
                    ErrorDispatcher.dispatch(
                        NetException(
                            httpResponse.netCode,
                            httpResponse.netMessage,
                            httpResponse.code,
                            httpResponse.errorMessage,
                            httpResponse.headers,
                            httpResponse.body,
                            httpResponse.seqId
                        ),
                        cont
                    )
                }
            }
            // The request is cancelled when the collector is cancelled.
            cont.invokeOnCancellation {
                AppLogger.warn(
                    AppHelper.h("Rel(ati)on"),
                    AppHelper.h("Rej(ect)Bin*dRe+lat,ion- wa.s c/anc0ele1d")
                )
                call.cancel(null)
            }
        }
        emit(response)
    }

    override fun requestRelationSummary(
        requestPayload: RelationTokenRequest,
        flowValue: Int,
        requestOptions: RequestOptions?,
        timeoutMillis: Long?,
        cachePolicy: CachePolicy?,
        traceId: String?
    ): Flow<ApiResponse<RelationInfoMessage>> = flow(
        RelationSummaryFlow(
            requestPayload,
            this,
            requestOptions,
            flowValue,
            timeoutMillis,
            cachePolicy,
            traceId
        )
    )

    override fun requestRelationStatus(
        requestPayload: IntimacyRequest2,
        flowValue: Int,
        requestOptions: RequestOptions?,
        timeoutMillis: Long?,
        cachePolicy: CachePolicy?,
        traceId: String?
    ): Flow<ApiResponse<IntimacyDetailResponse>> = flow(
        RelationStatusFlow(
            requestPayload,
            this,
            requestOptions,
            flowValue,
            timeoutMillis,
            cachePolicy,
            traceId
        )
    )

    override fun listIntimacy(
        requestPayload: IntimacyRequest,
        flowValue: Int,
        requestOptions: RequestOptions?,
        timeoutMillis: Long?,
        cachePolicy: CachePolicy?,
        traceId: String?
    ): Flow<ApiResponse<IntimacyListResponse>> = flow(
        IntimacyRequestFlow(
            requestPayload,
            this,
            requestOptions,
            flowValue,
            timeoutMillis,
            cachePolicy,
            traceId
        )
    )

    override fun fetchRelationRecord(
        requestPayload: UidTargetRequest,
        flowValue: Int,
        requestOptions: RequestOptions?,
        timeoutMillis: Long?,
        cachePolicy: CachePolicy?,
        traceId: String?
    ): Flow<ApiResponse<UserFollowRelationInfo>> = flow(
        RelationRecordFlow(
            requestPayload,
            this,
            requestOptions,
            flowValue,
            timeoutMillis,
            cachePolicy,
            traceId
        )
    )

    override fun fetchRelationInfo(
        requestPayload: TargetUidMessage,
        flowValue: Int,
        requestOptions: RequestOptions?,
        timeoutMillis: Long?,
        cachePolicy: CachePolicy?,
        traceId: String?
    ): Flow<ApiResponse<EmptyReply>> = flow(
        SubmitFlow(
            requestPayload,
            this,
            requestOptions,
            flowValue,
            timeoutMillis,
            cachePolicy,
            traceId
        )
    )

    override fun requestRelationExtra(
        requestPayload: UnbindRequest,
        flowValue: Int,
        requestOptions: RequestOptions?,
        timeoutMillis: Long?,
        cachePolicy: CachePolicy?,
        traceId: String?
    ): Flow<ApiResponse<RejectUnbindRelationResp>> = flow(
        RejectUnbindFlow(
            requestPayload,
            this,
            requestOptions,
            flowValue,
            timeoutMillis,
            cachePolicy,
            traceId
        )
    )

    override fun requestRelationHistory(
        requestPayload: TargetUidQuery,
        flowValue: Int,
        requestOptions: RequestOptions?,
        timeoutMillis: Long?,
        cachePolicy: CachePolicy?,
        traceId: String?
    ): Flow<ApiResponse<CloseFriendListResponse>> = flow(
        FetchFlow(
            requestPayload,
            this,
            requestOptions,
            flowValue,
            timeoutMillis,
            cachePolicy,
            traceId
        )
    )

    override fun requestRelationUpdate(
        requestPayload: UidTargetQuery,
        flowValue: Int,
        requestOptions: RequestOptions?,
        timeoutMillis: Long?,
        cachePolicy: CachePolicy?,
        traceId: String?
    ): Flow<ApiResponse<IntimacyRewardStatusResponse>> = flow(
        RelationUpdateFlow(
            requestPayload,
            this,
            requestOptions,
            flowValue,
            timeoutMillis,
            cachePolicy,
            traceId
        )
    )

    override fun requestRelationNotice(
        requestPayload: GetBindingInfoRequest,
        flowValue: Int,
        requestOptions: RequestOptions?,
        timeoutMillis: Long?,
        cachePolicy: CachePolicy?,
        traceId: String?
    ): Flow<ApiResponse<RelationPairInfo>> = flow(
        RelationNoticeFlow(
            requestPayload,
            this,
            requestOptions,
            flowValue,
            timeoutMillis,
            cachePolicy,
            traceId
        )
    )
}
