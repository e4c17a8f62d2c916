/*
 * Suspending room lookups, each resolving to a Result2 through the trailing Continuation;
 * RoomServiceImpl is the implementation shown.
 */
package app.rpc.room;

import java.util.List;

import kotlin.coroutines.Continuation;

import app.result.Result2;

import app.session.TimedToken;

import app.channel.ChannelInfo;

import anchor.AudienceInfo2;
import anchor.BatchGetAnchorStatusResponse;
import anchor.BatchGetAnchorStatusScene;
import anchor.CheckAnchorPictureResponse;

public interface RoomService {
    /**
     * roomId is sent as the request's first field, and the result is the audience list from the
     * reply.
     */
    Object getRoomList(String roomId, Continuation<? super Result2<? extends List<AudienceInfo2>>> continuation);

    /**
     * The pending recall-bell entries, as TimedToken values.
     */
    Object getCategoryList(Continuation<? super Result2<? extends List<TimedToken>>> continuation);

    Object getRoomInfo(String channelId, Continuation<? super Result2<ChannelInfo>> continuation);

    Object getRoomMember(String roomId, String memberId, Continuation<? super Result2<CheckAnchorPictureResponse>> continuation);

    /**
     * A null scene is allowed; RoomServiceImpl then requests the UNKNOWN scene.
     */
    Object getRoomStatus(List<String> list, BatchGetAnchorStatusScene batchGetAnchorStatusScene, Continuation<? super Result2<BatchGetAnchorStatusResponse>> continuation);
}
