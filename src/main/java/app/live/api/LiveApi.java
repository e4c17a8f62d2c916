package app.live.api;

import app.net4.BaseResponse;
import app.net4.ServiceBinding;
import app.net4.ServiceType;

import app.logging.CallResult;

import app.live.model.ItemListWrapper;
import app.live.model.LordeRioUserTaskInfo;
import app.live.model.FanMembersData;
import app.live.model.FanRankInfo;
import app.live.model.GameData;
import app.live.model.RuleList;
import app.live.model.RoomMemberList;
import app.live.model.PkRankInfo;
import app.live.model.MatchTimeInfo;
import app.live.model.LiveUserInfo;
import app.live.model.LiveGameInfo2;
import app.live.model.GameSpecieInfo;
import app.live.model.LiveMicInfo;
import app.live.model.RoomProfileInfo;
import app.live.model.RoomDuration;
import app.live.model.UserInfo4;
import app.live.model.TaskListData;
import app.live.model.ManagerListData;
import app.live.model.AnchorRoomInfo;
import app.live.model.AudienceListInfo;
import app.live.model.WishGiftRecord;
import app.live.model.WishGiftUserRecord;
import app.live.model.LiveRoomStatus;
import app.live.model.RoundsSummary;
import app.live.model.WishGiftInfo;
import app.live.model.IncomeInfo;
import app.live.model.ShareUserInfo;
import app.live.model.ActivityEntry;
import app.live.model.FanRankTopInfo;
import app.live.model.SmallWindowConfig;
import app.live.model.BoxRoundInfo;

import app.paging3.PagedResult;

import app.model3.PkTaskItem;
import app.model3.LiveRoomState;

import app.live.message.LiveStats;
import app.live.message.LiveRoomInfo2;

import app.text.AppHelper;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import com.google.gson.JsonObject;
import com.alnera.video.vibe.lib_commons.model.GuideData;
import com.alnera.video.vibe.lib_commons.model.RefreshPartyInfo;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.live.GameInfo;
import com.alnera.video.vibe.lib_commons.model.live.GetGameInfoRsp;
import com.alnera.video.vibe.lib_commons.model.live.LiveAnchorEarnTaskInfo;
import com.alnera.video.vibe.lib_commons.model.live.LiveGameConfig;
import com.alnera.video.vibe.live.data.PartyProfileInfo;
import com.alnera.video.vibe.live.data.PlayGameAllRewardInfo;
import com.alnera.video.vibe.live.data.RechargeRewardInfo;
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;

import retrofit2.http.POST;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;

import kotlinx.coroutines.flow.Flow;

import okhttp3.FormBody;

import java.util.List;

/**
 * Methods that return Flow hand back a stream the caller collects. Methods that end in a
 * Continuation and return Object are Kotlin suspend functions seen from Java: the Object is either
 * the result or the coroutine suspension marker.
 */
@ServiceBinding(service = ServiceType.Content)
public interface LiveApi {
    @SH("live/live_user_home")
    @FormUrlEncoded
    Flow<LiveUserInfo> getLiveUserHome(@iq("target_uid") String targetUid, @iq("live_id") String liveId);

    @SH("live/config")
    @FormUrlEncoded
    Flow<SmallWindowConfig> getLiveConfig(@iq("scene") String scene);

    @SH("game/reco_game_list")
    @FormUrlEncoded
    Flow<List<GameInfo>> getRecoGameList(@iq("live_id") String liveId, @iq("scene") String scene);

    /**
     * This is a suspending call returning BaseResponse<RuleList>. The parallel listIncomeBeans is
     * a Flow of PagedResult<IncomeInfo>, so the two income lists are consumed in different ways.
     */
    @SH("live/list_income_coins")
    @FormUrlEncoded
    Object listIncomeCoins(@iq("live_id") String liveId, @iq("mic_uid") String micUid, @iq("page") int page, Continuation<? super BaseResponse<RuleList>> continuation);

