/*
 * Declares the redirect calls as a Wire Service. Each of its three methods takes a request
 * message, an int, RequestOptions, a Long, a CachePolicy and a String, and returns a Flow of
 * ApiResponse. The nested factory builds a RemoteDataSource from base URL, group name, region and
 * request options.
 */
package activity;

import com.squareup.wire.Service;

import kotlinx.coroutines.flow.Flow;

import app.net3.AdapterFactory;
import app.net3.ApiResponse;
import app.rpc.CachePolicy;
import app.rpc.RequestOptions;

/**
 * 定义接口
 */
public interface RedirectService extends Service {

    public Flow<ApiResponse<ActivityState>> requestItem(EmptyRequest request, int op, RequestOptions header, Long timestamp, CachePolicy cache, String params);

    public Flow<ApiResponse<ActivityRedirectList>> requestList(ActivityRedirectRequest request, int op, RequestOptions header, Long timestamp, CachePolicy cache, String params);

    public Flow<ApiResponse<ActivityAction>> requestAction(EmptyReply request, int op, RequestOptions header, Long timestamp, CachePolicy cache, String params);

    static final class RedirectServiceFactory implements AdapterFactory {
        /**
         * One shared instance is enough because create keeps no state and builds a new
         * RemoteDataSource on each call, returned as Object.
         */
        public static final RedirectServiceFactory INSTANCE = new RedirectServiceFactory();

        @Override
        public Object create(String baseUrl, String groupName, String region, RequestOptions requestOptions) {
            return new RemoteDataSource(baseUrl, groupName, region, requestOptions);
        }
    }
}
