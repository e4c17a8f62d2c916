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

import gFD.ahz;

import k8s.SH;
import k8s.iZ;
import k8s.iq;
import k8s.n0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import okhttp3.FormBody;

/**
 * Every method here is bound to ServiceName.User. Methods with a trailing Continuation and an
 * Object result are Kotlin suspend functions seen from Java; from Java the Continuation must come
 * last, and the result may be the coroutine suspension marker rather than the response. The other
 * methods return a Flow instead.
 */
@ServiceBinding(service = ServiceType.User)
public interface UserApi {

    @SH("user/info")
    @n0
    public Object getUserInfo(@iq("fields") String fields, Continuation<? super BaseResponse<UserInfo>> continuation);


    /**
     * targetUid and scene are both Strings and needMoments and sendLiveCall are both booleans, so
     * swapping either pair still compiles.
     */
    @SH("user/home")
    @n0
    public Object getUserHome(@iq("target_uid") String targetUid, @iq("scene") String scene, @iq("need_moments") boolean needMoments, @iq("send_live_call") boolean sendLiveCall, Continuation<? super BaseResponse<UserInfo>> continuation);


    @SH("user/in_live_room")
    @n0
    public Flow<PartyRoomStatusInfo> getInLiveRoomStatus(@iq("target_uid") String targetUid);

    /**
     * The has_sim_card, is_root and is_vpn flags are adjacent positional booleans here and on
     * several other calls. Passing them in the wrong order compiles silently, so keep the order
     * sim, root, vpn.
     */
    @SH("check_in/get_status")
    @n0
    public Object getCheckInStatus(@iq("scene") String scene, @iq("has_sim_card") boolean hasSimCard, @iq("is_root") boolean isRoot, @iq("is_vpn") boolean isVpn, Continuation<? super BaseResponse<SignInStatus>> continuation);


    @SH("check_in/check_in_info_v2")
    @n0
    public Object getCheckInInfo(@iq("has_sim_card") boolean hasSim, @iq("is_root") boolean isRoot, @iq("is_vpn") boolean isVpn, Continuation<? super BaseResponse<SignInData>> continuation);

    @SH("check_in/check_in")
    public Object checkIn(@iZ FormBody requestBody, Continuation<? super BaseResponse<SignRewardData>> continuation);






    /**
     * installTime and installFrom are normally filled by getUserConfigsDefault, so callers should
     * go through it unless they already hold both values.
     */
    @SH("client_config/get_user_configs")
    @n0
    public Object getUserConfigs(@iq("has_sim_card") boolean hasSimCard, @iq("is_root") boolean isRoot, @iq("is_vpn") boolean isVpn, @iq("pay_ability") String payAbility, @iq("install_time") long installTime, @iq("install_from") String installFrom, Continuation<? super BaseResponse<UserConfigData>> continuation);

    @SH("client_config/get_anchor_configs")
    public Object getAnchorConfigs(@iZ FormBody requestBody, Continuation<? super BaseResponse<AnchorConfigData>> continuation);



    @SH("user_daily_task/get_task")
    public Object getUserDailyTask(@iZ FormBody preBuild, Continuation<? super BaseResponse<UserDailyTaskModel>> continuation);

    @SH("user/mark_rated")
    public Object markRated(@iZ FormBody requestBody,Continuation<? super BaseResponse<Object>> continuation);

    @SH("user/ratable")
    public Object isRatable(@iZ FormBody formBody,Continuation<? super BaseResponse<JsonObject>> continuation);

    @SH("user/is_suspicious_reviewer")
    public Object isSuspiciousReviewer(@iZ FormBody formBody, Continuation<? super BaseResponse<JsonObject>> continuation);

    @SH("user/user_guide")
    @n0
    public Flow<UserGuideModel> reportUserGuide(@iq("guide_type") String guideType, @iq("guide_idx") int guideIdx, @iq("guide_round") long guideRound, @iq("chat_window_ac") int chatWindowAc, @iq("comm_window_ac") int commWindowAc, @iq("chat_room_duration") long chatRoomDuration, @iq("comm_room_duration") long commRoomDuration, @iq("human_type") String humanType);



    @SH("user/report_special_action")
    @n0
    public Flow<ahz> reportSpecialAction(@iq("live_id") String live_id,@iq("action") String action);


    @SH("user/wear_item")
    @n0
    public Flow<ahz> wearItem(@iq("item_type") String item_type, @iq("item_id") String item_id, @iq("live_id") String live_id);

    @SH("daily_task/get_status")
    public Flow<DailyTaskStatus> getDailyTaskStatus(@iZ FormBody formBody);

    @SH("daily_task/finish")
    @n0
    public Flow<Object> finishDailyTask(@iq("task_id") String task_id);


