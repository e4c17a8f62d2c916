/*
 * Wire service with one call that streams EventResponse values as a Flow of ApiResponse. Its
 * factory always builds an EventClient for the given scheme, region, server and options.
 */
package app.rpc.event;

import com.squareup.wire.Service;

import kotlinx.coroutines.flow.Flow;

import app.rpc.CachePolicy;
import app.rpc.RequestOptions;

import app.net3.AdapterFactory;
import app.net3.ApiResponse;

public interface EventService extends Service {

    /**
     * 发起事件请求并以Flow返回响应.
     *
     * @return Flow流，包含API响应数据
     */
    Flow<ApiResponse<EventResponse>> streamUpdates(
            EventRequest request,
            int maxCount,
            RequestOptions options,
            Long refreshMs,
            CachePolicy requirement,
            String fallback
    );

    final class Creator implements AdapterFactory {
        @Override
        public final Object create(String scheme,
                                   String region,
                                   String server,
                                   RequestOptions options) {
            // Each call returns a new EventClient with the arguments unchanged, so clients for
            // different servers never share state through this factory.
            return new EventClient(scheme, region, server, options);
        }

        public static final Creator INSTANCE = new Creator();
    }
}
