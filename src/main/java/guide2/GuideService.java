/*
 * Declares two streaming guide calls, each returning a Flow of ApiResponse and taking the shared
 * int, RequestOptions, Long, CachePolicy and String parameters. The nested factory produces a
 * GuideRemoteSource from three strings and the options.
 */
package guide2;

import app.rpc.CachePolicy;
import app.rpc.RequestOptions;
import app.net3.AdapterFactory;
import app.net3.ApiResponse;

import com.squareup.wire.Service;

import kotlinx.coroutines.flow.Flow;

public interface GuideService extends Service {
    public static final class GuideServiceFactory implements AdapterFactory {
        public static final GuideServiceFactory instance = new GuideServiceFactory();

        @Override
        public final Object create(String str, String str2, String str3, RequestOptions requestOptions) {
            return new GuideRemoteSource(str, str2, str3, requestOptions);
        }
    }

    /**
     * Sends GuideConfirmRequest and yields EmptyResponse, whatever "Live" in its name suggests.
     */
    Flow<ApiResponse<EmptyResponse>> streamLive(GuideConfirmRequest guideConfirmRequest, int i2, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);

    /**
     * Sends GetGuideInfoReq and yields GuideInfoResponse.
     */
    Flow<ApiResponse<GuideInfoResponse>> streamRank(GetGuideInfoReq getGuideInfoReq, int i2, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);
}