    /**
     * This overload shares the "daily_task/click_go" path with the Flow overload below, but adds
     * from and returns a CallResult. A path change must be made in both.
     */
    @SH("daily_task/click_go")
    @n0
    public Object clickDailyTaskGo(@iq("task_id")String taskId, @iq("live_id") String live_id, @iq("from") String from ,Continuation<? super CallResult<DeepLinkData>> continuation);

    /**
     * has_gp_store is an int here, not a boolean like the device flags after it.
     */
    @SH("daily_task/list_with_type")
    @n0
    public Object getDailyTaskList(@iq("has_gp_store") int hasGpStoreScene,@iq("scene")String scene, @iq("has_sim_card") boolean hasSimCard, @iq("is_root") boolean isRoot, @iq("is_vpn") boolean isVpn, Continuation<? super BaseResponse<UserTaskData>> continuation);

    /**
     * This is the second binding of "daily_task/click_go". It has no from parameter and delivers
     * the DeepLinkData through a Flow.
     */
    @SH("daily_task/click_go")
    @n0
    public Flow<DeepLinkData> clickDailyTaskGo(@iq("task_id") String taskId, @iq("live_id") String liveId);

    @SH("daily_task/claim")
    @n0
    public Flow<Object> claimDailyTask(@iq("task_id") String taskId);



    @SH("user_daily_task/get_recommend_live")
    public Object getRecommendLiveUsers(@iZ FormBody requestBody,Continuation<? super BaseResponse<ArrayList<UserInfo>>> continuation);

    @SH("user_daily_task/report_minute")
    public Object reportDailyTaskMinute(@iZ FormBody requestBody,Continuation<? super BaseResponse<JsonObject>> continuation);



    /**
     * All receivers travel in the single toUids String. micId is a boxed Integer, so it may be
     * null, unlike the int counters. The result is wrapped in CallResult rather than BaseResponse.
     */
    @SH("gift/batch_give")
    @n0
    public Object batchGiveGift(
        @iq("to_uids") String toUids,
        @iq("gift_id") String giftId,
        @iq("gift_cnt") int giftCnt,
        @iq("scene") String scene,
        @iq("channel_id") String channelId,
        @iq("req_id") String reqId,
        @iq("gift_type") String giftType,
        @iq("live_id") String liveId,
        @iq("source") String source,
        @iq("game_id") String gameId,
        @iq("combo_id") String comboId,
        @iq("gift_from") String giftFrom,
        @iq("give_method") String giveMethod,
        @iq("mic_id") Integer micId,
        @iq("is_advance_give") int isAdvanceGive,
        Continuation<? super CallResult<GiftResultInfo>> continuation);



    /**
     * The result maps each status by a String key.
     */
    @SH("user/get_user_status")
    @n0
    public Object getUserStatuses(@iq("uids") String uids,Continuation<? super BaseResponse<HashMap<String, UserStatus>>> continuation);

    @SH("user/get_union")
    public Object getUnion(@iZ FormBody preBuild, Continuation<? super BaseResponse<Union>> continuation);

    @SH("redpoint/list")
    public Flow<List<RedDotData>> getRedPointList(@iZ FormBody formBody);

    @SH("redpoint/del")
    @n0
    public Flow<ahz> deleteRedPoint(@iq("uniq_id") String uniqId);




    @SH("anchor/avatar_top_three")
    public Object getAnchorTopThree(@iZ FormBody requestBody, Continuation<? super BaseResponse<JsonObject>> continuation);



    /**
     * The payload is left untyped as Object, unlike the sibling call below, which yields a list of
     * AnchorPunishTip.
     */
    @SH("anchor/query_yesterday_violation")
    public Object getYesterdayViolations(@iZ FormBody requestBody,Continuation<? super BaseResponse<Object>> continuation);
    @SH("anchor/query_recently_violation")
    public Object getRecentViolations(@iZ FormBody requestBody,Continuation<? super BaseResponse<ArrayList<AnchorPunishTip>>> continuation);



    /**
     * The date is passed as a plain String. Its format is whatever the caller builds.
     */
    @SH("anchor/income_report")
    @n0
    public Object getAnchorIncomeReport(@iq("uid")String uid, @iq("date")String date,Continuation<? super BaseResponse<AnchorDailyIncomeInfo>> continuation);


    @SH("anchor/quality_review")
    @n0
    public Object getAnchorQualityReview(@iq("uid")String uid,Continuation<? super BaseResponse<AnchorQualityInfo>> continuation);


    @SH("user/get_mid_feedback_path")
    public Object getMidFeedbackPath(@iZ FormBody preBuild, Continuation<? super BaseResponse<MidFeedBackPath>> continuation);


