package app.privateroom3;

import com.squareup.wire.Service;

import kotlinx.coroutines.flow.Flow;

import app.net3.AdapterFactory;
import app.net3.ApiResponse;
import app.rpc.CachePolicy;
import app.rpc.RequestOptions;

/**
 * The outbound call service (Call.GetLastCallTime, Call.ShowMissedOutboundCallModel,
 * Call.TryOutboundCall and Call.CancelOutboundCall), worked out from OutboundCaller, which
 * implements the four calls, CallServiceImpl, which sends them, and ServiceRegistry, which builds it
 * through Factory.INSTANCE for CallServiceImpl. One request per collection of each flow.
 */
public interface CallRemote extends Service {

    Flow<ApiResponse<LastCallTimeInfo>> getLastCallTimeFlow(UserAnchorIds request, int requestCmd, RequestOptions options, Long overallTimeoutMs, CachePolicy cachePolicy, String traceId);

    Flow<ApiResponse<ShowModelProfile>> showMissedFlow(MatchRequest request, int requestCmd, RequestOptions options, Long overallTimeoutMs, CachePolicy cachePolicy, String traceId);

    Flow<ApiResponse<TryOutboundCallResult>> tryOutboundFlow(EmptyMessage2 request, int requestCmd, RequestOptions options, Long overallTimeoutMs, CachePolicy cachePolicy, String traceId);

    Flow<ApiResponse<CancelOutboundCallRsp>> cancelOutboundFlow(CancelOutboundCallRequest request, int requestCmd, RequestOptions options, Long overallTimeoutMs, CachePolicy cachePolicy, String traceId);

    /**
     * Holds no state, so the shared INSTANCE serves every caller; each create call builds a new
     * OutboundCaller for the given service name, app id, device id and options.
     */
    final class Factory implements AdapterFactory {
        public static final Factory INSTANCE = new Factory();

        @Override
        public Object create(String serviceName, String appId, String deviceId, RequestOptions requestOptions) {
            return new OutboundCaller(serviceName, appId, deviceId, requestOptions);
        }
    }
}
