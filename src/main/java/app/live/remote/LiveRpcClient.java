/*
 * Turns each LiveRpcApi call into one request on a LiveService stream method, then waits for that
 * stream's first response. Each method builds its request (or forwards the caller's), picks the
 * matching stream method, and passes the flow to the collector class whose body cast fits that
 * stream's response type. The collectors share no state with this class or with each other, and
 * this class keeps nothing per call.
 */
package app.live.remote;

import okio.ByteString;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.Continuation;
import kotlin.Unit;

import app.live.proto.EmptyMessage;
import app.live.proto.EmptyPayload;
import app.live.proto.EmptyRequest;
import app.live.proto.GetGiftActionScene;
import app.live.proto.GamePageRequest;
import app.live.proto.GameLiveScene;
import app.live.proto.GetEnterTicketInfoRequest;
import app.live.proto.GetEnterTicketInfoScene;
import app.live.proto.GetGiftActionRequest;
import app.live.proto.GetGiftActionResponse;
import app.live.proto.GetLivingInfoByUidRequest;
import app.live.proto.LiveBonusInfo;
import app.live.proto.LiveGiftRequest;
import app.live.proto.LiveIdMessage;
import app.live.proto.LiveIdMessage2;
import app.live.proto.LiveIdRequest;
import app.live.proto.LiveIdRequest2;
import app.live.proto.LiveRoomPage;
import app.live.proto.LiveService;
import app.live.proto.LiveSidebarRequest;
import app.live.proto.LiveSidebarUseType;
import app.live.proto.LiveStatus;
import app.live.proto.LiveToolboxSwitchReq;
import app.live.proto.RoomType;
import app.live.proto.TicketInfo2;
import app.live.proto.ToolboxSwitchList;
import app.live.proto.UpdateGiftActionReq;
import app.live.proto.UpdateGiftActionRsp;
import app.live.proto.EmptyRequestMessage;
import app.live.proto.EmptyResponseMessage;
import app.net3.ApiResponse;
import app.result.Result2;
import app.rpc.CachePolicy;
import app.text.AppHelper;

import com.alnera.lib.scommon.RPCReason;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements LiveRpcApi over one LiveService. Every call sends one request with
 * RPC_REASON_USER_ACTION and CachePolicy.MIDDLE, passes null for the two middle arguments, and
 * runs a first-item collector through BuildersKt.withContext on Dispatchers.getUnconfined(). The
 * returned Object is either the suspension marker or the finished Result2.
 */
public final class LiveRpcClient implements LiveRpcApi {

    /**
     * The only field, set once in the constructor; every method reads it and none replaces it.
     */
    public final LiveService client;

    public LiveRpcClient(LiveService client) {
        this.client = client;
    }

    @Override
    public final Object fetchRoomList(Continuation completion) {
        // Always requests page 1 of the lobby scene with an empty trailing ByteString; no
        // parameter changes these values.
        Flow<ApiResponse<LiveRoomPage>> flow = client.streamUserList(
                new GamePageRequest(1, GameLiveScene.GAME_LIVE_SCENE_LOBBY, ByteString.EMPTY),
                RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null,
                CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        // The collector is built with a null continuation; it never runs as built, because its
        // invoke and create make a new instance bound to the continuation they are given.
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new AlarmNotifyRequest((Flow) flow, null), completion);
    }

    @Override
    public final Object sendGift(String sessionId, long batchSize,
                             Continuation<? super Result2<EmptyRequest>> completion) {
        // The request takes batchSize before sessionId, the reverse of the parameter order here.
        Flow<ApiResponse<EmptyRequest>> flow = client.streamAnchorStats(
                new LiveGiftRequest(batchSize, sessionId, ByteString.EMPTY),
                RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null,
                CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        // EntryFirstCollector casts the body to EmptyRequest, matching this stream; pairing a
        // stream with a collector for another type would show up only as an error result at run
        // time.
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new EntryFirstCollector((Flow) flow, null), (Continuation) completion);
    }

    @Override
    public final Object updateGiftAction(UpdateGiftActionReq request,
                            Continuation<? super Result2<UpdateGiftActionRsp>> completion) {
        // The caller's UpdateGiftActionReq goes straight to the service, so every field the server
        // needs must already be set.
        Flow<ApiResponse<UpdateGiftActionRsp>> flow = client.streamRoomTasks(
                request, RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null,
                CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new RoomFirstCollector((Flow) flow, null), (Continuation) completion);
    }

