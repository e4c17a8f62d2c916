package app.entrance;

import com.squareup.wire.Service;

import kotlinx.coroutines.flow.Flow;

import app.net3.AdapterFactory;
import app.net3.ApiResponse;
import app.rpc.CachePolicy;
import app.rpc.RequestOptions;

/**
 * The entrance service: one ShowEntrance call per collection of fetchEntrance.
 */
public interface EntranceService extends Service {

    Flow<ApiResponse<ShowEntranceResponse>> fetchEntrance(ShowEntranceRequest request, int uid, RequestOptions sysConfig, Long deviceToken, CachePolicy corp, String tc);

    /**
     * Holds no state, so the shared INSTANCE serves every caller; each create call builds a new
     * EntranceRepository for the given base URL, group, region and options.
     */
    final class Factory implements AdapterFactory {
        public static final Factory INSTANCE = new Factory();

        @Override
        public Object create(String baseUrl, String groupName, String region, RequestOptions requestOptions) {
            return new EntranceRepository(baseUrl, groupName, region, requestOptions);
        }
    }
}