    /**
     * All fields come from the caller-built FormBody, so no field name or value is fixed by this
     * signature. The same applies to every FormBody method here.
     */
    @SH("live/cancel_connect")
    Flow<Unit> cancelConnect(@Body FormBody formBody);

    @SH("live/mic_list")
    @FormUrlEncoded
    Flow<LiveRoomInfo> getMicList(@iq("live_id") String liveId);

    @SH("wanted_gift/get_rounds_details")
    @FormUrlEncoded
    Object getWantedGiftRoundsDetails(@iq("gift_id") String giftId, @iq("rounds_id") String roundsId, Continuation<? super BaseResponse<List<WishGiftInfo>>> continuation);

    @SH("live/live_share")
    @FormUrlEncoded
    Flow<Object> shareLive(@iq("share_uid") String shareUid, @iq("live_id") String liveId);

    @SH("game/info")
    @FormUrlEncoded
    Flow<GameData> getGameInfo(@iq("game_id") String gameId, @iq("live_id") String liveId, @iq("currency_type") String currencyType);

    @SH("live/member_intimacy_ranking")
    @FormUrlEncoded
    Flow<RoomMemberList> getMemberIntimacyRanking(@iq("live_id") String liveId, @iq("tag") String tag, @iq("page") int page, @iq("page_size") int pageSize);

    @SH("live/share_msg_to_room_member")
    @FormUrlEncoded
    Flow<Unit> shareMsgToRoomMember(@iq("live_id") String liveId, @iq("scene") String scene);

    @SH("user_relation/unfollow_room")
    @FormUrlEncoded
    Flow<Object> unfollowRoom(@iq("live_id") String liveId, @iq("type") String type);

    @SH("live/end")
    @FormUrlEncoded
    Object endLive(@iq("live_id") String liveId, @iq("uid") String uid, @iq("pkg") String pkg, @iq("end_reason") String endReason, Continuation<? super BaseResponse<LiveStats>> continuation);

    @SH("game/click")
    @FormUrlEncoded
    Flow<Unit> clickGame(@iq("game_id") String gameId);

    @SH("live/mic_action_invite")
    @FormUrlEncoded
    Flow<Unit> inviteToMic(@iq("live_id") String liveId, @iq("target_uid") String targetUid);

    @SH("live/pk_rank")
    @FormUrlEncoded
    Flow<PkRankInfo> getPkRank(@iq("anchor_id") String anchorId, @iq("target_anchor_id") String targetAnchorId, @iq("page") int page, @iq("page_size") int pageSize);

    @SH("live/room_members")
    @FormUrlEncoded
    Object getRoomMembers(@iq("live_id") String liveId, @iq("page") int page, @iq("page_size") int pageSize, Continuation<? super BaseResponse<FanMembersData>> continuation);

    @SH("game/config")
    @FormUrlEncoded
    Flow<LiveGameConfig> getGameConfig(@iq("game_id") String gameId, @iq("live_id") String liveId, @iq("scene") String scene);

    @SH("live/change_call_ability")
    @FormUrlEncoded
    Object changeCallAbility(@iq("call_ability") int callAbility, Continuation<? super BaseResponse<Object>> continuation);

    @SH("live/pause")
    @FormUrlEncoded
    Object pauseLive(@iq("live_id") String liveId, @iq("uid") String uid, @iq("pkg") String pkg, @iq("client_time") long clientTime, Continuation<? super BaseResponse<Object>> continuation);

    @SH("emoji/big_list_in_live")
    @FormUrlEncoded
    Flow<ItemListWrapper> getBigEmojiListInLive(@iq("live_id") String liveId);

    @SH("game/anchor_specie")
    @FormUrlEncoded
    Flow<GameSpecieInfo> getAnchorGameSpecies(@iq("uid") String uid);

    /**
     * This suspending call yields a CallResult rather than the BaseResponse most suspending calls
     * here use, so callers unwrap it differently.
     */
    @SH("game/get")
    @FormUrlEncoded
    Object getGame(@iq("game_id") String gameId, Continuation<? super CallResult<GetGameInfoRsp>> continuation);

