/*
 * Declares streaming RPC calls. Each one sends a request message and returns a Flow of ApiResponse
 * that wraps a response message. Every method takes the same trailing parameters: an int,
 * RequestOptions, a nullable Long, a CachePolicy and a String. The nested factory builds the
 * client object from three strings plus RequestOptions.
 */
package app.live.proto;

import app.rpc.CachePolicy;
import app.rpc.RequestOptions;
import app.net3.AdapterFactory;
import app.net3.ApiResponse;

import com.squareup.wire.Service;

import kotlinx.coroutines.flow.Flow;

public interface LiveService extends Service {
    /**
     * Stateless factory shared through its static instance, so callers need no construction of
     * their own.
     */
    public static final class LiveServiceFactory implements AdapterFactory {
        public static final LiveServiceFactory instance = new LiveServiceFactory();

        @Override
        public final Object create(String str, String str2, String str3, RequestOptions requestOptions) {
            return new ChannelFlowClient(str, str2, str3, requestOptions);
        }
    }

    /**
     * Method names do not describe the payloads. The request and response types do: this call
     * sends GetGiftActionRequest and yields GetGiftActionResponse.
     */
    Flow<ApiResponse<GetGiftActionResponse>> streamGuideScene(GetGiftActionRequest getGiftActionRequest, int i2, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);

    Flow<ApiResponse<LiveRoomPage>> streamUserList(GamePageRequest gamePageRequest, int i2, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);

    Flow<ApiResponse<LiveStatus>> streamGuide(GetLivingInfoByUidRequest getLivingInfoByUidRequest, int i2, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);

    Flow<ApiResponse<EmptyPayload>> streamEffects(LiveToolboxSwitchReq liveToolboxSwitchReq, int i2, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);

    /**
     * For example, this call sends a GetEnterTicketInfoRequest and emits TicketInfo2 responses,
     * whatever "Messages" in its name suggests.
     */
    Flow<ApiResponse<TicketInfo2>> streamMessages(GetEnterTicketInfoRequest getEnterTicketInfoRequest, int i2, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);

    Flow<ApiResponse<ToolboxSwitchList>> streamGiftBoard(LiveIdRequest liveIdRequest, int i2, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);

    Flow<ApiResponse<EmptyMessage>> streamNotices(LiveIdRequest2 liveIdRequest2, int i2, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);

    Flow<ApiResponse<LiveBonusInfo>> streamRoomInfo(LiveSidebarRequest liveSidebarRequest, int i2, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);

    /**
     * The response type EmptyRequest and the request type LiveGiftRequest are used as they are
     * declared here.
     */
    Flow<ApiResponse<EmptyRequest>> streamAnchorStats(LiveGiftRequest liveGiftRequest, int i2, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);

    Flow<ApiResponse<EmptyResponseMessage>> streamSchedule(LiveIdMessage liveIdMessage, int i2, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);

    Flow<ApiResponse<EmptyRequestMessage>> streamSeats(LiveIdMessage2 liveIdMessage2, int i2, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);

    Flow<ApiResponse<UpdateGiftActionRsp>> streamRoomTasks(UpdateGiftActionReq updateGiftActionReq, int i2, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);
}
