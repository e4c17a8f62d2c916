/*
 * Declares the user-action calls as a Wire Service. All three methods take a request message, an
 * int, RequestOptions, a Long, a CachePolicy and a String, and return a Flow of ApiResponse for
 * their own reply type. The nested factory builds a UserApiClient from the connection settings.
 */
package api.user;

import com.squareup.wire.Service;

import kotlinx.coroutines.flow.Flow;

import app.net3.AdapterFactory;
import app.net3.ApiResponse;
import app.rpc.CachePolicy;
import app.rpc.RequestOptions;

/**
 * 定义接口
 */
public interface UserActionService extends Service {

    public Flow<ApiResponse<UserActionConfigs>> fetchSceneList(SceneList p, int tag, RequestOptions headers, Long param, CachePolicy cache, String timestamp);

    public Flow<ApiResponse<EmptyMessage>> fetchSceneDetail(UserActionReport p, int tag, RequestOptions headers, Long param, CachePolicy cache, String timestamp);

    public Flow<ApiResponse<UserRemarkResponse>> fetchSceneStatus(PlatformUidRequest p, int tag, RequestOptions headers, Long param, CachePolicy cache, String timestamp);

    static final class UserActionServiceFactory implements AdapterFactory {
        /**
         * One shared, stateless factory; each create call returns a new UserApiClient typed as
         * Object, so callers cast the result.
         */
        public static final UserActionServiceFactory INSTANCE = new UserActionServiceFactory();

        @Override
        public Object create(String baseUrl, String groupName, String region, RequestOptions requestOptions) {
            return new UserApiClient(baseUrl, groupName, region, requestOptions);
        }
    }
}
