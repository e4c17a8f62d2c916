/*
 * Declares the Retrofit endpoints for VIP products, VIP orders and monthly cards, tagged with the
 * Assets service type. Methods with a trailing Continuation that return Object are suspend calls,
 * and each resolves to a BaseResponse. getMonthlyCardConfig returns a Flow instead. The nested
 * helper supplies the FormBody that getMonthlyCardCenter otherwise needs from its caller.
 */
package app.api3;

import app.net4.BaseResponse;
import app.net4.EmptyFormBody;
import app.net4.ServiceBinding;
import app.net4.ServiceType;

import com.alnera.video.vibe.lib_commons.model.VipCardModel;
import com.alnera.video.vibe.lib_commons.model.VipCardPromotion;
import com.alnera.video.vibe.lib_commons.model.pay.CoinProductsData;
import com.alnera.video.vibe.lib_commons.services.pay.model.ServiceOrderInfo;

import retrofit2.http.POST;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import okhttp3.FormBody;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

@ServiceBinding(service = ServiceType.Assets)
public interface AssetsApi {


    /**
     * Booleans and ints are sent as their text form, so isVpn false becomes is_vpn=false. A null
     * channelId or payApps is left out of the form, because Retrofit skips null field values.
     */
    @POST("vip/products_with_pay_type")
    @FormUrlEncoded
    public Object getProductsWithPayType(
        @Field("has_sim_card") boolean hasSimCard,
        @Field("is_root") boolean isRoot,
        @Field("is_vpn") boolean isVpn,
        @Field("is_server_check") boolean isServerCheck,
        @Field("channel_id") String channelId,
        @Field("evaluation") int evaluation,
        @Field("pay_apps") String payApps,
        @Field("kind") int kind,
        Continuation<? super BaseResponse<CoinProductsData>> continuation);

    /**
     * All eighteen fields are Strings or booleans. Any null String, such as reason or dlTs, is
     * dropped from the body rather than sent empty, while the four booleans are always present.
     */
    @POST("vip/order")
    @FormUrlEncoded
    public Object createVipOrder(

        @Field("product_id") String productId,
        @Field("client_type") String clientType,
        @Field("phone_number") String phoneNumber,
        @Field("pay_type") String payType,
        @Field("pay_channel") String payChannel,
        @Field("token") String token,
        @Field("pay_from") String payFrom,
        @Field("target_id") String targetId,
        @Field("is_server_check") boolean isServerCheck,
        @Field("has_sim_card") boolean hasSimCard,
        @Field("is_root") boolean isRoot,
        @Field("is_vpn") boolean isVpn,
        @Field("channel_id") String channelId,
        @Field("reason") String reason,
        @Field("pay_method") String payMethod,
        @Field("dl_ts") String dlTs,
        @Field("preset_account") String presetAccount,
        @Field("pay_scene") String payScene,
        Continuation<? super BaseResponse<ServiceOrderInfo>> continuation);


    /**
     * This method is not form-encoded: the caller builds the whole FormBody and it is sent as the
     * request body.
     */
    @POST("vip/monthly_card_center")
    public Object getMonthlyCardCenter(@Body FormBody requestBody, Continuation<? super BaseResponse<VipCardModel>> continuation);


    @POST("vip/monthly_card_daily_award")
    @FormUrlEncoded
    public Object claimMonthlyCardAward(@Field("card_type") String cardType, Continuation<? super BaseResponse<VipCardModel>> continuation);

    /**
     * It returns a Flow rather than suspending, so it takes no Continuation. Retrofit must have a
     * call adapter for Flow to build this method.
     */
    @POST("vip/monthly_card_config")
    @FormUrlEncoded
    public Flow<VipCardPromotion> getMonthlyCardConfig(@Field("card_type") String cardType, @Field("check_user") String checkUser, @Field("scene") String scene);

    public static final class AssetsApiKt {
        /**
         * It takes a ContinuationImpl rather than a plain Continuation, so only a continuation of
         * that class can be passed. It forwards the body from EmptyFormBody.getEmptyFormBody().
         */
        public static Object getMonthlyCardCenterDefault(AssetsApi assetsApi, ContinuationImpl continuation

        ) {
            return assetsApi.getMonthlyCardCenter(EmptyFormBody.getEmptyFormBody(), continuation);
        }
    }
}