    @SH("live/accept_connect")
    @FormUrlEncoded
    Flow<Unit> acceptConnect(@iq("live_id") String liveId, @iq("op") int op);

    @SH("live/list_income_beans")
    @FormUrlEncoded
    Flow<PagedResult<IncomeInfo>> listIncomeBeans(@iq("live_id") String liveId, @iq("mic_uid") String micUid, @iq("page") int page);

    @SH("game/list")
    @FormUrlEncoded
    Flow<LiveGameInfo2> getGameList(@iq("scene") String scene, @iq("live_id") String liveId, @iq("from") String from);

    /**
     * This returns LiveRoomInfo, as getLiveDetail and getMicList do. startLive and resumeLive
     * return LiveRoomInfo2 instead, so results from the two groups are not interchangeable.
     */
    @SH("live/enter")
    @FormUrlEncoded
    Object enterLive(@iq("anchor_uid") String anchorUid, @iq("source") String source, @iq("live_id") String liveId, @iq("oper_id") int operId, @iq("ext") String ext, @iq("live_session_id") String liveSessionId, Continuation<? super BaseResponse<LiveRoomInfo>> continuation);

    @SH("live/get_anchor_reco_chat_room")
    Flow<AnchorRoomInfo> getAnchorRecoChatRoom(@Body FormBody formBody);

    @SH("coins/get_live_gift_bag_detail")
    @FormUrlEncoded
    Flow<RechargeRewardInfo> getLiveGiftBagDetail(@iq("is_popup") int isPopup);

    @SH("live/rank_fans_top")
    @FormUrlEncoded
    Flow<FanRankTopInfo> getRankFansTop(@iq("room_id") String roomId, @iq("live_id") String liveId);

    @SH("live/manage")
    @FormUrlEncoded
    Flow<Object> manageLive(@iq("action") String action, @iq("live_id") String liveId, @iq("target_uid") String targetUid);

    /**
     * The daily and weekly fan ranks share FanRankInfo, while getRankFansTop returns
     * FanRankTopInfo. Both take room_id and live_id in the same order.
     */
    @SH("live/rank_fans_daily")
    @FormUrlEncoded
    Flow<FanRankInfo> getRankFansDaily(@iq("room_id") String roomId, @iq("live_id") String liveId);

    @SH("live/rank_fans_weekly")
    @FormUrlEncoded
    Flow<FanRankInfo> getRankFansWeekly(@iq("room_id") String roomId, @iq("live_id") String liveId);

    @SH("live/get_gift_box_schedule")
    @FormUrlEncoded
    Flow<RoomDuration> getGiftBoxSchedule(@iq("live_id") String liveId, @iq("round_id") int roundId);

    @SH("live/idle_guide")
    Flow<JsonObject> getIdleGuide(@Body FormBody formBody);

    @SH("live/live_profile_card")
    @FormUrlEncoded
    Flow<RoomProfileInfo> getLiveProfileCard(@iq("live_id") String liveId);

    @SH("live/verify")
    Flow<LiveRoomStatus> verifyLive(@Body FormBody formBody);

    @SH("live/pk_again_connect")
    Flow<MatchTimeInfo> pkAgainConnect(@Body FormBody formBody);

    @SH("wanted_gift/get_user_give_records")
    @FormUrlEncoded
    Object getUserGiveRecords(@iq("anchor_uid") String anchorUid, Continuation<? super BaseResponse<List<WishGiftUserRecord>>> continuation);

    /**
     * This call also yields a CallResult, not a BaseResponse.
     */
    @SH("live/room_audience_list")
    @FormUrlEncoded
    Object getRoomAudienceList(@iq("live_id") String liveId, Continuation<? super CallResult<AudienceListInfo>> continuation);

    /**
     * The parameter names connectMode and connectType differ from the strings "c_mode" and
     * "c_type" beside them. Renaming a parameter changes neither string.
     */
    @SH("live/start_connect")
    @FormUrlEncoded
    Flow<MatchTimeInfo> startConnect(@iq("c_mode") int connectMode, @iq("c_type") int connectType);

