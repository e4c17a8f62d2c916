/*
 * Declares the Retrofit endpoints of the User service: profile, check-in, configs, daily tasks,
 * gifts, red points, anchor reports, accounts, heartbeat, traders and ranks. Two call styles sit
 * side by side. Methods with a trailing Continuation that return Object are suspend calls
 * resolving to BaseResponse or CallResult, while methods without one return a Flow of the payload.
 * Form-encoded methods build their body from @Field parameters, and the rest take a prebuilt
 * FormBody through @Body. The nested UserApiKt helpers fill in arguments the caller may leave out,
 * then delegate to the matching interface method: a ready-made body, the stored install time and
 * installer package, or masked heartbeat defaults.
 */
package app.api3;

import app.audio2.InstallerInfo;
import app.core2.CoreApplication;
import app.logging.CallResult;
import app.net4.BaseResponse;
import app.net4.EmptyFormBody;
import app.net4.ServiceBinding;
import app.net4.ServiceType;
import app.paging3.PagedResult;
import app.storage.KvStore;
import app.text.AppHelper;

import android.app.Application;

import com.google.gson.JsonObject;
import com.alnera.video.vibe.lib_commons.model.AnchorConfigData;
import com.alnera.video.vibe.lib_commons.model.AnchorDailyIncomeInfo;
import com.alnera.video.vibe.lib_commons.model.AnchorPunishTip;
import com.alnera.video.vibe.lib_commons.model.AnchorQualityInfo;
import com.alnera.video.vibe.lib_commons.model.CheckUsedAccountResponse;
import com.alnera.video.vibe.lib_commons.model.DeepLinkData;
import com.alnera.video.vibe.lib_commons.model.GameRankGuideInfo;
import com.alnera.video.vibe.lib_commons.model.GiftResultInfo;
import com.alnera.video.vibe.lib_commons.model.GuideTaskModel;
import com.alnera.video.vibe.lib_commons.model.HeartBeatInfo;
import com.alnera.video.vibe.lib_commons.model.MidFeedBackPath;
import com.alnera.video.vibe.lib_commons.model.ReviewVersion;
import com.alnera.video.vibe.lib_commons.model.SwitchAccountInfo;
import com.alnera.video.vibe.lib_commons.model.TraderCmdModel;
import com.alnera.video.vibe.lib_commons.model.TraderModel;
import com.alnera.video.vibe.lib_commons.model.Union;
import com.alnera.video.vibe.lib_commons.model.UserConfigData;
import com.alnera.video.vibe.lib_commons.model.UserDailyTaskModel;
import com.alnera.video.vibe.lib_commons.model.UserGiftRankInfo;
import com.alnera.video.vibe.lib_commons.model.UserGuideModel;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.UserStatus;
import com.alnera.video.vibe.lib_commons.model.VideoUploadStatus;
import com.alnera.video.vibe.lib_commons.model.account.DeleteUserResponse;
import com.alnera.video.vibe.lib_commons.model.bag.BagPropertyItem;
import com.alnera.video.vibe.lib_commons.model.bag.UserPackageConfig;
import com.alnera.video.vibe.lib_commons.model.gift.LuckyHistoryItem;
import com.alnera.video.vibe.lib_commons.model.gift.LuckyRankItem;
import com.alnera.video.vibe.lib_commons.model.live.PunishBanLiveInfo;
import com.alnera.video.vibe.lib_commons.model.live.RoomModeType;
import com.alnera.video.vibe.lib_commons.model.pay.CoinResult;
import com.alnera.video.vibe.lib_commons.model.reddot.RedDotData;
import com.alnera.video.vibe.lib_commons.model.search.NewUserInfo;
import com.alnera.video.vibe.lib_commons.model.signin.DailyTaskStatus;
import com.alnera.video.vibe.lib_commons.model.signin.SignInData;
import com.alnera.video.vibe.lib_commons.model.signin.SignInStatus;
import com.alnera.video.vibe.lib_commons.model.signin.SignRewardData;
import com.alnera.video.vibe.lib_commons.model.task.UserTaskData;
import com.alnera.video.vibe.lib_commons.model.user.PartyRoomStatusInfo;
import com.alnera.video.vibe.lib_commons.model.user.UserBasicInfo;
import com.alnera.video.vibe.lib_commons.model.user.UserGiftItem;

