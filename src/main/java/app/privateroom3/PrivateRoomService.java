package app.privateroom3;

import com.squareup.wire.Service;

import kotlinx.coroutines.flow.Flow;

import app.net3.AdapterFactory;
import app.net3.ApiResponse;
import app.rpc.CachePolicy;
import app.rpc.RequestOptions;

/**
 * The private room service, worked out from PrivateRoomApiImpl, which sends its
 * fifteen calls, and from the request/response adapter pairs that RpcClient and the flow classes
 * beside it (AuxTopicsFlow, RoomEntryFlow, HeartbeatFlow, …) register for each call, and
 * ServiceRegistry, which builds it through Factory.INSTANCE for PrivateRoomApiImpl. Each method
 * returns a cold flow: one request per collection, one response emitted.
 */
public interface PrivateRoomService extends Service {

    /** Sent as AuxTopicsFlow sends it. */
    Flow<ApiResponse<PageTopicsResponse>> fetchTopicPage(PageRequest request, int requestCmd, RequestOptions options, Long overallTimeoutMs, CachePolicy cachePolicy, String traceId);

    /** Sent as ListenerQuestionFlow sends it. */
    Flow<ApiResponse<QuestionGroupRsp>> getQuestionGroup(QuestionGroupReq request, int requestCmd, RequestOptions options, Long overallTimeoutMs, CachePolicy cachePolicy, String traceId);

    /** Sent as PriceSettingFlow sends it. */
    Flow<ApiResponse<PriceSettingRsp>> fetchPriceSetting(PriceSettingReq request, int requestCmd, RequestOptions options, Long overallTimeoutMs, CachePolicy cachePolicy, String traceId);

    /** Sent as RpcClient.handleFunGame sends it. */
    Flow<ApiResponse<EmptyMessage>> handleFunGame(HandleFunGameRequest request, int requestCmd, RequestOptions options, Long overallTimeoutMs, CachePolicy cachePolicy, String traceId);

    /** Sent as RpcClient.roomList sends it. */
    Flow<ApiResponse<PrivateRoomListResponse>> fetchRoomList(ListReq request, int requestCmd, RequestOptions options, Long overallTimeoutMs, CachePolicy cachePolicy, String traceId);

    /** Sent as RpcClient.initiateFunGame sends it. */
    Flow<ApiResponse<InitiateFunGameRsp>> initiateFunGame(InitiateFunGameReq request, int requestCmd, RequestOptions options, Long overallTimeoutMs, CachePolicy cachePolicy, String traceId);

    /** Sent as RpcClient.acceptFunGame sends it. */
    Flow<ApiResponse<EmptyMessage4>> acceptFunGame(AcceptFunGameRequest request, int requestCmd, RequestOptions options, Long overallTimeoutMs, CachePolicy cachePolicy, String traceId);

    /** Sent as RoomEntryFlow sends it: the room's price for a target user. */
    Flow<ApiResponse<RoomPriceInfo>> fetchRoomPrice(TargetUserRequest request, int requestCmd, RequestOptions options, Long overallTimeoutMs, CachePolicy cachePolicy, String traceId);

    /** Sent as PrivateRoomFlow sends it. */
    Flow<ApiResponse<EmptyMessage5>> reportAction(ReportActionRequest request, int requestCmd, RequestOptions options, Long overallTimeoutMs, CachePolicy cachePolicy, String traceId);

    /** Sent as RoomInfoFlow sends it. */
    Flow<ApiResponse<RoomInfoMessage>> getRoomInfo(RoomInfoReq request, int requestCmd, RequestOptions options, Long overallTimeoutMs, CachePolicy cachePolicy, String traceId);

    /** Sent as HeartbeatFlow sends it. */
    Flow<ApiResponse<HeartbeatResponse>> callHeartbeat(CallHeartbeatRequest request, int requestCmd, RequestOptions options, Long overallTimeoutMs, CachePolicy cachePolicy, String traceId);

    /** Sent as RpcClient.updateRoom sends it. */
    Flow<ApiResponse<RoomInfoMessage2>> updatePrivateRoom(RoomSettingsUpdate request, int requestCmd, RequestOptions options, Long overallTimeoutMs, CachePolicy cachePolicy, String traceId);

    /** Sent as RpcClient.reportRoom sends it: the call's end action. */
    Flow<ApiResponse<PrivateRoomCallInfoResponse>> endCall(PrivateRoomActionRequest request, int requestCmd, RequestOptions options, Long overallTimeoutMs, CachePolicy cachePolicy, String traceId);

    /** Sent as RecommendTitlesFlow sends it. */
    Flow<ApiResponse<RecommendTitleListRsp>> fetchRecommendTitleList(RoomThemeMessage request, int requestCmd, RequestOptions options, Long overallTimeoutMs, CachePolicy cachePolicy, String traceId);

    /** Sent as InitiateFlow sends it. */
    Flow<ApiResponse<InitiateRsp>> initiateCall(InitiateReq request, int requestCmd, RequestOptions options, Long overallTimeoutMs, CachePolicy cachePolicy, String traceId);

    /**
     * Holds no state, so the shared INSTANCE serves every caller; each create call builds a new
     * RpcClient, which sends under the app id and device id to the given service name with the
     * given options (as OutboundCaller does for the outbound call service).
     */
    final class Factory implements AdapterFactory {
        public static final Factory INSTANCE = new Factory();

        @Override
        public Object create(String serviceName, String appId, String deviceId, RequestOptions requestOptions) {
            return new RpcClient(appId, deviceId, serviceName, requestOptions);
        }
    }
}