    @SH("task/task_progress_list")
    @FormUrlEncoded
    Flow<PagedResult<PkTaskItem>> getTaskProgressList(@iq("live_id") String liveId);

    @SH("task/live_earn_task_list_group")
    Flow<LiveAnchorEarnTaskInfo> getLiveEarnTaskListGroup(@Body FormBody formBody);

    @SH("live/get_gift_box_round")
    @FormUrlEncoded
    Flow<BoxRoundInfo> getGiftBoxRound(@iq("live_id") String liveId);

    @SH("live/member_home")
    @FormUrlEncoded
    Flow<LordeRioUserTaskInfo> getMemberHome(@iq("live_id") String liveId);

    @SH("wanted_gift/get_anchor_rounds")
    @FormUrlEncoded
    Object getAnchorRounds(@iq("anchor") String anchor, Continuation<? super BaseResponse<RoundsSummary>> continuation);

    @SH("live/mic_action_approve")
    @FormUrlEncoded
    Flow<Unit> approveMicAction(@iq("live_id") String liveId, @iq("target_uid") String targetUid, @iq("id") int id, @iq("from") String from);

    @SH("gift/user_lucky_free_cnt")
    Object getUserLuckyFreeCnt(@Body FormBody formBody, Continuation<? super BaseResponse<JsonObject>> continuation);

    @SH("live/end_connect")
    Flow<Unit> endConnect(@Body FormBody formBody);

    @SH("live/get_room_manager_list")
    @FormUrlEncoded
    Flow<ManagerListData> getRoomManagerList(@iq("live_id") String liveId, @iq("room_id") String roomId);

    @SH("live/push_quality_report")
    @FormUrlEncoded
    Object reportPushQuality(@iq("bitrate") int bitrate, Continuation<? super BaseResponse<Object>> continuation);

    @SH("live/room_manager_role_operation")
    @FormUrlEncoded
    Flow<Object> roomManagerRoleOperation(@iq("target_uid") String targetUid, @iq("opt") String opt, @iq("live_id") String liveId, @iq("room_id") String roomId);

    /**
     * DefaultImpls.micAction forwards here argument by argument. A signature change here must be
     * repeated there, or the default bits will line up with the wrong parameters.
     */
    @SH("live/mic_action")
    @FormUrlEncoded
    Flow<LiveMicInfo> micAction(@iq("action") String action, @iq("mic_id") int micId, @iq("live_id") String liveId, @iq("target_uid") String targetUid, @iq("invite_id") String inviteId, @iq("from") String from, @iq("scene") String scene, @iq("live_session_id") String liveSessionId);

    /**
     * This returns LiveRoomState from app.model3. verifyLive returns the similarly named
     * LiveRoomStatus, and the two are different types.
     */
    @SH("live/live_status")
    @FormUrlEncoded
    Flow<LiveRoomState> getLiveStatus(@iq("live_id") String liveId);

    /**
     * watch_time and small_watch_time are separate long values, and each is sent exactly as the
     * caller passes it.
     */
    @SH("live/leave")
    @FormUrlEncoded
    Object leaveLive(@iq("live_id") String liveId, @iq("watch_time") long watchTime, @iq("small_watch_time") long smallWatchTime, @iq("live_session_id") String liveSessionId, Continuation<? super BaseResponse<Object>> continuation);

    @SH("live/get_profile")
    @FormUrlEncoded
    Flow<PartyProfileInfo> getLiveProfile(@iq("live_id") String liveId, @iq("room_type") int roomType);

    @SH("live/mic_action_accept")
    @FormUrlEncoded
    Flow<Unit> acceptMicAction(@iq("live_id") String liveId, @iq("target_uid") String targetUid, @iq("invite_id") String inviteId, @iq("from") String from);

    @SH("live/detail")
    @FormUrlEncoded
    Object getLiveDetail(@iq("live_id") String liveId, Continuation<? super BaseResponse<LiveRoomInfo>> continuation);

