package app.quabemex;

import app.net3.AdapterFactory;
import app.net3.ApiResponse;
import app.rpc.CachePolicy;
import app.rpc.RequestOptions;

import com.squareup.wire.Service;

import kotlinx.coroutines.flow.Flow;

/**
 * Wire service for the mall info: fetchQuabeMex sends a GetQuabeMexRequest and replies with the
 * PromoBanner; QuabeMexClient implements it.
 */
public interface QuabeMexApi extends Service {
    Flow<ApiResponse<PromoBanner>> fetchQuabeMex(GetQuabeMexRequest request, int requestMode, RequestOptions options, Long timeout, CachePolicy cachePolicy, String tag);

    final class Factory implements AdapterFactory {
        public static final Factory INSTANCE = new Factory();

        @Override
        public final Object create(String appKey, String appId, String channel, RequestOptions options) {
            // Each create call returns a new QuabeMexClient; INSTANCE itself holds no state.
            return new QuabeMexClient(appKey, appId, channel, options);
        }
    }
}