    @Override
    public final Object fetchRightSidebar(int scene, String chatRoomId, Continuation completion) {
        // When fromValue gives null, the scene is sent as LIVE_SIDEBAR_USE_TYPE_NONE instead of
        // failing; for example, an int with no matching constant becomes NONE.
        LiveSidebarUseType useType = LiveSidebarUseType.Lookup.fromValue(scene);
        LiveSidebarUseType resolvedUseType = useType == null
                ? LiveSidebarUseType.LIVE_SIDEBAR_USE_TYPE_NONE
                : useType;
        Flow<ApiResponse<LiveBonusInfo>> flow = client.streamRoomInfo(
                new LiveSidebarRequest(chatRoomId, resolvedUseType, ByteString.EMPTY),
                RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null,
                CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new AlarmNotifyResponse((Flow) flow, null), completion);
    }

    @Override
    public final Object call(String identity,
                              Continuation<? super Result2<Unit>> completion) {
        // The stream's body is EmptyResponseMessage, but DetailFirstCollector only checks its type
        // and returns Unit.INSTANCE, which is why this method yields Result2<Unit>.
        Flow<ApiResponse<EmptyResponseMessage>> flow = client.streamSchedule(
                new LiveIdMessage(identity, ByteString.EMPTY),
                RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null,
                CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new DetailFirstCollector((Flow) flow, null), (Continuation) completion);
    }

    @Override
    public final Object fetchLiveStatus(String id, RoomType optionB,
                                   Continuation<? super Result2<LiveStatus>> completion) {
        // id and optionB go into the request in this order, with no check on either.
        Flow<ApiResponse<LiveStatus>> flow = client.streamGuide(
                new GetLivingInfoByUidRequest(id, optionB, ByteString.EMPTY),
                RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null,
                CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new WithOptionsFirstCollector((Flow) flow, null), (Continuation) completion);
    }

    @Override
    public final Object getGiftAction(String chatRoomId, GetGiftActionScene extra,
                              Continuation<? super Result2<GetGiftActionResponse>> completion) {
        // extra is sent as the request's scene field, as given.
        Flow<ApiResponse<GetGiftActionResponse>> flow = client.streamGuideScene(
                new GetGiftActionRequest(chatRoomId, extra, ByteString.EMPTY),
                RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null,
                CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new ConfigFirstCollector((Flow) flow, null), (Continuation) completion);
    }

    @Override
    public final Object submitTask(String chatRoomId, Continuation<? super Result2<EmptyMessage>> completion) {
        // Like getToolboxSwitches this wraps one string, but in LiveIdRequest2 on a different
        // stream; the two request types are not interchangeable.
        Flow<ApiResponse<EmptyMessage>> flow = client.streamNotices(
                new LiveIdRequest2(chatRoomId, ByteString.EMPTY),
                RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null,
                CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new ItemFirstCollector((Flow) flow, null), (Continuation) completion);
    }

    @Override
    public final Object getToolboxSwitches(String input, Continuation<? super Result2<ToolboxSwitchList>> completion) {
        // The result comes from SummaryFirstCollector, which casts the body to ToolboxSwitchList.
        Flow<ApiResponse<ToolboxSwitchList>> flow = client.streamGiftBoard(
                new LiveIdRequest(input, ByteString.EMPTY),
                RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null,
                CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new SummaryFirstCollector((Flow) flow, null), (Continuation) completion);
    }

    @Override
    public final Object buyTicket(String input,
                               Continuation<? super Result2<EmptyRequestMessage>> completion) {
        // The fully qualified name refers to the same LiveIdMessage2 that is imported above.
        Flow<ApiResponse<EmptyRequestMessage>> flow = client.streamSeats(
                new app.live.proto.LiveIdMessage2(input, ByteString.EMPTY),
                RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null,
                CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new ProfileFirstCollector((Flow) flow, null), (Continuation) completion);
    }

    @Override
    public final Object getEnterTicketInfo(String metaId, GetEnterTicketInfoScene identity,
                              Continuation<? super Result2<TicketInfo2>> completion) {
        // metaId comes first and the scene second in the request, matching the parameter order.
        Flow<ApiResponse<TicketInfo2>> flow = client.streamMessages(
                new GetEnterTicketInfoRequest(metaId, identity, ByteString.EMPTY),
                RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null,
                CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new FilterFirstCollector((Flow) flow, null), (Continuation) completion);
    }

    @Override
    public final Object setHostMode(LiveToolboxSwitchReq request,
                               Continuation<? super Result2<EmptyPayload>> completion) {
        // As in updateGiftAction, the caller's request object is sent unchanged.
        Flow<ApiResponse<EmptyPayload>> flow = client.streamEffects(
                request, RPCReason.RPC_REASON_USER_ACTION.getValue(), null, null,
                CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        // BindingFirstCollector casts the body to EmptyPayload, the type this stream declares.
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new BindingFirstCollector((Flow) flow, null), (Continuation) completion);
    }
}
