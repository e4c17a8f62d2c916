/*
 * Declares a Wire Service with one call that takes a BillingManager along with the shared int,
 * RequestOptions, Long, CachePolicy and String arguments. It returns a Flow of ApiResponse over
 * ABTestResponse. The nested factory builds a PhotoRepository.
 */
package photo;

import com.squareup.wire.Service;

import kotlinx.coroutines.flow.Flow;

import app.net3.AdapterFactory;
import app.net3.ApiResponse;
import app.rpc.CachePolicy;
import app.rpc.RequestOptions;

/**
 * 定义接口
 */
public interface RecordService extends Service {

    public Flow<ApiResponse<ABTestResponse>> fetchRecordList(BillingManager request,int op,RequestOptions header,Long request_body,CachePolicy cache,String version);


    static final class RecordServiceFactory implements AdapterFactory {
        /**
         * Shared stateless instance; each create call returns a new PhotoRepository as Object.
         */
        public static final RecordServiceFactory INSTANCE = new RecordServiceFactory();

        @Override
        public Object create(String baseUrl, String groupName, String region, RequestOptions requestOptions) {
            return new PhotoRepository(baseUrl, groupName, region, requestOptions);
        }
    }
}
