/*
 * Implements PrivateRoomApi by turning each call's arguments into a request object and passing it
 * to PrivateRoomService, or to AnchorService for the settle-scene status. A per-endpoint fetch job
 * then turns the first response into a Result2. All service calls share the same int reason read
 * once in the constructor, CachePolicy.MIDDLE, and null in the fourth argument. The third argument
 * is also null, except in reportCallEvent, which passes RequestOptions.PERSISTENT_PRECEDE there.
 * Arguments are converted synchronously before withContext: string ids are parsed to long, and
 * null themes or missing values become NONE entries. All fields are final, so calls do not depend
 * on order.
 */
package app.di.service;

import app.rpc.ad.AdService;

import anchor.AnchorService;
import anchor.SpecieSettleInfo;
import anchor.SpecieSettleSceneInfo;

import com.alnera.lib.scommon.RPCReason;
import com.alnera.video.vibe.data.model.privat.PrivateRoomCallInfo;
import com.alnera.video.vibe.data.model.privat.PrivateRoomInfo;
import com.alnera.video.vibe.data.model.privat.PrivateRoomPriceSetting;
import com.alnera.video.vibe.data.model.privat.PrivateRoomThemeInfo;

import app.decoration.SpecieSettleScene;

import kotlinx.coroutines.Dispatchers;

import java.util.List;

import kotlin.coroutines.Continuation;
import okio.ByteString;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;

import app.model.CallAbilityStatus;
import app.model.PairList;
import app.model.RoomPage;
import app.model.ThemeType;

import app.net3.ApiResponse;

import app.privateroom3.AcceptFunGameRequest;
import app.privateroom3.PrivateRoomActionRequest;
import app.privateroom3.CallHeartbeatRequest;
import app.privateroom3.CallScene2;
import app.privateroom3.EmptyMessage;
import app.privateroom3.EmptyMessage4;
import app.privateroom3.EmptyMessage5;
import app.privateroom3.FunGamePlayType;
import app.privateroom3.HandleFunGameRequest;
import app.privateroom3.HeartbeatResponse;
import app.privateroom3.InitiateFunGameReq;
import app.privateroom3.InitiateFunGameRsp;
import app.privateroom3.InitiateReq;
import app.privateroom3.InitiateRsp;
import app.privateroom3.PageRequest;
import app.privateroom3.PageTopicsResponse;
import app.privateroom3.PriceSettingReq;
import app.privateroom3.PriceSettingRsp;
import app.privateroom3.PrivateRoomCallAbilityStatus;
import app.privateroom3.PrivateRoomPermission;
import app.privateroom3.PrivateRoomCallInfoResponse;
import app.privateroom3.PrivateRoomAction;
import app.privateroom3.PrivateRoomEndReason;
import app.privateroom3.ListReq;
import app.privateroom3.PrivateRoomListResponse;
import app.privateroom3.PrivateRoomService;
import app.privateroom3.PrivateRoomTheme;
import app.privateroom3.RoomSettingsUpdate;
import app.privateroom3.QuestionGroupReq;
import app.privateroom3.QuestionGroupRsp;
import app.privateroom3.QuestionUsage;
import app.privateroom3.RoomThemeMessage;
import app.privateroom3.RecommendTitleListRsp;
import app.privateroom3.ReportActionRequest;
import app.privateroom3.ReportTimeInfo;
import app.privateroom3.PrivateRoomAgoraReportAction;
import app.privateroom3.RoomInfoMessage;
import app.privateroom3.RoomInfoMessage2;
import app.privateroom3.RoomInfoReq;
import app.privateroom3.RoomPriceInfo;
import app.privateroom3.TargetUserRequest;

import app.result.PageQuery;
import app.result.Result2;

import app.rpc.RequestOptions;
import app.rpc.CachePolicy;

import app.text.AppHelper;

import app.empty.AppUtils;

/**
 * Each method builds a request, gets a Flow from the service and runs the matching fetch job
 * through withContext on Dispatchers.getUnconfined(). The job keeps only the first value the flow emits. Flow
 * failures come back as the job's logged result, but anything thrown while building the request
 * reaches the caller directly.
 */
public final class PrivateRoomApiImpl implements PrivateRoomApi {
    /**
     * Source of the request flows for every endpoint except getSpecieSettleSceneStatus.
     */
    public final PrivateRoomService apiService;
    /**
     * Used only by getSpecieSettleSceneStatus, through fetchAnchorStatus.
     */
    public final AnchorService rpcClient;
    public final AdService localCache;
    /**
     * Reason code sent with every request; it is read once from RPC_REASON_USER_ACTION, so all
     * calls report the same value.
     */
    public final int rpcReason;

