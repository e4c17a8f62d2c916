/*
 * Declares remote call and relation operations in the form Java sees for Kotlin suspend functions.
 * Each takes a Continuation as its last parameter and returns Object, which is either the finished
 * value or the coroutine-suspended marker. Every result is delivered wrapped in Result2, with the
 * payload type chosen per operation.
 */
package app.call.repo;

import kotlin.coroutines.Continuation;
import app.model2.IntimacyDetail;
import app.model2.MessageResult;
import app.model2.PageData;
import app.model2.RelationResult;
import app.model2.RelationType;
import app.model2.RewardStatus;
import app.relation.CloseFriendListResponse;
import app.relation.UserFollowRelationInfo;
import app.result.Result2;
import app.result.PageQuery;

import com.alnera.video.vibe.data.model.relation.BindInfo;

public interface CallApi {

    Object fetchBindInfo(long userId, Continuation<? super Result2<BindInfo>> continuation);

    Object fetchSession(long userId, Continuation<? super Result2<CloseFriendListResponse>> continuation);

    /**
     * Operations declared with Result2<? extends Object>, like this one, fix no payload type, so
     * callers cannot rely on a specific result class.
     */
    Object verifyCode(String code, Continuation<? super Result2<? extends Object>> continuation);

    Object removeItem(String itemId, Continuation<? super Result2<? extends Object>> continuation);

    Object fetchRelation(long relationId, RelationType query, Continuation<? super Result2<IntimacyDetail>> continuation);

    Object sendMessage(PageQuery msg, String channelId, RelationType relationQuery, Continuation<? super Result2<PageData>> continuation);

    Object startSession(long userId, RelationType relationType, PageQuery msg, Continuation<? super Result2<RelationResult>> continuation);

    Object queryTarget(String query, Continuation<? super Result2<? extends Object>> continuation);

    Object fetchDetail(long id, Continuation<? super Result2<RewardStatus>> continuation);

    Object refreshItem(long itemId, Continuation<? super Result2<? extends Object>> continuation);

    Object submitInput(String text, Continuation<? super Result2<? extends Object>> continuation);

    Object fetchProfile(long userId, Continuation<? super Result2<UserFollowRelationInfo>> continuation);

    /**
     * Here the continuation parameter is named callback, but it plays the same role as in the
     * other methods.
     */
    Object handleEvent(PageQuery msg, Continuation<? super Result2<MessageResult>> callback);
}
