/*
 * Declares a single streaming call that sends GetMonthlyCardInfoReq and yields ApiResponse of
 * GemClaimInfo as a Flow. The nested factory creates a MonthlyCardClient from three strings and
 * RequestOptions.
 */
package app.reward3;

import app.rpc.CachePolicy;
import app.rpc.RequestOptions;
import app.net3.AdapterFactory;
import app.net3.ApiResponse;

import com.squareup.wire.Service;

import kotlinx.coroutines.flow.Flow;

public interface GiftService extends Service {
    public static final class GiftServiceFactory implements AdapterFactory {
        public static final GiftServiceFactory instance = new GiftServiceFactory();

        @Override
        public final Object create(String str, String str2, String str3, RequestOptions requestOptions) {
            return new MonthlyCardClient(str, str2, str3, requestOptions);
        }
    }

    /**
     * The parameter name does not match its type; the type GetMonthlyCardInfoReq is what callers
     * pass.
     */
    Flow<ApiResponse<GemClaimInfo>> streamEvents(GetMonthlyCardInfoReq monthlyCardListPayload, int i2, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);
}
