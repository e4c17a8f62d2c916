/*
 * Client-side RpcService that sends each call through a SceneService and maps the first reply.
 * Which continuation class a method uses decides the result type: for example, fetchInitial pairs
 * a ShowContent reply with FirstContentContinuation to yield a Tag, and submitRequest uses
 * FirstAckContinuation to yield Unit. The channel and reason code are fixed at construction and
 * are the only state, so one instance can serve repeated calls.
 */
package rpc.client;

import app.feature2.AbTestGroupResult;
import app.feature2.EmptyResponse;
import app.feature2.EmptyMessage;
import app.feature2.FunctionSwitchCode;
import app.feature2.FunctionSwitchList;
import app.feature2.FunctionSwitchListResponse;
import app.feature2.GroupKeys;
import app.feature2.PopupPushRequest;
import app.feature2.PopupPushResponse;
import app.feature2.PopupRequest;
import app.feature2.DeviceSceneReport;
import app.feature2.ReportBussVercScene;
import app.feature2.SceneService;
import app.feature2.ScopedMessage;
import app.feature2.ShowContent;
import app.feature2.EmptyResponse2;

import app.defaults.Tag;

import app.popup.PopupType;

import app.result.Result2;

import app.rpc.CachePolicy;

import app.text.AppHelper;


import com.alnera.lib.scommon.RPCReason;

import kotlinx.coroutines.Dispatchers;

import java.util.Collections;
import okio.ByteString;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.BuildersKt;

import kotlinx.coroutines.flow.Flow;

import app.net3.ApiResponse;

/**
 * Every call follows one pattern: build the request, get a response flow from channel with the
 * shared reason code and CachePolicy.MIDDLE, then await the flow's first item in Dispatchers.getUnconfined() through
 * a per-call continuation class.
 */
public final class RpcServiceImpl implements RpcService {

    /**
     * Numeric value of RPC_REASON_USER_ACTION, computed once and passed as the reason argument of
     * every request.
     */
    public final int reasonCode;
    /**
     * Source of every response flow used here.
     */
    public final SceneService channel;


    public RpcServiceImpl(SceneService channel) {
        this.channel = channel;
        this.reasonCode = RPCReason.RPC_REASON_USER_ACTION.getValue();
    }

    @Override
    public Object queryRecord(String language, String channel, String platform, Continuation<? super Result2<EmptyMessage>> completion) {
        ScopedMessage request = new ScopedMessage(language, channel, platform, ByteString.EMPTY);
        // The parameter named channel hides the field, so this.channel is needed here to reach the
        // SceneService.
        Flow<ApiResponse<EmptyMessage>> flow = this.channel.fetchAnchorScene(request, reasonCode, null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        // The continuation is built with a null completion; withContext supplies the real one, and
        // either the suspension marker or the final result is returned to the caller.
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new FirstHandleContinuation(flow, null), completion);
    }

    @Override
    public Object submitRequest(String metaInfo, ReportBussVercScene optionals, Continuation<? super Result2<? extends Object>> completion) {
        DeviceSceneReport request = new DeviceSceneReport(metaInfo, optionals, ByteString.EMPTY);
        Flow<ApiResponse<EmptyResponse>> flow = channel.fetchReportScene(request, reasonCode, null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        // The resulting Success carries Unit, since FirstAckContinuation does not pass on the
        // EmptyResponse body.
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new FirstAckContinuation(flow, null), completion);
    }

    @Override
    public Object fetchSummary(GroupKeys keys, Continuation<? super Result2<AbTestGroupResult>> completion) {
        // GroupKeys is sent as the request itself, with no wrapping.
        Flow<ApiResponse<AbTestGroupResult>> flow = channel.fetchGatewayScene(keys, reasonCode, null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new FirstNodeContinuation(flow, null), completion);
    }

    @Override
    public Object fetchBatch(FunctionSwitchCode item, Continuation<? super Result2<FunctionSwitchListResponse>> completion) {
        // The single switch code is wrapped in a one-element list, so each call queries exactly
        // one code.
        FunctionSwitchList request = new FunctionSwitchList(Collections.singletonList(item), ByteString.EMPTY);
        Flow<ApiResponse<FunctionSwitchListResponse>> flow = channel.fetchTranslationScene(request, reasonCode, null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new FirstInfoContinuation(flow, null), completion);
    }

    @Override
    public Object loadPage(PopupType awardLevel, Continuation<? super Result2<PopupPushResponse>> completion) {
        // The popup type is wrapped with an empty ByteString before sending.
        PopupPushRequest request = new PopupPushRequest(awardLevel, ByteString.EMPTY);
        Flow<ApiResponse<PopupPushResponse>> flow = channel.fetchSceneConfig(request, reasonCode, null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new FirstPageContinuation(flow, null), completion);
    }

    @Override
    public Object fetchInitial(Continuation<? super Result2<Tag>> completion) {
        EmptyMessage request = new EmptyMessage();
        // The request is an empty message, while the reply type ShowContent differs from the Tag
        // this method returns.
        Flow<ApiResponse<ShowContent>> flow = channel.fetchVersionScene(request, reasonCode, null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new FirstContentContinuation(flow, null), completion);
    }

    @Override
    public Object fetchDetails(PopupType venderAlias, Continuation<? super Result2<EmptyResponse2>> completion) {
        // Same shape as loadPage, but with a PopupRequest sent to fetchRoomScene and an
        // EmptyResponse2 reply.
        PopupRequest request = new PopupRequest(venderAlias, ByteString.EMPTY);
        Flow<ApiResponse<EmptyResponse2>> flow = channel.fetchRoomScene(request, reasonCode, null, null, CachePolicy.MIDDLE, AppHelper.removeMarkers(""));
        return BuildersKt.withContext(Dispatchers.getUnconfined(), new FirstValueContinuation(flow, null), completion);
    }

}
