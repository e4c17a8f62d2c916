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
            // Every call builds a new RelationClient. RelationClient sends with its first two
            // values as the module name and request url and its third as the method, so the
            // service key (ServiceFactory's first argument) goes third.
            return new RelationClient(method, addr, service, options);
        }
    }
}
