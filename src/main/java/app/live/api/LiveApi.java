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

import gFD.ahz;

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

import k8s.SH;
import k8s.iZ;
import k8s.iq;
import k8s.n0;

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
    @n0
    Flow<LiveUserInfo> getLiveUserHome(@iq("target_uid") String targetUid, @iq("live_id") String liveId);

    @SH("live/config")
    @n0
    Flow<SmallWindowConfig> getLiveConfig(@iq("scene") String scene);

    @SH("game/reco_game_list")
    @n0
    Flow<List<GameInfo>> getRecoGameList(@iq("live_id") String liveId, @iq("scene") String scene);

    /**
     * This is a suspending call returning BaseResponse<RuleList>. The parallel listIncomeBeans is
     * a Flow of PagedResult<IncomeInfo>, so the two income lists are consumed in different ways.
     */
    @SH("live/list_income_coins")
    @n0
    Object listIncomeCoins(@iq("live_id") String liveId, @iq("mic_uid") String micUid, @iq("page") int page, Continuation<? super BaseResponse<RuleList>> continuation);

    /**
     * All fields come from the caller-built FormBody, so no field name or value is fixed by this
     * signature. The same applies to every FormBody method here.
     */
    @SH("live/cancel_connect")
    Flow<ahz> cancelConnect(@iZ FormBody formBody);

    @SH("live/mic_list")
    @n0
    Flow<LiveRoomInfo> getMicList(@iq("live_id") String liveId);

    @SH("wanted_gift/get_rounds_details")
    @n0
    Object getWantedGiftRoundsDetails(@iq("gift_id") String giftId, @iq("rounds_id") String roundsId, Continuation<? super BaseResponse<List<WishGiftInfo>>> continuation);

    @SH("live/live_share")
    @n0
    Flow<Object> shareLive(@iq("share_uid") String shareUid, @iq("live_id") String liveId);

    @SH("game/info")
    @n0
    Flow<GameData> getGameInfo(@iq("game_id") String gameId, @iq("live_id") String liveId, @iq("currency_type") String currencyType);

    @SH("live/member_intimacy_ranking")
    @n0
    Flow<RoomMemberList> getMemberIntimacyRanking(@iq("live_id") String liveId, @iq("tag") String tag, @iq("page") int page, @iq("page_size") int pageSize);

    @SH("live/share_msg_to_room_member")
    @n0
    Flow<ahz> shareMsgToRoomMember(@iq("live_id") String liveId, @iq("scene") String scene);

    @SH("user_relation/unfollow_room")
    @n0
    Flow<Object> unfollowRoom(@iq("live_id") String liveId, @iq("type") String type);

    @SH("live/end")
    @n0
    Object endLive(@iq("live_id") String liveId, @iq("uid") String uid, @iq("pkg") String pkg, @iq("end_reason") String endReason, Continuation<? super BaseResponse<LiveStats>> continuation);

    @SH("game/click")
    @n0
    Flow<ahz> clickGame(@iq("game_id") String gameId);

    @SH("live/mic_action_invite")
    @n0
    Flow<ahz> inviteToMic(@iq("live_id") String liveId, @iq("target_uid") String targetUid);

    @SH("live/pk_rank")
    @n0
    Flow<PkRankInfo> getPkRank(@iq("anchor_id") String anchorId, @iq("target_anchor_id") String targetAnchorId, @iq("page") int page, @iq("page_size") int pageSize);

    @SH("live/room_members")
    @n0
    Object getRoomMembers(@iq("live_id") String liveId, @iq("page") int page, @iq("page_size") int pageSize, Continuation<? super BaseResponse<FanMembersData>> continuation);

    @SH("game/config")
    @n0
    Flow<LiveGameConfig> getGameConfig(@iq("game_id") String gameId, @iq("live_id") String liveId, @iq("scene") String scene);

    @SH("live/change_call_ability")
    @n0
    Object changeCallAbility(@iq("call_ability") int callAbility, Continuation<? super BaseResponse<Object>> continuation);

    @SH("live/pause")
    @n0
    Object pauseLive(@iq("live_id") String liveId, @iq("uid") String uid, @iq("pkg") String pkg, @iq("client_time") long clientTime, Continuation<? super BaseResponse<Object>> continuation);

    @SH("emoji/big_list_in_live")
    @n0
    Flow<ItemListWrapper> getBigEmojiListInLive(@iq("live_id") String liveId);

    @SH("game/anchor_specie")
    @n0
    Flow<GameSpecieInfo> getAnchorGameSpecies(@iq("uid") String uid);

    /**
     * This suspending call yields a CallResult rather than the BaseResponse most suspending calls
     * here use, so callers unwrap it differently.
     */
    @SH("game/get")
    @n0
    Object getGame(@iq("game_id") String gameId, Continuation<? super CallResult<GetGameInfoRsp>> continuation);

    @SH("live/accept_connect")
    @n0
    Flow<ahz> acceptConnect(@iq("live_id") String liveId, @iq("op") int op);

    @SH("live/list_income_beans")
    @n0
    Flow<PagedResult<IncomeInfo>> listIncomeBeans(@iq("live_id") String liveId, @iq("mic_uid") String micUid, @iq("page") int page);

    @SH("game/list")
    @n0
    Flow<LiveGameInfo2> getGameList(@iq("scene") String scene, @iq("live_id") String liveId, @iq("from") String from);

    /**
     * This returns LiveRoomInfo, as getLiveDetail and getMicList do. startLive and resumeLive
     * return LiveRoomInfo2 instead, so results from the two groups are not interchangeable.
     */
    @SH("live/enter")
    @n0
    Object enterLive(@iq("anchor_uid") String anchorUid, @iq("source") String source, @iq("live_id") String liveId, @iq("oper_id") int operId, @iq("ext") String ext, @iq("live_session_id") String liveSessionId, Continuation<? super BaseResponse<LiveRoomInfo>> continuation);

    @SH("live/get_anchor_reco_chat_room")
    Flow<AnchorRoomInfo> getAnchorRecoChatRoom(@iZ FormBody formBody);

    @SH("coins/get_live_gift_bag_detail")
    @n0
    Flow<RechargeRewardInfo> getLiveGiftBagDetail(@iq("is_popup") int isPopup);

    @SH("live/rank_fans_top")
    @n0
    Flow<FanRankTopInfo> getRankFansTop(@iq("room_id") String roomId, @iq("live_id") String liveId);

    @SH("live/manage")
    @n0
    Flow<Object> manageLive(@iq("action") String action, @iq("live_id") String liveId, @iq("target_uid") String targetUid);

    /**
     * The daily and weekly fan ranks share FanRankInfo, while getRankFansTop returns
     * FanRankTopInfo. Both take room_id and live_id in the same order.
     */
    @SH("live/rank_fans_daily")
    @n0
    Flow<FanRankInfo> getRankFansDaily(@iq("room_id") String roomId, @iq("live_id") String liveId);

    @SH("live/rank_fans_weekly")
    @n0
    Flow<FanRankInfo> getRankFansWeekly(@iq("room_id") String roomId, @iq("live_id") String liveId);

    @SH("live/get_gift_box_schedule")
    @n0
    Flow<RoomDuration> getGiftBoxSchedule(@iq("live_id") String liveId, @iq("round_id") int roundId);

    @SH("live/idle_guide")
    Flow<JsonObject> getIdleGuide(@iZ FormBody formBody);

    @SH("live/live_profile_card")
    @n0
    Flow<RoomProfileInfo> getLiveProfileCard(@iq("live_id") String liveId);

    @SH("live/verify")
    Flow<LiveRoomStatus> verifyLive(@iZ FormBody formBody);

    @SH("live/pk_again_connect")
    Flow<MatchTimeInfo> pkAgainConnect(@iZ FormBody formBody);

    @SH("wanted_gift/get_user_give_records")
    @n0
    Object getUserGiveRecords(@iq("anchor_uid") String anchorUid, Continuation<? super BaseResponse<List<WishGiftUserRecord>>> continuation);

    /**
     * This call also yields a CallResult, not a BaseResponse.
     */
    @SH("live/room_audience_list")
    @n0
    Object getRoomAudienceList(@iq("live_id") String liveId, Continuation<? super CallResult<AudienceListInfo>> continuation);

    /**
     * The parameter names connectMode and connectType differ from the strings "c_mode" and
     * "c_type" beside them. Renaming a parameter changes neither string.
     */
    @SH("live/start_connect")
    @n0
    Flow<MatchTimeInfo> startConnect(@iq("c_mode") int connectMode, @iq("c_type") int connectType);

    @SH("task/task_progress_list")
    @n0
    Flow<PagedResult<PkTaskItem>> getTaskProgressList(@iq("live_id") String liveId);

    @SH("task/live_earn_task_list_group")
    Flow<LiveAnchorEarnTaskInfo> getLiveEarnTaskListGroup(@iZ FormBody formBody);

    @SH("live/get_gift_box_round")
    @n0
    Flow<BoxRoundInfo> getGiftBoxRound(@iq("live_id") String liveId);

    @SH("live/member_home")
    @n0
    Flow<LordeRioUserTaskInfo> getMemberHome(@iq("live_id") String liveId);

    @SH("wanted_gift/get_anchor_rounds")
    @n0
    Object getAnchorRounds(@iq("anchor") String anchor, Continuation<? super BaseResponse<RoundsSummary>> continuation);

    @SH("live/mic_action_approve")
    @n0
    Flow<ahz> approveMicAction(@iq("live_id") String liveId, @iq("target_uid") String targetUid, @iq("id") int id, @iq("from") String from);

    @SH("gift/user_lucky_free_cnt")
    Object getUserLuckyFreeCnt(@iZ FormBody formBody, Continuation<? super BaseResponse<JsonObject>> continuation);

    @SH("live/end_connect")
    Flow<ahz> endConnect(@iZ FormBody formBody);

    @SH("live/get_room_manager_list")
    @n0
    Flow<ManagerListData> getRoomManagerList(@iq("live_id") String liveId, @iq("room_id") String roomId);

    @SH("live/push_quality_report")
    @n0
    Object reportPushQuality(@iq("bitrate") int bitrate, Continuation<? super BaseResponse<Object>> continuation);

    @SH("live/room_manager_role_operation")
    @n0
    Flow<Object> roomManagerRoleOperation(@iq("target_uid") String targetUid, @iq("opt") String opt, @iq("live_id") String liveId, @iq("room_id") String roomId);

    /**
     * DefaultImpls.micAction forwards here argument by argument. A signature change here must be
     * repeated there, or the default bits will line up with the wrong parameters.
     */
    @SH("live/mic_action")
    @n0
    Flow<LiveMicInfo> micAction(@iq("action") String action, @iq("mic_id") int micId, @iq("live_id") String liveId, @iq("target_uid") String targetUid, @iq("invite_id") String inviteId, @iq("from") String from, @iq("scene") String scene, @iq("live_session_id") String liveSessionId);

    /**
     * This returns LiveRoomState from app.model3. verifyLive returns the similarly named
     * LiveRoomStatus, and the two are different types.
     */
    @SH("live/live_status")
    @n0
    Flow<LiveRoomState> getLiveStatus(@iq("live_id") String liveId);

    /**
     * watch_time and small_watch_time are separate long values, and each is sent exactly as the
     * caller passes it.
     */
    @SH("live/leave")
    @n0
    Object leaveLive(@iq("live_id") String liveId, @iq("watch_time") long watchTime, @iq("small_watch_time") long smallWatchTime, @iq("live_session_id") String liveSessionId, Continuation<? super BaseResponse<Object>> continuation);

    @SH("live/get_profile")
    @n0
    Flow<PartyProfileInfo> getLiveProfile(@iq("live_id") String liveId, @iq("room_type") int roomType);

    @SH("live/mic_action_accept")
    @n0
    Flow<ahz> acceptMicAction(@iq("live_id") String liveId, @iq("target_uid") String targetUid, @iq("invite_id") String inviteId, @iq("from") String from);

    @SH("live/detail")
    @n0
    Object getLiveDetail(@iq("live_id") String liveId, Continuation<? super BaseResponse<LiveRoomInfo>> continuation);

    /**
     * This call also yields a CallResult, not a BaseResponse.
     */
    @SH("live/recall_reco_live")
    @n0
    Object recallRecoLive(@iq("anchor_uid") String anchorUid, Continuation<? super CallResult<GuideData>> continuation);

    /**
     * DefaultImpls.reportClientEvent mirrors this parameter list. Its flag bits 2, 4 and 8 map to
     * micOffDuration, liveId and itemId in this order.
     */
    @SH("client_report/event")
    @n0
    Flow<ahz> reportClientEvent(@iq("event") String event, @iq("mic_off_duration") int micOffDuration, @iq("live_id") String liveId, @iq("item_id") String itemId);

    @SH("wanted_gift/get_rounds_achieves")
    Object getRoundsAchieves(@iZ FormBody formBody, Continuation<? super BaseResponse<List<WishGiftRecord>>> continuation);

    /**
     * Takes fourteen positional arguments, seven int and seven String, plus the continuation.
     * Swapping two of the same type still compiles, so every call site must follow this exact
     * order when a parameter is added or moved.
     */
    @SH("live/start")
    @n0
    Object startLive(@iq("title") String title, @iq("uid") String uid, @iq("pkg") String pkg, @iq("room_type") int roomType, @iq("game_id") String gameId, @iq("call_ability") int callAbility, @iq("cover") String cover, @iq("announcement") String announcement, @iq("theme_id") String themeId, @iq("take_mic_way") int takeMicWay, @iq("face_beauty_status") int faceBeautyStatus, @iq("mode_type") int modeType, @iq("ticket_id") int ticketId, @iq("live_mode_type") int liveModeType, Continuation<? super BaseResponse<LiveRoomInfo2>> continuation);

    @SH("live/update_profile")
    @n0
    Flow<Object> updateLiveProfile(@iq("cover") String cover, @iq("title") String title, @iq("announcement") String announcement, @iq("theme_id") String themeId, @iq("room_type") int roomType, @iq("live_id") String liveId, @iq("take_mic_way") int takeMicWay, @iq("scene") String scene);

    @SH("live/mic_applicant_list")
    @n0
    Flow<PagedResult<UserInfo4>> getMicApplicantList(@iq("tab") String tab, @iq("live_id") String liveId);

    @SH("live/mic_action_report")
    @n0
    Flow<Object> reportMicAction(@iq("action") String action, @iq("mic_id") int micId, @iq("live_id") String liveId, @iq("status") int status);

    /**
     * This returns the same BoxRoundInfo type as getGiftBoxRound, so callers can treat the claim
     * result like a round query.
     */
    @SH("live/claim_gift_box_reward")
    @n0
    Flow<BoxRoundInfo> claimGiftBoxReward(@iq("live_id") String liveId, @iq("round_id") int roundId);

    /**
     * This is the counterpart of unfollowRoom and takes the same two arguments in the same order.
     */
    @SH("user_relation/follow_room")
    @n0
    Flow<Object> followRoom(@iq("live_id") String liveId, @iq("type") String type);

    @SH("live/owner_task_page")
    @n0
    Flow<TaskListData> getOwnerTaskPage(@iq("live_id") String liveId);

    @SH("game/receive_bonus")
    @n0
    Flow<Object> receiveGameBonus(@iq("live_id") String liveId);

    @SH("game/bonus_info")
    @n0
    Flow<PlayGameAllRewardInfo> getGameBonusInfo(@iq("live_id") String liveId);

    @SH("wanted_gift/get_best_users")
    @n0
    Object getBestUsers(@iq("anchor") String anchor, Continuation<? super BaseResponse<RoundsSummary>> continuation);

    @SH("live/list_share_users")
    @n0
    Flow<List<ShareUserInfo>> listShareUsers(@iq("live_id") String liveId, @iq("type") String type);

    @SH("user_relation/follow")
    @n0
    Object followUser(@iq("target_uid") String targetUid, @iq("scene") String scene, @iq("source") String source, @iq("from") String from, Continuation<? super BaseResponse<Object>> continuation);

    /**
     * This returns LiveRoomInfo2, matching startLive rather than enterLive.
     */
    @SH("live/resume")
    @n0
    Object resumeLive(@iq("live_id") String liveId, @iq("uid") String uid, @iq("pkg") String pkg, Continuation<? super BaseResponse<LiveRoomInfo2>> continuation);

    @SH("live/small_window")
    @n0
    Flow<ahz> smallWindow(@iq("live_id") String liveId, @iq("action") String action, @iq("live_session_id") String liveSessionId);

    @SH("live/newbie_guide")
    Flow<JsonObject> getNewbieGuide(@iZ FormBody formBody);

    /**
     * The Java names countryCode and languageCode differ from the strings in their annotations.
     * Renaming the parameters leaves those strings unchanged.
     */
    @SH("live/list_voice_room_with_tag")
    @n0
    Flow<RefreshPartyInfo<UserInfo>> listVoiceRoomWithTag(@iq("tag") String tag, @iq("page") int page, @iq("game_id") String gameId, @iq("is_need_reco") int isNeedReco, @iq("req_id") long reqId, @iq("option") int option, @iq("cou_code") String countryCode, @iq("lan_code") String languageCode);

    @SH("wish_gift/get_anchor_wish_gift")
    Object getAnchorWishGift(@iZ FormBody formBody, Continuation<? super BaseResponse<JsonObject>> continuation);

    @SH("live/activity_entrance")
    @n0
    Flow<ActivityEntry> getActivityEntrance(@iq("activity_id") String activityId, @iq("anchor_uid") String anchorUid, @iq("room_type") int roomType, @iq("is_need_room_type") int isNeedRoomType);

    @SH("emoji/big_send")
    @n0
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
