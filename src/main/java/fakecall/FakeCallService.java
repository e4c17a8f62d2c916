/*
 * Declares one RPC call that sends a TriggerFakeCallRequest and returns a Flow of ApiResponse
 * wrapping a TriggerFakeCallResponse. The nested factory builds a TriggerFakeCallClient from three
 * strings and RequestOptions; unlike the sibling factories, its singleton field is named INSTANCE.
 */
package fakecall;

import app.net3.AdapterFactory;
import app.net3.ApiResponse;
import app.rpc.CachePolicy;
import app.rpc.RequestOptions;

import com.squareup.wire.Service;

import kotlinx.coroutines.flow.Flow;

public interface FakeCallService extends Service {

    public final class ServiceFactory implements AdapterFactory {
        public static final ServiceFactory INSTANCE = new ServiceFactory();

        @Override // app.net3.AdapterFactory
        public final Object create(String str, String str2, String str3, RequestOptions requestOptions) {
            return new TriggerFakeCallClient(str, str2, str3, requestOptions);
        }
    }

    Flow<ApiResponse<TriggerFakeCallResponse>> fetchFakeCallInfo(TriggerFakeCallRequest triggerFakeCallRequest, int i, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);
}