    public PrivateRoomApiImpl(PrivateRoomService apiService, AnchorService rpcClient, AdService localCache) {
        this.apiService = apiService;
        this.rpcClient = rpcClient;
        this.localCache = localCache;
        rpcReason = RPCReason.RPC_REASON_USER_ACTION.getValue();
    }

    @Override
    public final Object fetchTopicPage(PageQuery page, Continuation<? super Result2<PageTopicsResponse>> continuation) {
        // The page query is converted by AppUtils.toPage; the request carries no other data.
        PageRequest request = new PageRequest(AppUtils.toPage(page), ByteString.EMPTY);
        Flow<? extends ApiResponse> flow = apiService.fetchTopicPage(request, rpcReason, null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        // The job is built with a null continuation, and withContext starts a copy of it through
        // create. The returned Object is therefore either the value the job produces or
        // COROUTINE_SUSPENDED.
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new ProfileFetchJob(flow, null), continuation);
    }

    @Override
    public final Object fetchQuestionGroups(String type, List<String> ids, Continuation<? super Result2<? extends List<PairList>>> continuation) {
        // type and ids go into the request unchanged; RoomListFetchJob maps each returned group to
        // a PairList.
        QuestionGroupReq request = new QuestionGroupReq(type, ids, ByteString.EMPTY);
        Flow<? extends ApiResponse> flow = apiService.getQuestionGroup(request, rpcReason, null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new RoomListFetchJob(flow, null), continuation);
    }

    @Override
    public final Object fetchPriceSetting(String targetId, Continuation<? super Result2<PrivateRoomPriceSetting>> continuation) {
        // An empty id is sent as 0 rather than parsed: "" gives 0L and "42" gives 42L. A
        // non-numeric id such as "abc" throws NumberFormatException here, before any request is
        // made, and a null id fails on length().
        PriceSettingReq request = targetId.length() > 0 ? new PriceSettingReq(Long.parseLong(targetId), ByteString.EMPTY) : new PriceSettingReq(0L, ByteString.EMPTY);
        Flow<? extends ApiResponse> flow = apiService.fetchPriceSetting(request, rpcReason, null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new PriceSettingFetchJob(flow, null), continuation);
    }

    @Override
    public final Object answerQuestion(FunGamePlayType identity, String gameId, QuestionUsage usage, Continuation<? super Result2<? extends Object>> continuation) {
        // identity, gameId and usage are passed through as given; the job discards the response
        // body and returns Unit.
        HandleFunGameRequest request = new HandleFunGameRequest(identity, gameId, usage, ByteString.EMPTY);
        Flow<? extends ApiResponse> flow = apiService.handleFunGame(request, rpcReason, null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new UnitFetchJob(flow, null), continuation);
    }

    @Override
    public final Object fetchRoomList(PageQuery page, PrivateRoomTheme theme, Continuation<? super Result2<RoomPage>> continuation) {
        // A null theme becomes PRIVATE_ROOM_THEME_NONE, so the request always holds a theme.
        ListReq request = new ListReq(AppUtils.toPage(page), theme == null ? PrivateRoomTheme.PRIVATE_ROOM_THEME_NONE : theme, ByteString.EMPTY);
        Flow<? extends ApiResponse> flow = apiService.fetchRoomList(request, rpcReason, null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new ThemeFetchJob(flow, null), continuation);
    }

    @Override
    public final Object handleQuestion(FunGamePlayType identity, String gameId, Continuation<? super Result2<? extends Object>> continuation) {
        // Starts a fun game with the caller's identity and game id; RoomDataFetchJob reports
        // success as Unit.
        InitiateFunGameReq request = new InitiateFunGameReq(identity, gameId, ByteString.EMPTY);
        Flow<? extends ApiResponse> flow = apiService.initiateFunGame(request, rpcReason, null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new RoomDataFetchJob(flow, null), continuation);
    }

    @Override
    public final Object acceptQuestion(FunGamePlayType identity, String gameId, Continuation<? super Result2<? extends Object>> continuation) {
        // Same arguments as handleQuestion but sent to acceptFunGame; ValueFetchJob also reduces
        // the reply to Unit.
        AcceptFunGameRequest request = new AcceptFunGameRequest(identity, gameId, ByteString.EMPTY);
        Flow<? extends ApiResponse> flow = apiService.acceptFunGame(request, rpcReason, null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new ValueFetchJob(flow, null), continuation);
    }

