/*
 * Declares two streaming resource calls. Each returns a Flow of ApiResponse and takes a request
 * plus the shared int, RequestOptions, Long, CachePolicy and String parameters. The nested factory
 * creates a RemoteResourceSource from three strings and the options.
 */
package app.resource;

import app.rpc.CachePolicy;
import app.rpc.RequestOptions;
import app.net3.AdapterFactory;
import app.net3.ApiResponse;

import com.squareup.wire.Service;

import kotlinx.coroutines.flow.Flow;

public interface FeedService extends Service {
    public static final class FeedServiceFactory implements AdapterFactory {
        public static final FeedServiceFactory instance = new FeedServiceFactory();

        @Override
        public final Object create(String str, String str2, String str3, RequestOptions requestOptions) {
            return new RemoteResourceSource(str, str2, str3, requestOptions);
        }
    }

    Flow<ApiResponse<ResourceBundle>> streamGifts(ListResourceRequest listResourceRequest, int i2, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);

    /**
     * This call sends a ResourceVersion and yields a ResourceList, whatever "Messages" in its name
     * suggests.
     */
    Flow<ApiResponse<ResourceList>> streamMessages(ResourceVersion resourceVersion, int i2, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);
}
