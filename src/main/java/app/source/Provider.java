package app.source;

import app.net3.AdapterFactory;
import app.rpc.RequestOptions;

import com.squareup.wire.Service;

/**
 * The server service that ProviderHolder keeps; its only caller stores it and calls none of its methods.
 */
public interface Provider extends Service {

    // Creates the client that implements this service (ServiceRegistry builds it through ServiceFactory).
    public static final class Factory implements AdapterFactory {
        /**
         * Holds no state; each create call returns a new ProviderClient.
         */
        public static final Factory INSTANCE = new Factory();

        @Override
        public final Object create(String appkey, String host, String serviceName, RequestOptions params) {
            return new ProviderClient(appkey, host, serviceName, params);
        }
    }
}