import kotlin.Unit;

import retrofit2.http.POST;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import okhttp3.FormBody;

@ServiceBinding(service = ServiceType.User)
public interface UserApi {

    @POST("user/info")
    @FormUrlEncoded
    public Object getUserInfo(@Field("fields") String fields, Continuation<? super BaseResponse<UserInfo>> continuation);


    /**
     * needMoments and sendLiveCall are always sent, as true or false. A null targetUid or scene is
     * omitted.
     */
    @POST("user/home")
    @FormUrlEncoded
    public Object getUserHome(@Field("target_uid") String targetUid, @Field("scene") String scene, @Field("need_moments") boolean needMoments, @Field("send_live_call") boolean sendLiveCall, Continuation<? super BaseResponse<UserInfo>> continuation);


    /**
     * Unlike getUserHome, this declares the payload directly inside a Flow, with no BaseResponse
     * wrapper.
     */
    @POST("user/in_live_room")
    @FormUrlEncoded
    public Flow<PartyRoomStatusInfo> getInLiveRoomStatus(@Field("target_uid") String targetUid);

    @POST("check_in/get_status")
    @FormUrlEncoded
    public Object getCheckInStatus(@Field("scene") String scene, @Field("has_sim_card") boolean hasSimCard, @Field("is_root") boolean isRoot, @Field("is_vpn") boolean isVpn, Continuation<? super BaseResponse<SignInStatus>> continuation);


    /**
     * It sends the same three device flags as getCheckInStatus but no scene. The parameter named
     * hasSim still fills has_sim_card.
     */
    @POST("check_in/check_in_info_v2")
    @FormUrlEncoded
    public Object getCheckInInfo(@Field("has_sim_card") boolean hasSim, @Field("is_root") boolean isRoot, @Field("is_vpn") boolean isVpn, Continuation<? super BaseResponse<SignInData>> continuation);

    @POST("check_in/check_in")
    public Object checkIn(@Body FormBody requestBody, Continuation<? super BaseResponse<SignRewardData>> continuation);






    /**
     * installTime is a long sent as decimal text. getUserConfigsDefault fills installTime and
     * installFrom from local storage and the installer package.
     */
    @POST("client_config/get_user_configs")
    @FormUrlEncoded
    public Object getUserConfigs(@Field("has_sim_card") boolean hasSimCard, @Field("is_root") boolean isRoot, @Field("is_vpn") boolean isVpn, @Field("pay_ability") String payAbility, @Field("install_time") long installTime, @Field("install_from") String installFrom, Continuation<? super BaseResponse<UserConfigData>> continuation);

    @POST("client_config/get_anchor_configs")
    public Object getAnchorConfigs(@Body FormBody requestBody, Continuation<? super BaseResponse<AnchorConfigData>> continuation);



    /**
     * getUserDailyTaskDefault calls this with the body from EmptyFormBody.getEmptyFormBody().
     */
    @POST("user_daily_task/get_task")
    public Object getUserDailyTask(@Body FormBody preBuild, Continuation<? super BaseResponse<UserDailyTaskModel>> continuation);

    @POST("user/mark_rated")
    public Object markRated(@Body FormBody requestBody,Continuation<? super BaseResponse<Object>> continuation);

    /**
     * The result is a raw JsonObject, so callers read its fields by name. No typed model is
     * declared for it.
     */
    @POST("user/ratable")
    public Object isRatable(@Body FormBody formBody,Continuation<? super BaseResponse<JsonObject>> continuation);

    @POST("user/is_suspicious_reviewer")
    public Object isSuspiciousReviewer(@Body FormBody formBody, Continuation<? super BaseResponse<JsonObject>> continuation);

