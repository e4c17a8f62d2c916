package app.call.repo

import app.model2.IntimacyDetail
import app.model2.MessageResult
import app.model2.PageData
import app.model2.RelationResult
import app.model2.RelationType
import app.model2.RewardStatus
import app.relation.CloseFriendListResponse
import app.relation.UserFollowRelationInfo
import app.result.PageQuery
import app.result.Result2
import com.alnera.video.vibe.data.model.relation.BindInfo

/**
 * The relation repository. Each call is a suspend function, so Kotlin callers call it directly
 * and Java callers pass a continuation last and receive a Result2 of the named type (the same
 * JVM shape as before). A list request takes its paging position as a [PageQuery] and its list
 * kind as a [RelationType].
 */
interface CallApi {

    suspend fun fetchBindInfo(userId: Long): Result2<BindInfo>

    suspend fun fetchSession(userId: Long): Result2<CloseFriendListResponse>

    suspend fun verifyCode(code: String): Result2<*>

    suspend fun removeItem(itemId: String): Result2<*>

    suspend fun fetchRelation(relationId: Long, query: RelationType): Result2<IntimacyDetail>

    /** One page of the intimacy list of kind [relationQuery], from position [msg]. */
    suspend fun sendMessage(msg: PageQuery, channelId: String, relationQuery: RelationType): Result2<PageData>

    suspend fun startSession(userId: Long, relationType: RelationType, msg: PageQuery): Result2<RelationResult>

    suspend fun queryTarget(query: String): Result2<*>

    suspend fun fetchDetail(id: Long): Result2<RewardStatus>

    suspend fun refreshItem(itemId: Long): Result2<*>

    suspend fun submitInput(text: String): Result2<*>

    suspend fun fetchProfile(userId: Long): Result2<UserFollowRelationInfo>

    /** One page of relation messages from position [msg]. */
    suspend fun handleEvent(msg: PageQuery): Result2<MessageResult>
}
