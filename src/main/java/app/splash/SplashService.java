/*
 * Declares the single splash-screen RPC as a Wire service, plus a factory that builds its client
 * object.
 */
package app.splash;

import app.rpc.CachePolicy;
import app.rpc.RequestOptions;
import app.net3.AdapterFactory;
import app.net3.ApiResponse;

import com.squareup.wire.Service;

import kotlinx.coroutines.flow.Flow;

public interface SplashService extends Service {

    /**
     * The request message type is EmptyBannerMessage, and the reply arrives as a Flow of
     * ApiResponse wrapping SplashScreenResponse.
     */
    Flow<ApiResponse<SplashScreenResponse>> fetchSplashScreen(EmptyBannerMessage getSplashScreenRequest, int i, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);

    // Creates the client that implements this service.
    public static final class SplashServiceFactory implements AdapterFactory {
        public static final SplashServiceFactory INSTANCE = new SplashServiceFactory();

        @Override
        public final Object create(String appkey, String host, String serviceName, RequestOptions params) {
            // Builds a new SplashScreenDataSource on each call; the caller casts the Object
            // result.
            return new SplashScreenDataSource(appkey, host, serviceName, params);
        }
    }
}
