/*
 * Declares the Retrofit endpoints tagged ServiceType.Account for login, account binding, follow
 * and block relations, greetings and specie exchange. Methods taking a Continuation are Kotlin
 * suspend functions seen from Java, and each resolves to a BaseResponse; checkToken returns a Flow
 * instead. The nested helper gives sendWelcome an empty body.
 */
package app.api3;

import app.net4.BaseResponse;
import app.net4.EmptyFormBody;
import app.net4.ServiceBinding;
import app.net4.ServiceType;

import com.alnera.video.vibe.lib_commons.model.BindGoogleAccountResult;
import com.alnera.video.vibe.lib_commons.model.BlockInfo;
import com.alnera.video.vibe.lib_commons.model.CashData;
import com.alnera.video.vibe.lib_commons.model.FastLoginUserData;
import com.alnera.video.vibe.lib_commons.model.FollowInfo;
import com.alnera.video.vibe.lib_commons.model.PunishData;
import com.alnera.video.vibe.lib_commons.model.SayHiData;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;

import kotlinx.coroutines.flow.Flow;

import okhttp3.FormBody;
import kotlin.coroutines.Continuation;

@ServiceBinding(service = ServiceType.Account)
public interface AccountApi {
    /**
     * Not a suspend method: the result comes through a Flow, which works only if a Flow call
     * adapter is registered on the Retrofit instance, since Retrofit has none of its own.
     */
    @FormUrlEncoded
    @POST("login/check_token")
    Flow<FastLoginUserData> checkToken(@Field("check_token") String str, @Field("target_uid") String str2);

    /**
     * info_json travels as a single form value, so any structured data has to be serialized into
     * that string before the call.
     */
    @FormUrlEncoded
    @POST("login/bind_account")
    Object bindAccount(@Field("email") String str, @Field("info_json") String str2, @Field("auth_type") String str3, @Field("third_token") String str4, Continuation<? super BaseResponse<BindGoogleAccountResult>> continuation);

    public static final class AccountApiHelper {
        // Sends the welcome request with an empty form body.
        public static Object sendWelcomeDefault(AccountApi accountApi, Continuation continuation) {
            // Hands the shared empty FormBody to sendWelcome and passes the raw Continuation
            // through unchanged; the returned Object is either the suspend result or the
            // suspension marker.
            return accountApi.sendWelcome(EmptyFormBody.getEmptyFormBody(), continuation);
        }
    }

    @POST("yun_xin/send_welcome")
    Object sendWelcome(@Body FormBody formBody, Continuation<? super BaseResponse<Void>> continuation);

    @FormUrlEncoded
    @POST("income/specie_exchange")
    Object exchangeSpecie(@Field("specie_num") String str, Continuation<? super BaseResponse<CashData>> continuation);

    @POST("yun_xin/access_token")
    Object getAccessToken(@Body FormBody formBody, Continuation<? super BaseResponse<UserInfo>> continuation);

    /**
     * is_client_send is an int, so it is always present in the form; for example 1 is sent as "1".
     * The String fields are dropped from the form when null.
     */
    @FormUrlEncoded
    @POST("yun_xin/send_greeting")
    Object sendGreeting(@Field("from") String str, @Field("anchor_uid") String str2, @Field("is_client_send") int i, Continuation<? super BaseResponse<SayHiData>> continuation);

    @FormUrlEncoded
    @POST("user_relation/unblock")
    Object unblockUser(@Field("target_uid") String str, Continuation<? super BaseResponse<Void>> continuation);

    @FormUrlEncoded
    @POST("user_relation/block")
    Object blockUser(@Field("target_uid") String str, Continuation<? super BaseResponse<Void>> continuation);

    /**
     * Paged by size and last_item, and a null last_item leaves that field out of the form.
     * getFriendList, getFollowerList and getBlockList take the same pair.
     */
    @FormUrlEncoded
    @POST("user_relation/following_list")
    Object getFollowingList(@Field("size") int i, @Field("last_item") String str, Continuation<? super BaseResponse<List<FollowInfo>>> continuation);

    @FormUrlEncoded
    @POST("user_relation/friend_list")
    Object getFriendList(@Field("size") int i, @Field("last_item") String str, Continuation<? super BaseResponse<List<FollowInfo>>> continuation);

    @FormUrlEncoded
    @POST("user_relation/follow")
    Object followUser(@Field("target_uid") String str, @Field("is_spec") String str2, @Field("scene") String str3, @Field("from") String str4, Continuation<? super BaseResponse<Void>> continuation);

    @FormUrlEncoded
    @POST("user_relation/follower_list")
    Object getFollowerList(@Field("size") int i, @Field("last_item") String str, Continuation<? super BaseResponse<List<FollowInfo>>> continuation);

    @POST("anchor/query_violation_stat")
    Object queryViolationStat(@Body FormBody formBody, Continuation<? super BaseResponse<PunishData>> continuation);

    /**
     * Typed as Object, so the payload is not mapped to a model class and callers must inspect its
     * shape themselves.
     */
    @FormUrlEncoded
    @POST("charging/pull_charge_detail")
    Object pullChargeDetail(@Field("channel_id") String str, Continuation<? super BaseResponse<Object>> continuation);

    @FormUrlEncoded
    @POST("login/fast_login")
    Object fastLogin(@Field("scene") String str, @Field("did_client") String str2, Continuation<? super BaseResponse<FastLoginUserData>> continuation);

    @FormUrlEncoded
    @POST("user_relation/block_list")
    Object getBlockList(@Field("size") int i, @Field("last_item") String str, Continuation<? super BaseResponse<List<BlockInfo>>> continuation);

    @FormUrlEncoded
    @POST("user_relation/unfollow")
    Object unfollowUser(@Field("target_uid") String str, Continuation<? super BaseResponse<Void>> continuation);
}
