package app.relation

import app.relation.InviteIntimacyUserRequest as TargetUidRequest
import app.net3.ApiResponse
import app.rpc.CachePolicy
import app.rpc.RequestOptions
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// The flow bodies that RelationClient hands to flow(...): each sends its one request through the
// client with the call's options and emits the single response. Where the interface leaves the
// cache policy or trace id out, MIDDLE and an empty id are sent, as postTargetUid does.

/** Flow body of RelationClient.queryRelationToken: one request through requestFlowCameraController. */
internal class RelationSyncFlow(
    private val message: RelationTokenRequestV2,
    private val client: RelationClient,
    private val requestOptions: RequestOptions?,
    private val flowValue: Int,
    private val timeoutMillis: Long?,
    private val cachePolicy: CachePolicy?,
    private val traceId: String?
) : suspend (FlowCollector<ApiResponse<EmptyRelationResponse>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ApiResponse<EmptyRelationResponse>>) {
        collector.requestFlowCameraController(message, client, requestOptions, flowValue, timeoutMillis, cachePolicy ?: CachePolicy.MIDDLE, traceId ?: "")
    }
}

/** Flow body of RelationClient.getRelationList: one request through listRelationMessage. */
internal class ListRelationFlow(
    private val message: UserRelationStatus,
    private val client: RelationClient,
    private val requestOptions: RequestOptions?,
    private val flowValue: Int,
    private val timeoutMillis: Long?,
    private val cachePolicy: CachePolicy?,
    private val traceId: String?
) : suspend (FlowCollector<ApiResponse<RelationList>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ApiResponse<RelationList>>) {
        collector.emitAll(client.listRelationMessage(message, requestOptions, flowValue, timeoutMillis, cachePolicy, traceId))
    }
}

/** Flow body of RelationClient.submitRelationToken: one request through relationTokenFlow. */
internal class RelationSummaryFlow(
    private val message: RelationTokenRequest,
    private val client: RelationClient,
    private val requestOptions: RequestOptions?,
    private val flowValue: Int,
    private val timeoutMillis: Long?,
    private val cachePolicy: CachePolicy?,
    private val traceId: String?
) : suspend (FlowCollector<ApiResponse<RelationInfoMessage>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ApiResponse<RelationInfoMessage>>) {
        collector.emitAll(relationTokenFlow(message, client, requestOptions, flowValue, timeoutMillis, cachePolicy, traceId))
    }
}

/** Flow body of RelationClient.getIntimacyDetail: one request through intimacyDetailFlow. */
internal class RelationStatusFlow(
    private val message: IntimacyRequest2,
    private val client: RelationClient,
    private val requestOptions: RequestOptions?,
    private val flowValue: Int,
    private val timeoutMillis: Long?,
    private val cachePolicy: CachePolicy?,
    private val traceId: String?
) : suspend (FlowCollector<ApiResponse<IntimacyDetailResponse>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ApiResponse<IntimacyDetailResponse>>) {
        collector.emitAll(intimacyDetailFlow(message, client, requestOptions, flowValue, timeoutMillis, cachePolicy, traceId))
    }
}

/** Flow body of RelationClient.sendIntimacyRequest: one request through listIntimacy. */
internal class IntimacyRequestFlow(
    private val message: IntimacyRequest,
    private val client: RelationClient,
    private val requestOptions: RequestOptions?,
    private val flowValue: Int,
    private val timeoutMillis: Long?,
    private val cachePolicy: CachePolicy?,
    private val traceId: String?
) : suspend (FlowCollector<ApiResponse<IntimacyListResponse>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ApiResponse<IntimacyListResponse>>) {
        collector.emitAll(client.listIntimacy(message, requestOptions, flowValue, timeoutMillis, cachePolicy, traceId))
    }
}