    @Override
    public final Object fetchRoomConfig(String targetId, Continuation<? super Result2<RoomPriceInfo>> continuation) {
        // Unlike fetchPriceSetting and initiateCall, there is no empty check: "" or any
        // non-numeric id throws NumberFormatException to the caller before the flow is built.
        TargetUserRequest request = new TargetUserRequest(Long.parseLong(targetId), ByteString.EMPTY);
        Flow<? extends ApiResponse> flow = apiService.fetchRoomPrice(request, rpcReason, null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new UserFetchJob(flow, null), continuation);
    }

    @Override
    public final Object reportRoomEvent(PrivateRoomAgoraReportAction event, Continuation<? super Result2<? extends Object>> continuation) {
        // The event goes out as is; FeedbackFetchJob returns the EmptyMessage5 body.
        ReportActionRequest request = new ReportActionRequest(event, ByteString.EMPTY);
        Flow<? extends ApiResponse> flow = apiService.reportAction(request, rpcReason, null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new FeedbackFetchJob(flow, null), continuation);
    }

    @Override
    public final Object getCurrentRoomInfo(Continuation<? super Result2<PrivateRoomInfo>> continuation) {
        // No arguments are sent; the room info in the reply is mapped to PrivateRoomInfo, or null
        // if absent.
        RoomInfoReq request = new RoomInfoReq(ByteString.EMPTY);
        Flow<? extends ApiResponse> flow = apiService.getRoomInfo(request, rpcReason, null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new CurrentRoomInfoFetchJob(flow, null), continuation);
    }

    @Override
    public final Object reportCallEvent(String callId, long startTime, long endTime, int status, Continuation<? super Result2<HeartbeatResponse>> continuation) {
        // ReportTimeInfo takes the end time first and the start time second, the reverse of this
        // method's parameter order; endCall follows the same order.
        ReportTimeInfo time = new ReportTimeInfo(endTime, startTime, ByteString.EMPTY);
        // The third field is left null, while status is sent as given.
        CallHeartbeatRequest request = new CallHeartbeatRequest(callId, time, null, status, ByteString.EMPTY);
        // The only call that passes a RequestOptions value instead of null in the third argument.
        Flow<? extends ApiResponse> flow = apiService.callHeartbeat(request, rpcReason, RequestOptions.PERSISTENT_PRECEDE, null, CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new RoomStateFetchJob(flow, null), continuation);
    }

    @Override
    public final Object getSpecieSettleSceneStatus(SpecieSettleScene scene, String sceneId, Continuation<? super Result2<SpecieSettleInfo>> continuation) {
        // Scene and scene id go into the request as given; the response body is returned without
        // mapping.
        SpecieSettleSceneInfo request = new SpecieSettleSceneInfo(scene, sceneId, ByteString.EMPTY);
        // Goes to rpcClient rather than apiService; the flow's element type is declared as
        // ApiResponse<SpecieSettleInfo>.
        Flow<ApiResponse<SpecieSettleInfo>> flow = rpcClient.fetchAnchorStatus(request, rpcReason, null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new SpecieSettleFetchJob(flow, null), continuation);
    }

