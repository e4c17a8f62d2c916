/*
 * Declares the Retrofit endpoints tagged ServiceType.Assets for coin and VIP purchases and their
 * order queries, cashier traders, gifts, uploads, and match or experience-call checks. Suspend
 * methods resolve to BaseResponse wrappers, except getSeatId, which yields a CallResult. Three
 * methods return a Flow instead of suspending. A nested helper fills in the scene for uploadFile.
 */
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
    @POST("trader/list_cashier_trader")
    Flow<TraderModel> getCashierTraders(@Field("diamond") String str);

    /**
     * Eleven positional form fields. Booleans are sent as the text true or false and ints as
     * decimal text, so none of them can be left out, while a null channel_id, pay_apps or
     * coupon_id is omitted from the form.
     */
    @FormUrlEncoded
    @POST("coins/products_with_pay_type")
    Object getCoinProducts(@Field("is_server_check") boolean z, @Field("has_sim_card") boolean z2, @Field("is_root") boolean z3, @Field("is_vpn") boolean z4, @Field("channel_id") String str, @Field("evaluation") int i, @Field("check_discount") boolean z5, @Field("pay_apps") String str2, @Field("recharge_act_type") int i2, @Field("coupon_id") String str3, @Field("is_show_vip") boolean z6, Continuation<? super BaseResponse<CoinProductsData>> continuation);

    /**
     * Twenty-four positional fields: fifteen Strings, five booleans and four ints. Swapping two
     * neighbouring arguments of the same type still compiles but sends the values under the wrong
     * keys, so the argument order must follow the annotations exactly.
     */
    @FormUrlEncoded
    @POST("coins/order")
    Object createCoinOrder(@Field("product_id") String str, @Field("client_type") String str2, @Field("phone_number") String str3, @Field("pay_type") String str4, @Field("pay_channel") String str5, @Field("token") String str6, @Field("pay_from") String str7, @Field("target_id") String str8, @Field("is_server_check") boolean z, @Field("has_sim_card") boolean z2, @Field("is_root") boolean z3, @Field("is_vpn") boolean z4, @Field("channel_id") String str9, @Field("reason") String str10, @Field("sdk_pay_gift_coins") int i, @Field("check_discount") boolean z5, @Field("gift_bag_type") int i2, @Field("pay_method") String str11, @Field("live_gift_bag_type") int i3, @Field("dl_ts") String str12, @Field("recharge_act_type") int i4, @Field("call_channel_id") String str13, @Field("preset_account") String str14, @Field("pay_scene") String str15, Continuation<? super BaseResponse<ServiceOrderInfo>> continuation);

    @POST("yun_xin/get_im_material")
    Object getImMaterial(@Body FormBody formBody, Continuation<? super BaseResponse<ImMaterial>> continuation);

    @FormUrlEncoded
    @POST("connection_match/info")
    Object getMatchInfo(@Field("scene") String str, Continuation<? super BaseResponse<MatchBaseInfo>> continuation);

    /**
     * Non-suspend: the order result arrives through a Flow, which needs a Flow call adapter on the
     * Retrofit instance. queryVipOrder works the same way for VIP orders.
     */
    @FormUrlEncoded
    @POST("coins/query_order")
    Flow<CoinResult> queryCoinOrder(@Field("m_order_id") String str);

    @FormUrlEncoded
    @POST("experience_call/can_experience_call")
    Object canExperienceCall(@Field("anchor_uid") String str, Continuation<? super BaseResponse<JsonObject>> continuation);

    @FormUrlEncoded
    @POST("oss/upload_image")
    Object uploadImage(@Field("file_path") String str, @Field("scene") String str2, Continuation<? super BaseResponse<CheckUpload>> continuation);

    @FormUrlEncoded
    @POST("oss/upload_file")
    Object uploadFile(@Field("file_path") String str, @Field("scene") String str2, Continuation<? super BaseResponse<CheckUpload>> continuation);

    public static final class AssetsApiHelper {
        // Uploads a file with the scene derived from an empty string.
        public static Object uploadFileDefault(AssetsApi2 assetsApi, String str, Continuation continuation) {
            return assetsApi.uploadFile(str, AppHelper.removeMarkers(""), continuation);
        }
    }

    @FormUrlEncoded
    @POST("anchor/good_case")
    Object getGoodCases(@Field("type") String str, @Field("page") int i, Continuation<? super BaseResponse<List<GoodCaseInfo>>> continuation);

    @FormUrlEncoded
    @POST("vip/query_order")
    Flow<VipOrderResultData> queryVipOrder(@Field("m_order_id") String str);

    /**
     * Unlike its neighbours, this call resolves to CallResult rather than BaseResponse, so code
     * that handles it cannot reuse BaseResponse checks. The body is a caller-built FormBody.
     */
    @POST("customer/get_seat_id")
    Object getSeatId(@Body FormBody formBody, Continuation<? super CallResult<JsonObject>> continuation);

    /**
     * with_gift_bag is an int, so it is always present in the form, unlike the two String fields,
     * which drop out when null.
     */
    @FormUrlEncoded
    @POST("gift/list_v2")
    Object getGiftList(@Field("scene") String str, @Field("anchor_uid") String str2, @Field("with_gift_bag") int i, Continuation<? super BaseResponse<GiftModel>> continuation);
}
