/*
 * Declares nine RPC calls, each sending one request message and returning a Flow of ApiResponse
 * around a response message, all with the same trailing int, RequestOptions, nullable Long,
 * CachePolicy and String parameters. The nested ServiceFactory singleton builds the client behind
 * them, a FeatureRepository, from three strings and RequestOptions.
 */
package app.feature2;

import app.net3.AdapterFactory;
import app.net3.ApiResponse;
import app.rpc.CachePolicy;
import app.rpc.RequestOptions;

import com.squareup.wire.Service;

import kotlinx.coroutines.flow.Flow;

public interface SceneService extends Service {

    public final class ServiceFactory implements AdapterFactory {
        public static final ServiceFactory instance = new ServiceFactory();

        /**
         * Hands its arguments to FeatureRepository unchanged and in order; the declared return
         * type is Object.
         */
        @Override // app.net3.AdapterFactory
        public final Object create(String str, String str2, String str3, RequestOptions requestOptions) {
            return new FeatureRepository(str, str2, str3, requestOptions);
        }
    }

    /**
     * Method names here do not track the message types, so choose a call by its request and
     * response: this one sends PopupPushRequest and yields PopupPushResponse.
     */
    Flow<ApiResponse<PopupPushResponse>> fetchSceneConfig(PopupPushRequest popupPushRequest, int i, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);

    Flow<ApiResponse<AbTestGroupResult>> fetchGatewayScene(GroupKeys groupKeys, int i, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);

    Flow<ApiResponse<EmptyMessage>> fetchAnchorScene(ScopedMessage scopedMessage, int i, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);

    Flow<ApiResponse<FunctionSwitchListResponse>> fetchTranslationScene(FunctionSwitchList functionSwitchList, int i, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);

    Flow<ApiResponse<EmptyResponse2>> fetchRoomScene(PopupRequest popupRequest, int i, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);

    Flow<ApiResponse<SwitchStatus>> fetchLaunchScene(EmptyRequest2 emptyRequest2, int i, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);

    Flow<ApiResponse<ShowContent>> fetchVersionScene(EmptyMessage emptyRequest, int i, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);

    /**
     * Sends a DeviceSceneReport and yields an EmptyResponse, a different type from the
     * EmptyResponse2 that fetchRoomScene returns.
     */
    Flow<ApiResponse<EmptyResponse>> fetchReportScene(DeviceSceneReport reportBussVercRequest, int i, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);

    Flow<ApiResponse<TranslationFunctionResponse>> fetchSceneStatus(TranslationSceneSwitch sceneSwitchRequest, int i, RequestOptions requestOptions, Long l, CachePolicy cachePolicy, String str);
}