    /**
     * All six numeric fields are primitives and always sent. Only guideType and humanType can be
     * dropped by passing null.
     */
    @POST("user/user_guide")
    @FormUrlEncoded
    public Flow<UserGuideModel> reportUserGuide(@Field("guide_type") String guideType, @Field("guide_idx") int guideIdx, @Field("guide_round") long guideRound, @Field("chat_window_ac") int chatWindowAc, @Field("comm_window_ac") int commWindowAc, @Field("chat_room_duration") long chatRoomDuration, @Field("comm_room_duration") long commRoomDuration, @Field("human_type") String humanType);



    @POST("user/report_special_action")
    @FormUrlEncoded
    public Flow<Unit> reportSpecialAction(@Field("live_id") String live_id,@Field("action") String action);


    @POST("user/wear_item")
    @FormUrlEncoded
    public Flow<Unit> wearItem(@Field("item_type") String item_type, @Field("item_id") String item_id, @Field("live_id") String live_id);

    @POST("daily_task/get_status")
    public Flow<DailyTaskStatus> getDailyTaskStatus(@Body FormBody formBody);

    @POST("daily_task/finish")
    @FormUrlEncoded
    public Flow<Object> finishDailyTask(@Field("task_id") String task_id);


    /**
     * This shares the daily_task/click_go path with the Flow overload below. It also sends from
     * and suspends for a CallResult, while the other sends only task_id and live_id.
     */
    @POST("daily_task/click_go")
    @FormUrlEncoded
    public Object clickDailyTaskGo(@Field("task_id")String taskId, @Field("live_id") String live_id, @Field("from") String from ,Continuation<? super CallResult<DeepLinkData>> continuation);

    /**
     * The Java parameter hasGpStoreScene fills has_gp_store as an int, unlike the boolean device
     * flags that follow.
     */
    @POST("daily_task/list_with_type")
    @FormUrlEncoded
    public Object getDailyTaskList(@Field("has_gp_store") int hasGpStoreScene,@Field("scene")String scene, @Field("has_sim_card") boolean hasSimCard, @Field("is_root") boolean isRoot, @Field("is_vpn") boolean isVpn, Continuation<? super BaseResponse<UserTaskData>> continuation);

    @POST("daily_task/click_go")
    @FormUrlEncoded
    public Flow<DeepLinkData> clickDailyTaskGo(@Field("task_id") String taskId, @Field("live_id") String liveId);

    @POST("daily_task/claim")
    @FormUrlEncoded
    public Flow<Object> claimDailyTask(@Field("task_id") String taskId);



    @POST("user_daily_task/get_recommend_live")
    public Object getRecommendLiveUsers(@Body FormBody requestBody,Continuation<? super BaseResponse<ArrayList<UserInfo>>> continuation);

    @POST("user_daily_task/report_minute")
    public Object reportDailyTaskMinute(@Body FormBody requestBody,Continuation<? super BaseResponse<JsonObject>> continuation);



    /**
     * micId is an Integer, so null drops mic_id from the form. giftCnt and isAdvanceGive are ints
     * and are always sent; for example, giftCnt 3 goes as gift_cnt=3. The result is wrapped in
     * CallResult, not BaseResponse.
     */
    @POST("gift/batch_give")
    @FormUrlEncoded
    public Object batchGiveGift(
        @Field("to_uids") String toUids,
        @Field("gift_id") String giftId,
        @Field("gift_cnt") int giftCnt,
        @Field("scene") String scene,
        @Field("channel_id") String channelId,
        @Field("req_id") String reqId,
        @Field("gift_type") String giftType,
        @Field("live_id") String liveId,
        @Field("source") String source,
        @Field("game_id") String gameId,
        @Field("combo_id") String comboId,
        @Field("gift_from") String giftFrom,
        @Field("give_method") String giveMethod,
        @Field("mic_id") Integer micId,
        @Field("is_advance_give") int isAdvanceGive,
        Continuation<? super CallResult<GiftResultInfo>> continuation);



    /**
     * All ids travel in the single uids String. The response maps each String key to a UserStatus.
     */
    @POST("user/get_user_status")
    @FormUrlEncoded
    public Object getUserStatuses(@Field("uids") String uids,Continuation<? super BaseResponse<HashMap<String, UserStatus>>> continuation);