    @SH("user/greet")
    public Object greetUser(@iZ FormBody requestBody,Continuation<? super BaseResponse<Object>> continuation);


    /**
     * Eleven positional values precede the continuation, and several of them share a type. Check
     * the order against the parameter list when editing a call site.
     */
    @SH("user/access")
    @n0
    public Object reportAccess(
        @iq("has_sim_card") boolean hasSimCard,
        @iq("is_root") boolean isRoot,
        @iq("is_vpn") boolean isVpn,
        @iq("send_live_call") boolean sendLiveCall,
        @iq("dl_ts") String dlTs,
        @iq("fcm_token") String fcmToken,
        @iq("install_time") long installTime,
        @iq("install_from") String installFrom,
        @iq("did_client") String did,
        @iq("device_score") int deviceScore,
        @iq("sys_language") String sysLanguage,
        Continuation<? super BaseResponse<JsonObject>> continuation);


    /**
     * isFastLogin is an int, not a boolean.
     */
    @SH("user/check_used_account")
    @n0
    public Object checkUsedAccount(@iq("auth_type") String authType,
                                   @iq("identifier") String identifier,
                                   @iq("verify_code") String verifyCode,
                                   @iq("is_fast_login") int isFastLogin,
                                   @iq("third_token") String thirdToken,
                                   Continuation<? super BaseResponse<CheckUsedAccountResponse>> continuation);


    @SH("user/delete")
    @n0
    public Object deleteUser(@iq("uid") String uid,@iq("delete_type") String deleteType, Continuation<? super BaseResponse<DeleteUserResponse>> continuation);


    @SH("user/update_package_config")
    @n0
    public Flow<UserPackageConfig> updatePackageConfig(@iq("auto_wear_switch") String auto_wear_switch);

    @SH("user/package")
    @n0
    public Flow<List<BagPropertyItem>> getUserPackage(@iq("item_type") String item_type);

    @SH("user/set_user_pay_ability")
    @n0
    public Object setUserPayAbility(@iq("uid") String uid,@iq("pay_ability") String pay_ability,@iq("pay_apps") String pay_apps, Continuation<? super BaseResponse<Object>> continuation);

    @SH("gift/wall")
    @n0
    public Flow<PagedResult<UserGiftItem>> getGiftWall(@iq("target_uid") String targetUid);

    @SH("live/is_punish_ban_live")
    public Flow<PunishBanLiveInfo> isPunishBanLive(@iZ FormBody formBody);


    @SH("token/refresh_token")
    public Object refreshToken(@iZ FormBody requestBody, Continuation<? super BaseResponse<JsonObject>> continuation);


    @SH("user/access_coins")
    public Object getAccessCoins(@iZ FormBody formBody, Continuation<? super BaseResponse<CoinResult>> continuation);

    @SH("user/search_user")
    @n0
    public Object searchUser(@iq("target_uid") String targetUid,Continuation<? super BaseResponse<List<NewUserInfo>>> continuation);



    @SH("user/get_user_guide_list")
    @n0
    public Flow<GuideTaskModel> getUserGuideList(@iq("install_time") long installTime);

    @SH("risk/check_android")
    public Flow<ReviewVersion> checkAndroidReview(@iZ FormBody formBody);

    @SH("risk/get_video_upload_status")
    public Flow<VideoUploadStatus> getVideoUploadStatus(@iZ FormBody formBody);

    @SH("risk/report_video_upload")
    public Flow<ahz> reportVideoUpload(@iZ FormBody preBuild);

    @SH("trader/can_contact")
    @n0
    public Flow<JsonObject> canContactTrader(@iq("trader_uid")String trader_uid);


    @SH("trader/list_unconfirmed_transfer")
    public Flow<List<TraderCmdModel>> listUnconfirmedTransfers(@iZ FormBody formBody);

    @SH("trader/update_transfer_status")
    @n0
    public Flow<List<TraderModel>> updateTransferStatus(@iq("m_order_id") String order_id,@iq("operate_type") String operate_type);

    /**
     * chatVolume is a boxed Integer and may be null. modeType carries a RoomModeType value;
     * sendHeartbeatDefault supplies MODE_NONE.
     */
    @SH("user/heartbeat")
    @n0
    public Object sendHeartbeat(
        @iq("status") String status,
        @iq("time") long time,
        @iq("now_page") String nowPage,
        @iq("nim_client_state") int nimState,
        @iq("netq") String netq,
        @iq("status_reason") String statusReason,
        @iq("chat_live_volume") Integer chatVolume,
        @iq("live_id") String liveId,
        @iq("room_call_id") String roomCallId,
        @iq("mode_type") int modeType,
        Continuation<? super BaseResponse<HeartBeatInfo>> continuation);

