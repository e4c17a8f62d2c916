/*
 * Declares streaming calls that each send one request message and return a Flow of ApiResponse
 * wrapping a response type. Every call takes the same trailing settings: a timeout,
 * RequestOptions, and a nullable cache TTL, policy and key. StreamFactory is the AdapterFactory
 * that builds an ApiFlowClient from device and session details.
 */
package game.lobby;

import com.squareup.wire.Service;

import kotlinx.coroutines.flow.Flow;
import app.rpc.CachePolicy;
import app.rpc.RequestOptions;
import app.net3.AdapterFactory;
import app.net3.ApiResponse;

public interface GameStreamService extends Service {

    /**
     * A stateless factory, so one shared instance serves all callers.
     */
    final class StreamFactory implements AdapterFactory {

        public static final StreamFactory instance = new StreamFactory();

        /**
         * Builds a new client on every call from the given device id, session token, app version
         * and request options. The result is typed as Object, so callers cast it to the type they
         * expect.
         */
        @Override
        public Object create(String deviceId, String sessionToken, String appVersion,
                             RequestOptions requestOptions) {
            return new ApiFlowClient(deviceId, sessionToken, appVersion, requestOptions);

        }
    }

    /**
     * Sends a GameLobbyReq and streams GameLobbyInfo results. cacheTtl is a boxed Long, so null is
     * an accepted value.
     */
    Flow<ApiResponse<GameLobbyInfo>> streamScores(GameLobbyReq message,
                                                  int timeout,
                                                  RequestOptions requestOptions,
                                                  Long cacheTtl,
                                                  CachePolicy cachePolicy,
                                                  String cacheKey);

    /**
     * Sends a GroupPageRequest and streams GameLobbyResponse results.
     */
    Flow<ApiResponse<GameLobbyResponse>> streamProducts(GroupPageRequest message,
                                                        int timeout,
                                                        RequestOptions requestOptions,
                                                        Long cacheTtl,
                                                        CachePolicy cachePolicy,
                                                        String cacheKey);

    /**
     * Sends an EmptyMessage and streams GameRankGuide results.
     */
    Flow<ApiResponse<GameRankGuide>> streamEvents(EmptyMessage message,
                                                  int timeout,
                                                  RequestOptions requestOptions,
                                                  Long cacheTtl,
                                                  CachePolicy cachePolicy,
                                                  String cacheKey);

    /**
     * Sends an EmptyMessage2 and streams DeeplinkPopup results.
     */
    Flow<ApiResponse<DeeplinkPopup>> streamRewards(EmptyMessage2 message,
                                                   int timeout,
                                                   RequestOptions requestOptions,
                                                   Long cacheTtl,
                                                   CachePolicy cachePolicy,
                                                   String cacheKey);

    /**
     * Sends a GameSpecieGuideRequest and streams CurrencyRateChange results.
     */
    Flow<ApiResponse<CurrencyRateChange>> streamNotices(GameSpecieGuideRequest message,
                                                        int timeout,
                                                        RequestOptions requestOptions,
                                                        Long cacheTtl,
                                                        CachePolicy cachePolicy,
                                                        String cacheKey);

    /**
     * Sends an EmptyAck and streams EmptyPayload results.
     */
    Flow<ApiResponse<EmptyPayload>> streamUpdates(EmptyAck message,
                                                  int timeout,
                                                  RequestOptions requestOptions,
                                                  Long cacheTtl,
                                                  CachePolicy cachePolicy,
                                                  String cacheKey);
}
