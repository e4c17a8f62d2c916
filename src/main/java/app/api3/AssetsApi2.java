package app.api3;

import app.logging.CallResult;
import app.net4.BaseResponse;
import app.net4.ServiceBinding;
import app.net4.ServiceType;
import app.text.AppHelper;

import com.google.gson.JsonObject;
import com.alnera.video.vibe.lib_commons.model.CheckUpload;
import com.alnera.video.vibe.lib_commons.model.GiftModel;
import com.alnera.video.vibe.lib_commons.model.GoodCaseInfo;
import com.alnera.video.vibe.lib_commons.model.ImMaterial;
import com.alnera.video.vibe.lib_commons.model.MatchBaseInfo;
import com.alnera.video.vibe.lib_commons.model.TraderModel;
import com.alnera.video.vibe.lib_commons.model.pay.CoinProductsData;
import com.alnera.video.vibe.lib_commons.model.pay.CoinResult;
import com.alnera.video.vibe.lib_commons.model.vip.VipOrderResultData;
import com.alnera.video.vibe.lib_commons.services.pay.model.ServiceOrderInfo;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;

import kotlinx.coroutines.flow.Flow;

import okhttp3.FormBody;
import kotlin.coroutines.Continuation;

@ServiceBinding(service = ServiceType.Assets)
public interface AssetsApi2 {
    @FormUrlEncoded
    @SH("trader/list_cashier_trader")
    Flow<TraderModel> getCashierTraders(@iq("diamond") String str);

    /**
     * The is_server_check, has_sim_card, is_root and is_vpn booleans sit next to each other, so
     * reordering them sends wrong device state without any error.
     */
    @FormUrlEncoded
    @SH("coins/products_with_pay_type")
    Object getCoinProducts(@iq("is_server_check") boolean z, @iq("has_sim_card") boolean z2, @iq("is_root") boolean z3, @iq("is_vpn") boolean z4, @iq("channel_id") String str, @iq("evaluation") int i, @iq("check_discount") boolean z5, @iq("pay_apps") String str2, @iq("recharge_act_type") int i2, @iq("coupon_id") String str3, @iq("is_show_vip") boolean z6, Continuation<? super BaseResponse<CoinProductsData>> continuation);

    /**
     * Twenty-four fields mix Strings, booleans and ints. Order must follow the keys exactly, and
     * the boolean block repeats the one in getCoinProducts.
     */
    @FormUrlEncoded
    @SH("coins/order")
    Object createCoinOrder(@iq("product_id") String str, @iq("client_type") String str2, @iq("phone_number") String str3, @iq("pay_type") String str4, @iq("pay_channel") String str5, @iq("token") String str6, @iq("pay_from") String str7, @iq("target_id") String str8, @iq("is_server_check") boolean z, @iq("has_sim_card") boolean z2, @iq("is_root") boolean z3, @iq("is_vpn") boolean z4, @iq("channel_id") String str9, @iq("reason") String str10, @iq("sdk_pay_gift_coins") int i, @iq("check_discount") boolean z5, @iq("gift_bag_type") int i2, @iq("pay_method") String str11, @iq("live_gift_bag_type") int i3, @iq("dl_ts") String str12, @iq("recharge_act_type") int i4, @iq("call_channel_id") String str13, @iq("preset_account") String str14, @iq("pay_scene") String str15, Continuation<? super BaseResponse<ServiceOrderInfo>> continuation);

    @SH("yun_xin/get_im_material")
    Object getImMaterial(@Body FormBody formBody, Continuation<? super BaseResponse<ImMaterial>> continuation);

    @FormUrlEncoded
    @SH("connection_match/info")
    Object getMatchInfo(@iq("scene") String str, Continuation<? super BaseResponse<MatchBaseInfo>> continuation);

    /**
     * Coin and VIP order queries both key on m_order_id but return different result types.
     */
    @FormUrlEncoded
    @SH("coins/query_order")
    Flow<CoinResult> queryCoinOrder(@iq("m_order_id") String str);

    @FormUrlEncoded
    @SH("experience_call/can_experience_call")
    Object canExperienceCall(@iq("anchor_uid") String str, Continuation<? super BaseResponse<JsonObject>> continuation);

    /**
     * Image and file uploads share the same two fields and the same CheckUpload result.
     */
    @FormUrlEncoded
    @SH("oss/upload_image")
    Object uploadImage(@iq("file_path") String str, @iq("scene") String str2, Continuation<? super BaseResponse<CheckUpload>> continuation);

    @FormUrlEncoded
    @SH("oss/upload_file")
    Object uploadFile(@iq("file_path") String str, @iq("scene") String str2, Continuation<? super BaseResponse<CheckUpload>> continuation);

    /**
     * The scene is whatever AppHelper.removeMarkers returns, computed again on every call.
     */
    public static final class AssetsApiHelper {
        // Uploads a file with the scene derived from an empty string.
        public static Object uploadFileDefault(AssetsApi2 assetsApi, String str, Continuation continuation) {
            return assetsApi.uploadFile(str, AppHelper.removeMarkers(""), continuation);
        }
    }

    @FormUrlEncoded
    @SH("anchor/good_case")
    Object getGoodCases(@iq("type") String str, @iq("page") int i, Continuation<? super BaseResponse<List<GoodCaseInfo>>> continuation);

    @FormUrlEncoded
    @SH("vip/query_order")
    Flow<VipOrderResultData> queryVipOrder(@iq("m_order_id") String str);

    /**
     * This result is wrapped in CallResult rather than BaseResponse, so callers unwrap it
     * differently.
     */
    @SH("customer/get_seat_id")
    Object getSeatId(@Body FormBody formBody, Continuation<? super CallResult<JsonObject>> continuation);

    /**
     * with_gift_bag is sent as an int, not a boolean.
     */
    @FormUrlEncoded
    @SH("gift/list_v2")
    Object getGiftList(@iq("scene") String str, @iq("anchor_uid") String str2, @iq("with_gift_bag") int i, Continuation<? super BaseResponse<GiftModel>> continuation);
}