    @POST("user/get_union")
    public Object getUnion(@Body FormBody preBuild, Continuation<? super BaseResponse<Union>> continuation);

    /**
     * It returns the whole list in one Flow emission type, and no paging field is sent.
     */
    @POST("redpoint/list")
    public Flow<List<RedDotData>> getRedPointList(@Body FormBody formBody);

    @POST("redpoint/del")
    @FormUrlEncoded
    public Flow<Unit> deleteRedPoint(@Field("uniq_id") String uniqId);




    @POST("anchor/avatar_top_three")
    public Object getAnchorTopThree(@Body FormBody requestBody, Continuation<? super BaseResponse<JsonObject>> continuation);



    /**
     * It is declared with BaseResponse<Object>, so there is no typed payload, unlike
     * getRecentViolations, which yields a list of AnchorPunishTip.
     */
    @POST("anchor/query_yesterday_violation")
    public Object getYesterdayViolations(@Body FormBody requestBody,Continuation<? super BaseResponse<Object>> continuation);
    @POST("anchor/query_recently_violation")
    public Object getRecentViolations(@Body FormBody requestBody,Continuation<? super BaseResponse<ArrayList<AnchorPunishTip>>> continuation);



    @POST("anchor/income_report")
    @FormUrlEncoded
    public Object getAnchorIncomeReport(@Field("uid")String uid, @Field("date")String date,Continuation<? super BaseResponse<AnchorDailyIncomeInfo>> continuation);


    @POST("anchor/quality_review")
    @FormUrlEncoded
    public Object getAnchorQualityReview(@Field("uid")String uid,Continuation<? super BaseResponse<AnchorQualityInfo>> continuation);


    @POST("user/get_mid_feedback_path")
    public Object getMidFeedbackPath(@Body FormBody preBuild, Continuation<? super BaseResponse<MidFeedBackPath>> continuation);


    @POST("user/greet")
    public Object greetUser(@Body FormBody requestBody,Continuation<? super BaseResponse<Object>> continuation);


    /**
     * The did parameter fills the did_client field. installTime and deviceScore are primitives and
     * always present, while a null dlTs, fcmToken, installFrom, did or sysLanguage is left out.
     */
    @POST("user/access")
    @FormUrlEncoded
    public Object reportAccess(
        @Field("has_sim_card") boolean hasSimCard,
        @Field("is_root") boolean isRoot,
        @Field("is_vpn") boolean isVpn,
        @Field("send_live_call") boolean sendLiveCall,
        @Field("dl_ts") String dlTs,
        @Field("fcm_token") String fcmToken,
        @Field("install_time") long installTime,
        @Field("install_from") String installFrom,
        @Field("did_client") String did,
        @Field("device_score") int deviceScore,
        @Field("sys_language") String sysLanguage,
        Continuation<? super BaseResponse<JsonObject>> continuation);


    /**
     * isFastLogin is an int flag, not a boolean, so it is sent as its number.
     */
    @POST("user/check_used_account")
    @FormUrlEncoded
    public Object checkUsedAccount(@Field("auth_type") String authType,
                                   @Field("identifier") String identifier,
                                   @Field("verify_code") String verifyCode,
                                   @Field("is_fast_login") int isFastLogin,
                                   @Field("third_token") String thirdToken,
                                   Continuation<? super BaseResponse<CheckUsedAccountResponse>> continuation);


    @POST("user/delete")
    @FormUrlEncoded
    public Object deleteUser(@Field("uid") String uid,@Field("delete_type") String deleteType, Continuation<? super BaseResponse<DeleteUserResponse>> continuation);


    @POST("user/update_package_config")
    @FormUrlEncoded
    public Flow<UserPackageConfig> updatePackageConfig(@Field("auto_wear_switch") String auto_wear_switch);

    @POST("user/package")
    @FormUrlEncoded
    public Flow<List<BagPropertyItem>> getUserPackage(@Field("item_type") String item_type);

