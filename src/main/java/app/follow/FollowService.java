package app.follow;

import app.rpc.CachePolicy;
import app.rpc.RequestOptions;
import app.net3.AdapterFactory;
import app.net3.ApiResponse;

import com.squareup.wire.Service;

import kotlinx.coroutines.flow.Flow;

/**
 * The follow-guide RPC service (WishGift.CheckInLiveFollowGuide): asks whether the user can
 * follow a live host. Worked out from its callers: ServiceRegistry builds it through
 * Factory.INSTANCE, StatusChecker calls checkFollow, and CheckInRepository is the client the
 * factory returns; written as guide2.GuideService is.
 */
public interface FollowService extends Service {
    /**
     * Shared factory with no state; each create call returns a new CheckInRepository built from
     * the three strings and the options.
     */
    final class Factory implements AdapterFactory {
        public static final Factory INSTANCE = new Factory();

        @Override
        public final Object create(String str, String str2, String str3, RequestOptions requestOptions) {
            return new CheckInRepository(str, str2, str3, requestOptions);
        }
    }

    /**
     * Sends request once (biz is the RPC reason; a null options argument takes the client's
     * default) and emits the decoded answer.
     */
    Flow<ApiResponse<CanFollowMessage>> checkFollow(CheckInRequest request, int biz, RequestOptions options, Long seqId, CachePolicy strategy, String cacheKey);
}