    @Override
    public final Object updatePrivateRoom(PrivateRoomInfo info, Continuation<? super Result2<PrivateRoomInfo>> continuation) {
        Object companion = RoomSettingsUpdate.Companion;
        // A missing title is replaced before the request is built, so the request never receives
        // null for it.
        String title = info.getTitle();
        if (title == null) {
            title = AppHelper.removeMarkers("");
        }
        CallAbilityStatus abilityStatus = info.getCallAbilityStatus();
        PrivateRoomCallAbilityStatus ability;
        if (abilityStatus != null) {
            PrivateRoomCallAbilityStatus.Companion abilityCompanion = PrivateRoomCallAbilityStatus.Companion;
            // Maps the model's int value onto the enum: 0 gives NONE, 1 gives ON and 2 gives OFF.
            // For example, a value of 1 yields PRIVATE_ROOM_CALL_ABILITY_ON.
            int value = abilityStatus.getValue();
            // Unknown values fall back to the first entry, then to NONE
            if (value != 0) {
                if (value != 1) {
                    if (value != 2) {
                        ability = null;
                    } else {
                        ability = PrivateRoomCallAbilityStatus.PRIVATE_ROOM_CALL_ABILITY_OFF;
                    }
                } else {
                    ability = PrivateRoomCallAbilityStatus.PRIVATE_ROOM_CALL_ABILITY_ON;
                }
            } else {
                ability = PrivateRoomCallAbilityStatus.PRIVATE_ROOM_CALL_ABILITY_NONE;
            }
            if (ability == null) {
                ability = PrivateRoomCallAbilityStatus.values()[0];
            }
            if (ability == null) {
                ability = PrivateRoomCallAbilityStatus.PRIVATE_ROOM_CALL_ABILITY_NONE;
            }
        } else {
            // A model with no ability status is sent as NONE.
            ability = PrivateRoomCallAbilityStatus.PRIVATE_ROOM_CALL_ABILITY_NONE;
        }
        PrivateRoomThemeInfo themeInfo = info.getUseTheme();
        ThemeType themeType;
        PrivateRoomTheme theme;
        // Short-circuits at the first missing step: no theme info, no theme type, or a type
        // toProtoTheme cannot map all leave the theme as NONE.
        if (themeInfo == null || (themeType = themeInfo.getThemeType()) == null || (theme = PrivateRoomMapperKt.toProtoTheme(themeType)) == null) {
            theme = PrivateRoomTheme.PRIVATE_ROOM_THEME_NONE;
        }
        // Permission is always sent as PRIVATE_ROOM_PERMISSION_NONE and the fourth field as a
        // fixed literal, whatever info holds.
        RoomSettingsUpdate request = new RoomSettingsUpdate(title, ability, theme, "", PrivateRoomPermission.PRIVATE_ROOM_PERMISSION_NONE, ByteString.EMPTY);
        Flow<? extends ApiResponse> flow = apiService.updatePrivateRoom(request, rpcReason, null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        // RoomInfoFetchJob maps the reply's room info back to PrivateRoomInfo, so the returned
        // value comes from the response, not from info.
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new RoomInfoFetchJob(flow, null), continuation);
    }

    @Override
    public final Object endCall(String callId, PrivateRoomAction reason, long startTime, long endTime, PrivateRoomEndReason source, String extra,
            Continuation<? super Result2<PrivateRoomCallInfo>> continuation) {
        // As in reportCallEvent, end time is the first constructor argument.
        ReportTimeInfo time = new ReportTimeInfo(endTime, startTime, ByteString.EMPTY);
        // reason, source and extra are copied into the request unchanged, alongside the call id
        // and times.
        PrivateRoomActionRequest request = new PrivateRoomActionRequest(callId, reason, time, source, extra, ByteString.EMPTY);
        Flow<? extends ApiResponse> flow = apiService.endCall(request, rpcReason, null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        // CallStatusFetchJob maps the call info in the reply, giving Success(null) when it is
        // absent.
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new CallStatusFetchJob(flow, null), continuation);
    }

    @Override
    public final Object fetchRoomTheme(PageQuery page, PrivateRoomTheme theme, Continuation<? super Result2<RecommendTitleListRsp>> continuation) {
        // Same null-theme rule as fetchRoomList; RoomThemeMessage carries the converted page and
        // the theme.
        RoomThemeMessage request = new RoomThemeMessage(AppUtils.toPage(page), theme == null ? PrivateRoomTheme.PRIVATE_ROOM_THEME_NONE : theme, ByteString.EMPTY);
        Flow<? extends ApiResponse> flow = apiService.fetchRecommendTitleList(request, rpcReason, null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new BackgroundFetchJob(flow, null), continuation);
    }

    @Override
    public final Object initiateCall(String targetId, CallScene2 scene, String extra, Continuation<? super Result2<PrivateRoomCallInfo>> continuation) {
        // Same id rule as fetchPriceSetting: "" is sent as target 0, and any other string must
        // parse as a long or NumberFormatException is thrown synchronously.
        InitiateReq request = targetId.length() > 0 ? new InitiateReq(Long.parseLong(targetId), scene, extra, ByteString.EMPTY) : new InitiateReq(0L, scene, extra, ByteString.EMPTY);
        Flow<? extends ApiResponse> flow = apiService.initiateCall(request, rpcReason, null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        // CallInfoFetchJob maps the reply's call info to PrivateRoomCallInfo.
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new CallInfoFetchJob(flow, null), continuation);
    }
}