/** Flow body of RelationClient.getFollowRelationInfo: one request through requestFlowUidTarget. */
internal class RelationRecordFlow(
    private val message: UidTargetRequest,
    private val client: RelationClient,
    private val requestOptions: RequestOptions?,
    private val flowValue: Int,
    private val timeoutMillis: Long?,
    private val cachePolicy: CachePolicy?,
    private val traceId: String?
) : suspend (FlowCollector<ApiResponse<UserFollowRelationInfo>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ApiResponse<UserFollowRelationInfo>>) {
        collector.requestFlowUidTarget(message, client, requestOptions, flowValue, timeoutMillis, cachePolicy ?: CachePolicy.MIDDLE, traceId ?: "")
    }
}

/**
 * Flow body of RelationClient.fetchRelationInfo: one request through submitFlow, the target uid
 * sent as the InviteIntimacyUserRequest that submitFlow takes (both messages carry the uid as field 1).
 */
internal class SubmitFlow(
    private val message: TargetUidMessage,
    private val client: RelationClient,
    private val requestOptions: RequestOptions?,
    private val flowValue: Int,
    private val timeoutMillis: Long?,
    private val cachePolicy: CachePolicy?,
    private val traceId: String?
) : suspend (FlowCollector<ApiResponse<EmptyReply>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ApiResponse<EmptyReply>>) {
        collector.emitAll(client.submitFlow(TargetUidRequest(message.targetUid), requestOptions, flowValue, timeoutMillis, cachePolicy ?: CachePolicy.MIDDLE, traceId ?: ""))
    }
}

/** Flow body of RelationClient.unbindRelation: one request through rejectUnbindRelation. */
internal class RejectUnbindFlow(
    private val message: UnbindRequest,
    private val client: RelationClient,
    private val requestOptions: RequestOptions?,
    private val flowValue: Int,
    private val timeoutMillis: Long?,
    private val cachePolicy: CachePolicy?,
    private val traceId: String?
) : suspend (FlowCollector<ApiResponse<RejectUnbindRelationResp>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ApiResponse<RejectUnbindRelationResp>>) {
        collector.emitAll(client.rejectUnbindRelation(message, requestOptions, flowValue, timeoutMillis, cachePolicy, traceId))
    }
}

/** Flow body of RelationClient.getCloseFriendList: one request through fetchFlow. */
internal class FetchFlow(
    private val message: TargetUidQuery,
    private val client: RelationClient,
    private val requestOptions: RequestOptions?,
    private val flowValue: Int,
    private val timeoutMillis: Long?,
    private val cachePolicy: CachePolicy?,
    private val traceId: String?
) : suspend (FlowCollector<ApiResponse<CloseFriendListResponse>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ApiResponse<CloseFriendListResponse>>) {
        collector.emitAll(client.fetchFlow(message, requestOptions, flowValue, timeoutMillis, cachePolicy ?: CachePolicy.MIDDLE, traceId ?: ""))
    }
}

/** Flow body of RelationClient.getIntimacyRewardStatus: one request through requestFlowUidTargetQuery. */
internal class RelationUpdateFlow(
    private val message: UidTargetQuery,
    private val client: RelationClient,
    private val requestOptions: RequestOptions?,
    private val flowValue: Int,
    private val timeoutMillis: Long?,
    private val cachePolicy: CachePolicy?,
    private val traceId: String?
) : suspend (FlowCollector<ApiResponse<IntimacyRewardStatusResponse>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ApiResponse<IntimacyRewardStatusResponse>>) {
        collector.requestFlowUidTargetQuery(message, client, requestOptions, flowValue, timeoutMillis, cachePolicy ?: CachePolicy.MIDDLE, traceId ?: "")
    }
}

/** Flow body of RelationClient.getBindingInfo: one request through bindingInfoFlow. */
internal class RelationNoticeFlow(
    private val message: GetBindingInfoRequest,
    private val client: RelationClient,
    private val requestOptions: RequestOptions?,
    private val flowValue: Int,
    private val timeoutMillis: Long?,
    private val cachePolicy: CachePolicy?,
    private val traceId: String?
) : suspend (FlowCollector<ApiResponse<RelationPairInfo>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ApiResponse<RelationPairInfo>>) {
        collector.emitAll(bindingInfoFlow(message, client, requestOptions, flowValue, timeoutMillis, cachePolicy, traceId))
    }
}