    /**
     * This call also yields a CallResult, not a BaseResponse.
     */
    @SH("live/recall_reco_live")
    @FormUrlEncoded
    Object recallRecoLive(@iq("anchor_uid") String anchorUid, Continuation<? super CallResult<GuideData>> continuation);

    /**
     * DefaultImpls.reportClientEvent mirrors this parameter list. Its flag bits 2, 4 and 8 map to
     * micOffDuration, liveId and itemId in this order.
     */
    @SH("client_report/event")
    @FormUrlEncoded
    Flow<Unit> reportClientEvent(@iq("event") String event, @iq("mic_off_duration") int micOffDuration, @iq("live_id") String liveId, @iq("item_id") String itemId);

    @SH("wanted_gift/get_rounds_achieves")
    Object getRoundsAchieves(@Body FormBody formBody, Continuation<? super BaseResponse<List<WishGiftRecord>>> continuation);

    /**
     * Takes fourteen positional arguments, seven int and seven String, plus the continuation.
     * Swapping two of the same type still compiles, so every call site must follow this exact
     * order when a parameter is added or moved.
     */
    @SH("live/start")
    @FormUrlEncoded
    Object startLive(@iq("title") String title, @iq("uid") String uid, @iq("pkg") String pkg, @iq("room_type") int roomType, @iq("game_id") String gameId, @iq("call_ability") int callAbility, @iq("cover") String cover, @iq("announcement") String announcement, @iq("theme_id") String themeId, @iq("take_mic_way") int takeMicWay, @iq("face_beauty_status") int faceBeautyStatus, @iq("mode_type") int modeType, @iq("ticket_id") int ticketId, @iq("live_mode_type") int liveModeType, Continuation<? super BaseResponse<LiveRoomInfo2>> continuation);

    @SH("live/update_profile")
    @FormUrlEncoded
    Flow<Object> updateLiveProfile(@iq("cover") String cover, @iq("title") String title, @iq("announcement") String announcement, @iq("theme_id") String themeId, @iq("room_type") int roomType, @iq("live_id") String liveId, @iq("take_mic_way") int takeMicWay, @iq("scene") String scene);

    @SH("live/mic_applicant_list")
    @FormUrlEncoded
    Flow<PagedResult<UserInfo4>> getMicApplicantList(@iq("tab") String tab, @iq("live_id") String liveId);

    @SH("live/mic_action_report")
    @FormUrlEncoded
    Flow<Object> reportMicAction(@iq("action") String action, @iq("mic_id") int micId, @iq("live_id") String liveId, @iq("status") int status);

    /**
     * This returns the same BoxRoundInfo type as getGiftBoxRound, so callers can treat the claim
     * result like a round query.
     */
    @SH("live/claim_gift_box_reward")
    @FormUrlEncoded
    Flow<BoxRoundInfo> claimGiftBoxReward(@iq("live_id") String liveId, @iq("round_id") int roundId);

    /**
     * This is the counterpart of unfollowRoom and takes the same two arguments in the same order.
     */
    @SH("user_relation/follow_room")
    @FormUrlEncoded
    Flow<Object> followRoom(@iq("live_id") String liveId, @iq("type") String type);

    @SH("live/owner_task_page")
    @FormUrlEncoded
    Flow<TaskListData> getOwnerTaskPage(@iq("live_id") String liveId);

    @SH("game/receive_bonus")
    @FormUrlEncoded
    Flow<Object> receiveGameBonus(@iq("live_id") String liveId);

    @SH("game/bonus_info")
    @FormUrlEncoded
    Flow<PlayGameAllRewardInfo> getGameBonusInfo(@iq("live_id") String liveId);

    @SH("wanted_gift/get_best_users")
    @FormUrlEncoded
    Object getBestUsers(@iq("anchor") String anchor, Continuation<? super BaseResponse<RoundsSummary>> continuation);

    @SH("live/list_share_users")
    @FormUrlEncoded
    Flow<List<ShareUserInfo>> listShareUsers(@iq("live_id") String liveId, @iq("type") String type);

