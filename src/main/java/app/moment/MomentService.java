/*
 * Declares a Wire Service with a single call that sends a MelraRaActionRequest with the shared
 * int, RequestOptions, Long, CachePolicy and String arguments. It returns a Flow of ApiResponse
 * wrapping a MelraRaActionResponse. The nested factory builds a MomentRecordFetcher.
 */
package app.moment;

import com.squareup.wire.Service;

import kotlinx.coroutines.flow.Flow;

import app.net3.AdapterFactory;
import app.net3.ApiResponse;
import app.rpc.CachePolicy;
import app.rpc.RequestOptions;

/**
 * 定义接口
 */
public interface MomentService extends Service {

    public Flow<ApiResponse<MelraRaActionResponse>> fetchRecords(MelraRaActionRequest p, int tag, RequestOptions headers, Long param, CachePolicy cache,String timestamp);

    static final class MomentServiceFactory implements AdapterFactory {
        /**
         * Shared stateless instance; each create call returns a new MomentRecordFetcher as Object.
         */
        public static final MomentServiceFactory INSTANCE = new MomentServiceFactory();

        @Override
        public Object create(String baseUrl, String groupName, String region, RequestOptions requestOptions) {
            return new MomentRecordFetcher(baseUrl, groupName, region, requestOptions);
        }
    }
}
