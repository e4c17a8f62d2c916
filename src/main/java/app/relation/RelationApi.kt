package app.relation

import app.relation.InviteIntimacyUserRequest as TargetUidRequest
import app.net3.ApiResponse
import app.rpc.CachePolicy
import app.rpc.RequestOptions
import kotlinx.coroutines.flow.Flow

/** Relation RPC calls (bindings, close friends, intimacy, relation lists); each returns a cold flow of one response. */
interface RelationApi {
    fun getBindingInfo(requestPayload: GetBindingInfoRequest, flowValue: Int, requestOptions: RequestOptions?, timeoutMillis: Long?, cachePolicy: CachePolicy?, traceId: String?): Flow<ApiResponse<RelationPairInfo>>

    fun getCloseFriendList(requestPayload: TargetUidQuery, flowValue: Int, requestOptions: RequestOptions?, timeoutMillis: Long?, cachePolicy: CachePolicy?, traceId: String?): Flow<ApiResponse<CloseFriendListResponse>>

    fun queryRelationToken(requestPayload: RelationTokenRequestV2, flowValue: Int, requestOptions: RequestOptions?, timeoutMillis: Long?, cachePolicy: CachePolicy?, traceId: String?): Flow<ApiResponse<EmptyRelationResponse>>

    fun rejectRelation(requestPayload: RejectRequest, flowValue: Int, requestOptions: RequestOptions?, timeoutMillis: Long?, cachePolicy: CachePolicy?, traceId: String?): Flow<ApiResponse<EmptyResponse>>

    fun getIntimacyDetail(requestPayload: IntimacyRequest2, flowValue: Int, requestOptions: RequestOptions?, timeoutMillis: Long?, cachePolicy: CachePolicy?, traceId: String?): Flow<ApiResponse<IntimacyDetailResponse>>

    fun sendIntimacyRequest(requestPayload: IntimacyRequest, flowValue: Int, requestOptions: RequestOptions?, timeoutMillis: Long?, cachePolicy: CachePolicy?, traceId: String?): Flow<ApiResponse<IntimacyListResponse>>

    fun getUserRelationList(requestPayload: UserRelationRequest, flowValue: Int, requestOptions: RequestOptions?, timeoutMillis: Long?, cachePolicy: CachePolicy?, traceId: String?): Flow<ApiResponse<UserRelationList>>

    fun unbindRelation(requestPayload: UnbindRequest, flowValue: Int, requestOptions: RequestOptions?, timeoutMillis: Long?, cachePolicy: CachePolicy?, traceId: String?): Flow<ApiResponse<RejectUnbindRelationResp>>

    fun getIntimacyRewardStatus(requestPayload: UidTargetQuery, flowValue: Int, requestOptions: RequestOptions?, timeoutMillis: Long?, cachePolicy: CachePolicy?, traceId: String?): Flow<ApiResponse<IntimacyRewardStatusResponse>>

    fun postTargetUid(requestPayload: TargetUidRequest, flowValue: Int, requestOptions: RequestOptions?, timeoutMillis: Long?, cachePolicy: CachePolicy?, traceId: String?): Flow<ApiResponse<EmptyReply>>

    fun submitRelationToken(requestPayload: RelationTokenRequest, flowValue: Int, requestOptions: RequestOptions?, timeoutMillis: Long?, cachePolicy: CachePolicy?, traceId: String?): Flow<ApiResponse<RelationInfoMessage>>

    fun getFollowRelationInfo(requestPayload: UidTargetRequest, flowValue: Int, requestOptions: RequestOptions?, timeoutMillis: Long?, cachePolicy: CachePolicy?, traceId: String?): Flow<ApiResponse<UserFollowRelationInfo>>

    fun getRelationList(requestPayload: UserRelationStatus, flowValue: Int, requestOptions: RequestOptions?, timeoutMillis: Long?, cachePolicy: CachePolicy?, traceId: String?): Flow<ApiResponse<RelationList>>
}
