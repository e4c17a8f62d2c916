package app.privateroom3;

import com.squareup.wire.Service;

import kotlinx.coroutines.flow.Flow;

import app.net3.AdapterFactory;
import app.net3.ApiResponse;
import app.rpc.CachePolicy;
import app.rpc.RequestOptions;

/**
 * The call rebate service (CallRebate.ClaimRebate and CallRebate.QueryRebate), worked out from
 * RemoteSource, which implements both calls, and ServiceRegistry, which builds it through
 * Factory.INSTANCE for SettingsServiceImpl. One request per collection of each flow.
 */
public interface SettingsRemote extends Service {

    Flow<ApiResponse<CallRebateRsp>> send(RebateClaimRequest request, int timeout, RequestOptions headers, Long connectTimeout, CachePolicy retryPolicy, String requestId);

    Flow<ApiResponse<RebateQuery>> query(EmptyMessage3 request, int timeout, RequestOptions headers, Long connectTimeout, CachePolicy retryPolicy, String requestId);

    /**
     * Holds no state, so the shared INSTANCE serves every caller; each create call builds a new
     * RemoteSource for the given endpoint, client id, client key and options.
     */
    final class Factory implements AdapterFactory {
        public static final Factory INSTANCE = new Factory();

        @Override
        public Object create(String endpoint, String clientId, String clientKey, RequestOptions requestOptions) {
            return new RemoteSource(endpoint, clientId, clientKey, requestOptions);
        }
    }
}
