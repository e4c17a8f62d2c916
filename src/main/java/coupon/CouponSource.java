package coupon;

import app.net3.AdapterFactory;
import app.net3.ApiResponse;
import app.rpc.CachePolicy;
import app.rpc.RequestOptions;

import com.squareup.wire.Service;

import kotlinx.coroutines.flow.Flow;

/**
 * The coupon calls of the backend: the user's coupons, the coupons that can be obtained and the
 * coupon bag. Each takes a request plus a page, options, a Long, a cache policy and a string, and
 * returns a Flow of wrapped responses.
 */
public interface CouponSource extends Service {

    Flow<ApiResponse<CouponListResponse>> fetchCoupon(CouponEmptyRequest request, int page, RequestOptions options, Long ttlMs, CachePolicy cachePolicy, String logicKey);

    Flow<ApiResponse<ObtainableCouponResponse>> fetchObtainableCoupons(GetObtainableCouponReq request, int page, RequestOptions options, Long ttlMs, CachePolicy cachePolicy, String logicKey);

    Flow<ApiResponse<UserCouponInBagResponse>> fetchUserCouponBag(CouponBagEmptyRequest request, int page, RequestOptions options, Long ttlMs, CachePolicy cachePolicy, String logicKey);

    // Creates the client that implements this service.
    public static final class Factory implements AdapterFactory {
        /**
         * Holds no state; each create call returns a new CouponRemote.
         */
        public static final Factory INSTANCE = new Factory();

        @Override
        public final Object create(String appkey, String host, String serviceName, RequestOptions params) {
            return new CouponRemote(appkey, host, serviceName, params);
        }
    }
}
