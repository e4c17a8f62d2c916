package app.api3;

import app.net4.BaseResponse;
import app.net4.EmptyFormBody;
import app.net4.ServiceBinding;
import app.net4.ServiceType;

import com.alnera.video.vibe.lib_commons.model.VipCardModel;
import com.alnera.video.vibe.lib_commons.model.VipCardPromotion;
import com.alnera.video.vibe.lib_commons.model.pay.CoinProductsData;
import com.alnera.video.vibe.lib_commons.services.pay.model.ServiceOrderInfo;

import k8s.SH;
import k8s.iZ;
import k8s.iq;
import k8s.n0;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import okhttp3.FormBody;

/**
 * Every method here is bound to ServiceName.Assets. Object-returning methods take a trailing
 * Continuation like the other interfaces.
 */
@ServiceBinding(service = ServiceType.Assets)
public interface AssetsApi {


    /**
     * The three device flags plus isServerCheck are four adjacent booleans, so a wrong order still
     * compiles.
     */
    @SH("vip/products_with_pay_type")
    @n0
    public Object getProductsWithPayType(
        @iq("has_sim_card") boolean hasSimCard,
        @iq("is_root") boolean isRoot,
        @iq("is_vpn") boolean isVpn,
        @iq("is_server_check") boolean isServerCheck,
        @iq("channel_id") String channelId,
        @iq("evaluation") int evaluation,
        @iq("pay_apps") String payApps,
        @iq("kind") int kind,
        Continuation<? super BaseResponse<CoinProductsData>> continuation);

    /**
     * Eighteen positional values, mostly Strings, come before the continuation. Only the
     * annotation names tell them apart, so keep call sites in this order.
     */
    @SH("vip/order")
    @n0
    public Object createVipOrder(

        @iq("product_id") String productId,
        @iq("client_type") String clientType,
        @iq("phone_number") String phoneNumber,
        @iq("pay_type") String payType,
        @iq("pay_channel") String payChannel,
        @iq("token") String token,
        @iq("pay_from") String payFrom,
        @iq("target_id") String targetId,
        @iq("is_server_check") boolean isServerCheck,
        @iq("has_sim_card") boolean hasSimCard,
        @iq("is_root") boolean isRoot,
        @iq("is_vpn") boolean isVpn,
        @iq("channel_id") String channelId,
        @iq("reason") String reason,
        @iq("pay_method") String payMethod,
        @iq("dl_ts") String dlTs,
        @iq("preset_account") String presetAccount,
        @iq("pay_scene") String payScene,
        Continuation<? super BaseResponse<ServiceOrderInfo>> continuation);


    /**
     * A form body is required even when there is nothing to send. getMonthlyCardCenterDefault
     * supplies an empty one.
     */
    @SH("vip/monthly_card_center")
    public Object getMonthlyCardCenter(@iZ FormBody requestBody, Continuation<? super BaseResponse<VipCardModel>> continuation);


    @SH("vip/monthly_card_daily_award")
    @n0
    public Object claimMonthlyCardAward(@iq("card_type") String cardType, Continuation<? super BaseResponse<VipCardModel>> continuation);

    @SH("vip/monthly_card_config")
    @n0
    public Flow<VipCardPromotion> getMonthlyCardConfig(@iq("card_type") String cardType, @iq("check_user") String checkUser, @iq("scene") String scene);

    public static final class AssetsApiKt {
        /**
         * This forwards the given continuation unchanged and adds an empty form body.
         */
        public static Object getMonthlyCardCenterDefault(AssetsApi assetsApi, gYv.iq continuation

        ) {
            return assetsApi.getMonthlyCardCenter(EmptyFormBody.getEmptyFormBody(), continuation);
        }
    }
}
