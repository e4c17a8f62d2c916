package app.relation;

import app.net3.AdapterFactory;
import app.rpc.RequestOptions;
import com.squareup.wire.Service;

/**
 * Wire service for relations; the calls are those of RelationApi, served by RelationClient.
 */
public interface RelationService extends Service, RelationApi {

    final class Factory implements AdapterFactory {
        public static final Factory INSTANCE = new Factory();

        @Override
        public final Object create(String service, String method, String addr, RequestOptions options) {
            // Every call builds a new RelationClient bound to the given service, method, address
            // and options.
            return new RelationClient(service, method, addr, options);
        }
    }
}
