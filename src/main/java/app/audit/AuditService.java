/*
 * Declares the audit calls as a Wire Service. Its three fetch methods share one parameter shape: a
 * request message, int, RequestOptions, Long, CachePolicy and String. Each returns a Flow of
 * ApiResponse. The nested factory builds a RemoteRepositoryImpl from base URL, group name, region
 * and options.
 */
package app.audit;

import com.squareup.wire.Service;

import kotlinx.coroutines.flow.Flow;

import app.net3.AdapterFactory;
import app.net3.ApiResponse;
import app.rpc.CachePolicy;
import app.rpc.RequestOptions;

/**
 * <p>
 * 定义接口
 */
public interface AuditService extends Service {

    public Flow<ApiResponse<AuditLiveResponse>> fetchAuditA(AuditLiveRequest liveRequest, int p, RequestOptions header, Long timestamp, CachePolicy cache, String params);

    public Flow<ApiResponse<AuditStats>> fetchAuditB(AuditQuery request, int p, RequestOptions header, Long timestamp, CachePolicy cache, String params);

    public Flow<ApiResponse<AuditOptionList>> fetchAuditC(EmptyMessage request, int p, RequestOptions header, Long timestamp, CachePolicy cache, String params);

    static final class AuditServiceFactory implements AdapterFactory {
        /**
         * Single stateless instance; every create call returns a new RemoteRepositoryImpl as
         * Object.
         */
        public static final AuditServiceFactory INSTANCE = new AuditServiceFactory();

        @Override
        public Object create(String baseUrl, String groupName, String region, RequestOptions requestOptions) {
            return new RemoteRepositoryImpl(baseUrl, groupName, region, requestOptions);
        }
    }
}
