/*
 * Declares one RPC call that sends a CurrencyConversion and returns a Flow of ApiResponse wrapping
 * an ExchangeBalance. Its ServiceFactory singleton builds the implementation, a
 * gateway.GatewayClient from another package, passing through three strings and RequestOptions
 * unchanged.
 */
package exchange;

import app.net3.AdapterFactory;
import app.net3.ApiResponse;
import app.rpc.CachePolicy;
import app.rpc.RequestOptions;

import com.squareup.wire.Service;

import kotlinx.coroutines.flow.Flow;

public interface GatewayService extends Service {

    public final class ServiceFactory implements AdapterFactory {
        public static final ServiceFactory instance = new ServiceFactory();

        @Override // app.net3.AdapterFactory
        public final Object create(String str, String str2, String str3, RequestOptions requestOptions) {
            return new gateway.GatewayClient(str, str2, str3, requestOptions);
        }
    }

    Flow<ApiResponse<ExchangeBalance>> fetchGatewayInfo(CurrencyConversion currencyConversion, int i, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);
}
