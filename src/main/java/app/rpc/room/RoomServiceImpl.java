/*
 * Maps each RoomService call onto one AnchorService RPC. The method builds the request message,
 * obtains a response Flow from client, and passes that flow to the matching coroutine block run by
 * withContext. The client call happens before withContext switches dispatcher, while waiting for
 * the reply and mapping it into a Success happen inside the block, whose return value becomes the
 * method's result. Every request built from caller ids ends with ByteString.EMPTY. The fourth RPC
 * argument is always null, and the third is null except for live-scene status lookups.
 */
package app.rpc.room;

import okio.ByteString;

import app.rpc.CachePolicy;
import app.rpc.RequestOptions;

import app.text.AppHelper;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import kotlin.coroutines.Continuation;

import com.alnera.lib.scommon.RPCReason;

import java.util.List;

import anchor.AnchorService;
import anchor.AudienceInfo2;
import anchor.BatchGetAnchorStatusRequest;
import anchor.BatchGetAnchorStatusResponse;
import anchor.BatchGetAnchorStatusScene;
import anchor.CheckAnchorPictureRequest;
import anchor.CheckAnchorPictureResponse;
import anchor.ChannelIdRequest;
import anchor.EmptyMessage;
import anchor.LiveAudienceRequest;

import app.result.Result2;

import app.session.TimedToken;

import app.channel.ChannelInfo;

/**
 * Every method sends one AnchorService request as a user action with CachePolicy.MIDDLE. The first
 * response is then collected on Dispatchers.getDefault().
 */
public final class RoomServiceImpl implements RoomService {
    /**
     * All five methods share this client; it is set once in the constructor and never reassigned.
     */
    public final AnchorService client;

    public RoomServiceImpl(AnchorService client) {
        this.client = client;
    }

    @Override
    public Object getRoomList(String roomId, Continuation<? super Result2<? extends List<AudienceInfo2>>> continuation) {
        // roomId goes in a LiveAudienceRequest sent through fetchAnchorConfig, and
        // FetchRoomListCoroutine keeps just the list from the reply.
        return BuildersKt.withContext(Dispatchers.getDefault(), new FetchRoomListCoroutine(
                this.client.fetchAnchorConfig(
                        new LiveAudienceRequest(roomId, ByteString.EMPTY),
                        RPCReason.RPC_REASON_USER_ACTION.getValue(),
                        null,
                        null,
                        CachePolicy.MIDDLE,
                        AppHelper.removeMarkers("")
                ),
                null
        ), continuation);
    }

    @Override
    public Object getCategoryList(Continuation<? super Result2<? extends List<TimedToken>>> continuation) {
        // No input is needed, so an EmptyMessage is sent through fetchAnchorRoom, and
        // FetchStatusListCoroutine maps the reply to TimedToken values.
        return BuildersKt.withContext(Dispatchers.getDefault(), new FetchStatusListCoroutine(
                client.fetchAnchorRoom(
                        new EmptyMessage(),
                        RPCReason.RPC_REASON_USER_ACTION.getValue(),
                        null,
                        null,
                        CachePolicy.MIDDLE,
                        AppHelper.removeMarkers("")
                ),
                null
        ), continuation);
    }

    @Override
    public Object getRoomInfo(String channelId, Continuation<? super Result2<ChannelInfo>> continuation) {
        // channelId travels in a ChannelIdRequest through fetchAnchorProfile.
        // FetchRoomInfoCoroutine builds the ChannelInfo, with a null style when the reply has no
        // style_ctrl.
        return BuildersKt.withContext(Dispatchers.getDefault(), new FetchRoomInfoCoroutine(
                this.client.fetchAnchorProfile(
                        new ChannelIdRequest(channelId, ByteString.EMPTY),
                        RPCReason.RPC_REASON_USER_ACTION.getValue(),
                        null,
                        null,
                        CachePolicy.MIDDLE,
                        AppHelper.removeMarkers("")
                ),
                null
        ), continuation);
    }

    @Override
    public Object getRoomMember(String roomId, String memberId, Continuation<? super Result2<CheckAnchorPictureResponse>> continuation) {
        // CheckAnchorPictureRequest takes roomId, then memberId, and the reply body from
        // fetchServerVersion is returned without mapping.
        return BuildersKt.withContext(Dispatchers.getDefault(), new FetchMemberCoroutine(
                this.client.fetchServerVersion(
                        new CheckAnchorPictureRequest(roomId, memberId, ByteString.EMPTY),
                        RPCReason.RPC_REASON_USER_ACTION.getValue(),
                        null,
                        null,
                        CachePolicy.MIDDLE,
                        AppHelper.removeMarkers("")
                ),
                null
        ), continuation);
    }

    @Override
    public Object getRoomStatus(List<String> list, BatchGetAnchorStatusScene batchGetAnchorStatusScene, Continuation<? super Result2<BatchGetAnchorStatusResponse>> continuation) {
        // A null scene is sent as BATCH_GET_ANCHOR_STATUS_SCENE_UNKNOWN, but the options check
        // below tests the original argument. As a result, null and UNKNOWN both send null options,
        // and only LIVE sends RequestOptions.PERSISTENT_PRECEDE.
        return BuildersKt.withContext(Dispatchers.getDefault(), new FetchSceneCoroutine(
                this.client.fetchPluginManifest(
                        new BatchGetAnchorStatusRequest(list, batchGetAnchorStatusScene != null ? batchGetAnchorStatusScene : BatchGetAnchorStatusScene.BATCH_GET_ANCHOR_STATUS_SCENE_UNKNOWN, ByteString.EMPTY),
                        RPCReason.RPC_REASON_USER_ACTION.getValue(),
                        // live-scene lookups ask for persistent precedence
                        batchGetAnchorStatusScene == BatchGetAnchorStatusScene.BATCH_GET_ANCHOR_STATUS_SCENE_LIVE ? RequestOptions.PERSISTENT_PRECEDE : null,
                        null,
                        CachePolicy.MIDDLE,
                        AppHelper.removeMarkers("")
                ),
                null
        ), continuation);
    }
}