    @POST("user/set_user_pay_ability")
    @FormUrlEncoded
    public Object setUserPayAbility(@Field("uid") String uid,@Field("pay_ability") String pay_ability,@Field("pay_apps") String pay_apps, Continuation<? super BaseResponse<Object>> continuation);

    /**
     * The result is a PagedResult, yet only target_uid is sent and no page cursor field exists
     * here.
     */
    @POST("gift/wall")
    @FormUrlEncoded
    public Flow<PagedResult<UserGiftItem>> getGiftWall(@Field("target_uid") String targetUid);

    @POST("live/is_punish_ban_live")
    public Flow<PunishBanLiveInfo> isPunishBanLive(@Body FormBody formBody);


    /**
     * It takes a prebuilt body and returns a raw JsonObject rather than a typed token model.
     */
    @POST("token/refresh_token")
    public Object refreshToken(@Body FormBody requestBody, Continuation<? super BaseResponse<JsonObject>> continuation);


    @POST("user/access_coins")
    public Object getAccessCoins(@Body FormBody formBody, Continuation<? super BaseResponse<CoinResult>> continuation);

    @POST("user/search_user")
    @FormUrlEncoded
    public Object searchUser(@Field("target_uid") String targetUid,Continuation<? super BaseResponse<List<NewUserInfo>>> continuation);



    @POST("user/get_user_guide_list")
    @FormUrlEncoded
    public Flow<GuideTaskModel> getUserGuideList(@Field("install_time") long installTime);

    @POST("risk/check_android")
    public Flow<ReviewVersion> checkAndroidReview(@Body FormBody formBody);

    @POST("risk/get_video_upload_status")
    public Flow<VideoUploadStatus> getVideoUploadStatus(@Body FormBody formBody);

    @POST("risk/report_video_upload")
    public Flow<Unit> reportVideoUpload(@Body FormBody preBuild);

    @POST("trader/can_contact")
    @FormUrlEncoded
    public Flow<JsonObject> canContactTrader(@Field("trader_uid")String trader_uid);


    @POST("trader/list_unconfirmed_transfer")
    public Flow<List<TraderCmdModel>> listUnconfirmedTransfers(@Body FormBody formBody);

    /**
     * The Java parameter order_id fills m_order_id. The declared result is a list of TraderModel,
     * not a single item.
     */
    @POST("trader/update_transfer_status")
    @FormUrlEncoded
    public Flow<List<TraderModel>> updateTransferStatus(@Field("m_order_id") String order_id,@Field("operate_type") String operate_type);

    /**
     * chatVolume is the only boxed number, so among the numeric fields only it can be omitted by
     * passing null. netq, statusReason, liveId and roomCallId are dropped the same way when null.
     * sendHeartbeatDefault builds these arguments from a mask.
     */
    @POST("user/heartbeat")
    @FormUrlEncoded
    public Object sendHeartbeat(
        @Field("status") String status,
        @Field("time") long time,
        @Field("now_page") String nowPage,
        @Field("nim_client_state") int nimState,
        @Field("netq") String netq,
        @Field("status_reason") String statusReason,
        @Field("chat_live_volume") Integer chatVolume,
        @Field("live_id") String liveId,
        @Field("room_call_id") String roomCallId,
        @Field("mode_type") int modeType,
        Continuation<? super BaseResponse<HeartBeatInfo>> continuation);

    @POST("user/rank_switch")
    @FormUrlEncoded
    public Flow<Object> switchRank(@Field("rank_code") String rankCode, @Field("result") String result);

    @POST("game/rank_guide")
    public Flow<GameRankGuideInfo> getGameRankGuide(@Body FormBody preBuild);


    @POST("user/package_config")
    public Flow<UserPackageConfig> getPackageConfig(@Body FormBody requestBody);

    /**
     * Both uids and tokens each travel as one String field, so the caller joins multiple values
     * itself.
     */
    @POST("user/account_info_list")
    @FormUrlEncoded
    public Flow<SwitchAccountInfo> getAccountInfoList(@Field("uids") String uids,@Field("tokens") String tokens);


