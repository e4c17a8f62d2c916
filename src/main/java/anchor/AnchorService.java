/*
 * Declares RPC calls where each one sends a request message and returns a Flow of ApiResponse
 * wrapping a response message. The nested ServiceFactory singleton builds the concrete client, an
 * ApiClient. Every method takes the same trailing parameters: an int, RequestOptions, a nullable
 * boxed Long, a CachePolicy and a String.
 */
package anchor;

import app.net3.AdapterFactory;
import app.net3.ApiResponse;
import app.rpc.CachePolicy;
import app.rpc.RequestOptions;

import com.squareup.wire.Service;

import kotlinx.coroutines.flow.Flow;

public interface AnchorService extends Service {

    public final class ServiceFactory implements AdapterFactory {
        public static final ServiceFactory instance = new ServiceFactory();

        /**
         * Passes its three strings and the options to ApiClient unchanged and in the same order;
         * the declared return type is Object.
         */
        @Override // app.net3.AdapterFactory
        public final Object create(String str, String str2, String str3, RequestOptions requestOptions) {
            return new ApiClient(str, str2, str3, requestOptions);
        }
    }

    /**
     * Sends a BatchGetAnchorStatusRequest and yields a BatchGetAnchorStatusResponse; choose calls
     * here by their message types, since the method names do not follow them.
     */
    Flow<ApiResponse<BatchGetAnchorStatusResponse>> fetchPluginManifest(BatchGetAnchorStatusRequest batchGetAnchorStatusRequest, int i, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);

    Flow<ApiResponse<GetCallInfoRsp>> fetchAnchorProfile(ChannelIdRequest channelIdRequest, int i, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);

    Flow<ApiResponse<AnchorRecallBellList>> fetchAnchorRoom(EmptyMessage emptyMessage, int i, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);

    Flow<ApiResponse<CheckAnchorPictureResponse>> fetchServerVersion(CheckAnchorPictureRequest checkAnchorPictureRequest, int i, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);

    Flow<ApiResponse<SpecieSettleInfo>> fetchAnchorStatus(SpecieSettleSceneInfo specieSettleSceneInfo, int i, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);

    Flow<ApiResponse<LiveAudienceDataList>> fetchAnchorConfig(LiveAudienceRequest liveAudienceRequest, int i, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);
}