    @SH("user_relation/follow")
    @FormUrlEncoded
    Object followUser(@iq("target_uid") String targetUid, @iq("scene") String scene, @iq("source") String source, @iq("from") String from, Continuation<? super BaseResponse<Object>> continuation);

    /**
     * This returns LiveRoomInfo2, matching startLive rather than enterLive.
     */
    @SH("live/resume")
    @FormUrlEncoded
    Object resumeLive(@iq("live_id") String liveId, @iq("uid") String uid, @iq("pkg") String pkg, Continuation<? super BaseResponse<LiveRoomInfo2>> continuation);

    @SH("live/small_window")
    @FormUrlEncoded
    Flow<Unit> smallWindow(@iq("live_id") String liveId, @iq("action") String action, @iq("live_session_id") String liveSessionId);

    @SH("live/newbie_guide")
    Flow<JsonObject> getNewbieGuide(@Body FormBody formBody);

    /**
     * The Java names countryCode and languageCode differ from the strings in their annotations.
     * Renaming the parameters leaves those strings unchanged.
     */
    @SH("live/list_voice_room_with_tag")
    @FormUrlEncoded
    Flow<RefreshPartyInfo<UserInfo>> listVoiceRoomWithTag(@iq("tag") String tag, @iq("page") int page, @iq("game_id") String gameId, @iq("is_need_reco") int isNeedReco, @iq("req_id") long reqId, @iq("option") int option, @iq("cou_code") String countryCode, @iq("lan_code") String languageCode);

    @SH("wish_gift/get_anchor_wish_gift")
    Object getAnchorWishGift(@Body FormBody formBody, Continuation<? super BaseResponse<JsonObject>> continuation);

    @SH("live/activity_entrance")
    @FormUrlEncoded
    Flow<ActivityEntry> getActivityEntrance(@iq("activity_id") String activityId, @iq("anchor_uid") String anchorUid, @iq("room_type") int roomType, @iq("is_need_room_type") int isNeedRoomType);

    @SH("emoji/big_send")
    @FormUrlEncoded
    Flow<Object> sendBigEmoji(@iq("live_id") String liveId, @iq("emoji_id") int emojiId);

    // Default-argument helpers: each set bit in flags leaves the matching parameter at its default.
    final class DefaultImpls {
        /**
         * Always passes null for inviteId, so bit 16 is never read. Only bits 32 (from), 64
         * (scene) and 128 (liveSessionId) are checked; actionType, micId, liveId and targetUid
         * always pass through. For example, flags 160 (32 + 128) clears from and liveSessionId but
         * keeps scene.
         */
        public static Flow micAction(LiveApi liveApi, String actionType, int micId, String liveId, String targetUid, String from, String scene, String liveSessionId, int flags) {
            String resolvedFrom = (flags & 32) != 0 ? null : from;
            if ((flags & 64) != 0) {
                scene = null;
            }
            if ((flags & 128) != 0) {
                liveSessionId = null;
            }
            // The order must match LiveApi.micAction. The literal null in the fifth slot is
            // inviteId, so adding or moving a parameter there needs a matching change here.
            return liveApi.micAction(actionType, micId, liveId, targetUid, null, resolvedFrom, scene, liveSessionId);
        }

        /**
         * Bit 1 (event) is never checked, so event always passes through unchanged. For example,
         * flags 6 (2 + 4) sends micOffDuration 0, replaces liveId with the AppHelper result and
         * keeps itemId.
         */
        public static Flow reportClientEvent(LiveApi liveApi, String event, int micOffDuration, String liveId, String itemId, int flags) {
            int resolvedMicOffDuration = (flags & 2) != 0 ? 0 : micOffDuration;
            if ((flags & 4) != 0) {
                // The default is whatever AppHelper.removeMarkers("") returns, computed on each
                // call, not a fixed literal.
                liveId = AppHelper.removeMarkers("");
            }
            if ((flags & 8) != 0) {
                itemId = AppHelper.removeMarkers("");
            }
            return liveApi.reportClientEvent(event, resolvedMicOffDuration, liveId, itemId);
        }
    }
}