    /**
     * All target ids go in the single target_uids String, and the list result holds one
     * UserBasicInfo per returned user.
     */
    @POST("user/batch_info")
    @FormUrlEncoded
    public Object getBatchUserInfo(@Field("target_uids") String target_uids, @Field("scene") String scene, Continuation<? super BaseResponse<List<UserBasicInfo>>> continuation);


    @POST("lucky_gift/history")
    public Flow<List<LuckyHistoryItem>> getLuckyGiftHistory(@Body FormBody preBuild);

    @POST("lucky_gift/rank")
    public Flow<List<LuckyRankItem>> getLuckyGiftRank(@Body FormBody preBuild);


    @POST("crank_api/get_rank")
    @FormUrlEncoded
    public Flow<UserGiftRankInfo> getGiftRank(@Field("service") String service, @Field("paras") String paras);


    //客户端默认封装方法
    public static final class UserApiKt{
        /**
         * It sends the body from EmptyFormBody.getEmptyFormBody(), so callers need not build one.
         */
        public static Object getUserDailyTaskDefault(UserApi userApi, Continuation continuation ) {
            return userApi.getUserDailyTask(EmptyFormBody.getEmptyFormBody(), continuation);
        }

        /**
         * It reads the stored install time from KvStore, using the key that
         * AppHelper.removeMarkers returns. It takes the installer package from the static
         * CoreApplication.appInstance at call time, then forwards both with the caller's four
         * values.
         */
        public static  Object getUserConfigsDefault(UserApi userApi, boolean hasSimCard, boolean isRoot, boolean isVpn, String payAbility, Continuation continuation) {
            long installTime = KvStore.getLong(AppHelper.removeMarkers("key(_op)en_*tim+e"));
            Application appInstance = CoreApplication.appInstance;
            String installerPackage = InstallerInfo.getInstallerPackage(appInstance);
            return userApi.getUserConfigs(hasSimCard, isRoot, isVpn, payAbility, installTime, installerPackage, continuation);
        }

        public static  Object getAnchorConfigsDefault(UserApi userApi, Continuation continuation) {
            return userApi.getAnchorConfigs(EmptyFormBody.getEmptyFormBody(), continuation);
        }

        /**
         * The mask selects which trailing arguments are replaced. For example, mask 144 is 16 plus
         * 128: netq is set from AppHelper.removeMarkers and liveId becomes null, while
         * statusReason, chatLiveVolume, roomCallId and modeType keep the caller's values. Bits 1,
         * 2, 4 and 8 are never tested, so status, time, nowPage and nimClientState always pass
         * through unchanged.
         */
        public static  Object sendHeartbeatDefault(UserApi userApi, String status, long time, String nowPage, int nimClientState, String statusReason, Integer chatLiveVolume, String liveId, String roomCallId, int modeType, Continuation continuation, int mask
        ) {
            // each set bit of mask replaces one argument by its default value; netq is only ever sent as its default
            String netq = null;
            // With bit 16 clear, netq stays null and Retrofit leaves the netq field out of the
            // form.
            if ((mask & 16)!=0) {
                netq = AppHelper.removeMarkers("");
            }
            if ((mask & 32) != 0) {
                statusReason = AppHelper.removeMarkers("");
            }
            if ((mask & 64) != 0) {
                // A null volume drops chat_live_volume from the form rather than sending zero.
                chatLiveVolume = null;
            }
            if ((mask & 128) != 0) {
                // A null liveId removes the live_id field entirely.
                liveId = null;
            }
            if ((mask & 256) != 0) {
                roomCallId = AppHelper.removeMarkers("");
            }
            if ((mask & 512) != 0) {
                // The default is the integer value of RoomModeType.MODE_NONE. Because modeType is
                // an int, mode_type is sent in every case.
                modeType = RoomModeType.MODE_NONE.getValue();
            }
            // Argument order must match sendHeartbeat exactly. netq sits between nimClientState
            // and statusReason even though this helper takes no netq parameter.
            return userApi.sendHeartbeat(status, time, nowPage, nimClientState, netq, statusReason, chatLiveVolume, liveId, roomCallId, modeType, continuation);
        }
    }
}