    @SH("user/rank_switch")
    @n0
    public Flow<Object> switchRank(@iq("rank_code") String rankCode, @iq("result") String result);

    @SH("game/rank_guide")
    public Flow<GameRankGuideInfo> getGameRankGuide(@iZ FormBody preBuild);


    @SH("user/package_config")
    public Flow<UserPackageConfig> getPackageConfig(@iZ FormBody requestBody);

    @SH("user/account_info_list")
    @n0
    public Flow<SwitchAccountInfo> getAccountInfoList(@iq("uids") String uids,@iq("tokens") String tokens);


    @SH("user/batch_info")
    @n0
    public Object getBatchUserInfo(@iq("target_uids") String target_uids, @iq("scene") String scene, Continuation<? super BaseResponse<List<UserBasicInfo>>> continuation);


    @SH("lucky_gift/history")
    public Flow<List<LuckyHistoryItem>> getLuckyGiftHistory(@iZ FormBody preBuild);

    @SH("lucky_gift/rank")
    public Flow<List<LuckyRankItem>> getLuckyGiftRank(@iZ FormBody preBuild);


    @SH("crank_api/get_rank")
    @n0
    public Flow<UserGiftRankInfo> getGiftRank(@iq("service") String service, @iq("paras") String paras);


    //客户端默认封装方法
    public static final class UserApiKt{
        /**
         * This sends an empty form body, so there is no need to build one per call.
         */
        public static Object getUserDailyTaskDefault(UserApi userApi, Continuation continuation ) {
            return userApi.getUserDailyTask(EmptyFormBody.getEmptyFormBody(), continuation);
        }

        /**
         * It fills install_time from local storage and install_from from the installer package of
         * the running application.
         */
        public static  Object getUserConfigsDefault(UserApi userApi, boolean hasSimCard, boolean isRoot, boolean isVpn, String payAbility, Continuation continuation) {
            // The key string is passed through removeMarkers before the lookup. It must stay
            // identical to the key used where the value is written, or this lookup reads a
            // different entry.
            long installTime = KvStore.getLong(AppHelper.removeMarkers("key(_op)en_*tim+e"));
            Application appInstance = CoreApplication.appInstance;
            // This depends on CoreApplication.appInstance already being set when the helper runs.
            String installerPackage = InstallerInfo.getInstallerPackage(appInstance);
            return userApi.getUserConfigs(hasSimCard, isRoot, isVpn, payAbility, installTime, installerPackage, continuation);
        }

        public static  Object getAnchorConfigsDefault(UserApi userApi, Continuation continuation) {
            return userApi.getAnchorConfigs(EmptyFormBody.getEmptyFormBody(), continuation);
        }

        /**
         * Bit 1 << i stands for the i-th argument of sendHeartbeat: 16 is netq, 32 statusReason,
         * 64 chatLiveVolume, 128 liveId, 256 roomCallId and 512 modeType. Bits 1 to 8 (status,
         * time, nowPage, nimClientState) have no default and are ignored. For example, mask 192
         * (64 + 128) sends chatLiveVolume and liveId as null and keeps everything else. Adding a
         * parameter to sendHeartbeat before modeType shifts these bits.
         */
        public static  Object sendHeartbeatDefault(UserApi userApi, String status, long time, String nowPage, int nimClientState, String statusReason, Integer chatLiveVolume, String liveId, String roomCallId, int modeType, Continuation continuation, int mask
        ) {
            // each set bit of mask replaces one argument by its default value; netq is only ever sent as its default
            String netq = null;
            // Without bit 16, netq is sent as null.
            if ((mask & 16)!=0) {
                netq = AppHelper.removeMarkers("");
            }
            if ((mask & 32) != 0) {
                statusReason = AppHelper.removeMarkers("");
            }
            if ((mask & 64) != 0) {
                chatLiveVolume = null;
            }
            if ((mask & 128) != 0) {
                liveId = null;
            }
            if ((mask & 256) != 0) {
                roomCallId = AppHelper.removeMarkers("");
            }
            if ((mask & 512) != 0) {
                // The default mode is the numeric value of RoomModeType.MODE_NONE, not a literal,
                // so it follows that enum.
                modeType = RoomModeType.MODE_NONE.getValue();
            }
            // The arguments must stay in the order of the sendHeartbeat parameters. statusReason
            // and liveId are both Strings, so a swap would still compile.
            return userApi.sendHeartbeat(status, time, nowPage, nimClientState, netq, statusReason, chatLiveVolume, liveId, roomCallId, modeType, continuation);
        }
    }
}
