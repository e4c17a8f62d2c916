/*
 * Declares the guide RPC calls as a Wire service, each returning a Flow of ApiResponse around its
 * response message, and a factory that builds the object serving them.
 */
package activation.giftbag;

import app.rpc.CachePolicy;
import app.rpc.RequestOptions;
import app.net3.AdapterFactory;
import app.net3.ApiResponse;

import com.squareup.wire.Service;

import kotlinx.coroutines.flow.Flow;

public interface GuideService extends Service {

    Flow<ApiResponse<GuidePopup>> fetchGuideTips(PopupRequest popupRequest, int i, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);

    Flow<ApiResponse<CheckShowGuideRsp>> fetchGuideTipScene(CheckShowGuideReq checkShowGuideReq, int i, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);

    Flow<ApiResponse<ActivationPopup>> fetchGuideActivation(GetActivationGiftbagReq getActivationGiftbagReq, int i, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);

    // Creates the client that implements this service.
    public static final class GuideServiceFactory implements AdapterFactory {
        public static final GuideServiceFactory INSTANCE = new GuideServiceFactory();

        @Override
        public final Object create(String appkey, String host, String serviceName, RequestOptions params) {
            // Builds a new client on every call and passes the four arguments through in order;
            // the result is typed Object, so the caller must cast it.
            return new ApiFlowClient(appkey, host, serviceName, params);
        }
    }
}
