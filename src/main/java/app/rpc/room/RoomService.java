package app.rpc.room;

import java.util.List;

import Coroutines.Continuation2;

import app.result.Result2;

import app.channel.ChannelInfo;

import anchor.AudienceInfo2;
import anchor.BatchGetAnchorStatusResponse;
import anchor.BatchGetAnchorStatusScene;
import anchor.CheckAnchorPictureResponse;

/**
 * Every call suspends and returns either its Result2 or the suspension marker.
 */
public interface RoomService {
    Object getRoomList(String roomId, Continuation2<? super Result2<? extends List<AudienceInfo2>>> continuation);

    /**
     * Unlike the others, this takes a CategoryContinuation instead of a Continuation2.
     */
    Object getCategoryList(CategoryContinuation continuation);

    Object getRoomInfo(String channelId, Continuation2<? super Result2<ChannelInfo>> continuation);

    Object getRoomMember(String roomId, String memberId, Continuation2<? super Result2<CheckAnchorPictureResponse>> continuation);

    Object getRoomStatus(List<String> list, BatchGetAnchorStatusScene batchGetAnchorStatusScene, Continuation2<? super Result2<BatchGetAnchorStatusResponse>> continuation);
}
