/*
 * Declares a Wire service with two calls, each of which returns a Flow of ApiResponse values. It
 * also holds a factory that the networking layer calls to build the object that serves this
 * interface. Every call takes the request message plus flags, request options, an optional
 * timeout, a cache policy and a tag.
 */
package api.freecard;

import app.net3.AdapterFactory;
import app.net3.ApiResponse;
import app.rpc.CachePolicy;
import app.rpc.RequestOptions;

import com.squareup.wire.Service;

import kotlinx.coroutines.flow.Flow;

public interface CardService extends Service {
    Flow<ApiResponse<FreeCardList>> watchOperators(EmptyInfoRequest request, int flags, RequestOptions options, Long timeout, CachePolicy cachePolicy, String tag);

    Flow<ApiResponse<EmptyMessage>> watchCards(FreeCardRequest request, int flags, RequestOptions options, Long timeout, CachePolicy cachePolicy, String tag);

    /**
     * Stateless singleton. Every create call returns a new FreeCardApiImpl, whatever method name
     * is passed.
     */
    final class CardServiceFactory implements AdapterFactory {
        public static final CardServiceFactory INSTANCE = new CardServiceFactory();

        @Override
        public final Object create(String service, String method, String addr, RequestOptions options) {
            return new FreeCardApiImpl(service, method, addr, options);
        }
    }
}
