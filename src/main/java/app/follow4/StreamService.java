/*
 * Declares a Wire service with one call that streams FollowPageResponse results as a Flow of
 * ApiResponse values. It also holds a factory that the networking layer uses to build a
 * FollowPageRepository for a given service, method, address and options.
 */
package app.follow4;

import app.net3.AdapterFactory;
import app.net3.ApiResponse;
import app.rpc.CachePolicy;
import app.rpc.RequestOptions;

import com.squareup.wire.Service;

import kotlinx.coroutines.flow.Flow;

public interface StreamService extends Service {
    Flow<ApiResponse<FollowPageResponse>> watchItems(FollowPageRequest request, int flags, RequestOptions options, Long timeout, CachePolicy cachePolicy, String tag);

    /**
     * Stateless singleton. Each create call builds a new repository from the arguments it is
     * given.
     */
    final class ServiceFactory implements AdapterFactory {
        public static final ServiceFactory INSTANCE = new ServiceFactory();

        @Override
        public final Object create(String service, String method, String addr, RequestOptions options) {
            return new FollowPageRepository(service, method, addr, options);
        }
    }
}
