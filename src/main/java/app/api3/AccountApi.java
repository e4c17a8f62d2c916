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

import k8s.SH;
import k8s.iZ;
import k8s.iq;
import k8s.n0;

import kotlinx.coroutines.flow.Flow;

import okhttp3.FormBody;

/**
 * Binds every path in this interface to the Account service type, so moving a method to another
 * interface changes which service it is sent to.
 */
@ServiceBinding(service = ServiceType.Account)
public interface AccountApi {
    /**
     * Returns a Flow and takes no continuation, unlike the calls that follow, so callers collect
     * it rather than await it.
     */
    @n0
    @SH("login/check_token")
    Flow<FastLoginUserData> checkToken(@iq("check_token") String str, @iq("target_uid") String str2);

    /**
     * All four fields are Strings, so swapping email, info_json, auth_type or third_token still
     * compiles but sends values under the wrong keys.
     */
    @n0
    @SH("login/bind_account")
    Object bindAccount(@iq("email") String str, @iq("info_json") String str2, @iq("auth_type") String str3, @iq("third_token") String str4, gSL.is_2<? super BaseResponse<BindGoogleAccountResult>> continuation);

    /**
     * Static shortcuts for calls that need no fields of their own.
     */
    public static final class AccountApiHelper {
        // Sends the welcome request with an empty form body.
        public static Object sendWelcomeDefault(AccountApi accountApi, gSL.is_2 continuation) {
            return accountApi.sendWelcome(EmptyFormBody.getEmptyFormBody(), continuation);
        }
    }

    @SH("yun_xin/send_welcome")
    Object sendWelcome(@iZ FormBody formBody, gSL.is_2<? super BaseResponse<Void>> continuation);

    /**
     * specie_num is sent as a String even though it names a count, so the caller formats the
     * number.
     */
    @n0
    @SH("income/specie_exchange")
    Object exchangeSpecie(@iq("specie_num") String str, gSL.is_2<? super BaseResponse<CashData>> continuation);

    @SH("yun_xin/access_token")
    Object getAccessToken(@iZ FormBody formBody, gSL.is_2<? super BaseResponse<UserInfo>> continuation);

    /**
     * is_client_send is an int flag here, while other interfaces send similar flags as booleans.
     */
    @n0
    @SH("yun_xin/send_greeting")
    Object sendGreeting(@iq("from") String str, @iq("anchor_uid") String str2, @iq("is_client_send") int i, gSL.is_2<? super BaseResponse<SayHiData>> continuation);

    @n0
    @SH("user_relation/unblock")
    Object unblockUser(@iq("target_uid") String str, gSL.is_2<? super BaseResponse<Void>> continuation);

    @n0
    @SH("user_relation/block")
    Object blockUser(@iq("target_uid") String str, gSL.is_2<? super BaseResponse<Void>> continuation);

    /**
     * The four relation lists page the same way, with size per page and last_item from the
     * previous page. ContentApi pages by page number instead.
     */
    @n0
    @SH("user_relation/following_list")
    Object getFollowingList(@iq("size") int i, @iq("last_item") String str, gSL.is_2<? super BaseResponse<List<FollowInfo>>> continuation);

    @n0
    @SH("user_relation/friend_list")
    Object getFriendList(@iq("size") int i, @iq("last_item") String str, gSL.is_2<? super BaseResponse<List<FollowInfo>>> continuation);

    /**
     * Four adjacent String fields, including is_spec, so argument order must match the keys
     * exactly.
     */
    @n0
    @SH("user_relation/follow")
    Object followUser(@iq("target_uid") String str, @iq("is_spec") String str2, @iq("scene") String str3, @iq("from") String str4, gSL.is_2<? super BaseResponse<Void>> continuation);

    @n0
    @SH("user_relation/follower_list")
    Object getFollowerList(@iq("size") int i, @iq("last_item") String str, gSL.is_2<? super BaseResponse<List<FollowInfo>>> continuation);

    @SH("anchor/query_violation_stat")
    Object queryViolationStat(@iZ FormBody formBody, gSL.is_2<? super BaseResponse<PunishData>> continuation);

    /**
     * The result is typed as Object, so no model is bound and callers must handle the raw data
     * themselves.
     */
    @n0
    @SH("charging/pull_charge_detail")
    Object pullChargeDetail(@iq("channel_id") String str, gSL.is_2<? super BaseResponse<Object>> continuation);

    @n0
    @SH("login/fast_login")
    Object fastLogin(@iq("scene") String str, @iq("did_client") String str2, gSL.is_2<? super BaseResponse<FastLoginUserData>> continuation);

    @n0
    @SH("user_relation/block_list")
    Object getBlockList(@iq("size") int i, @iq("last_item") String str, gSL.is_2<? super BaseResponse<List<BlockInfo>>> continuation);

    @n0
    @SH("user_relation/unfollow")
    Object unfollowUser(@iq("target_uid") String str, gSL.is_2<? super BaseResponse<Void>> continuation);
}
