/*
 * Declares the Retrofit endpoints for live rooms. They cover a host starting, pausing, resuming
 * and ending a broadcast, and viewers entering and leaving. They also cover seat (mic) actions,
 * host-to-host connects and PK rankings, fan rankings, games, gift boxes, wanted and wish gifts,
 * tasks and room management. Every method is a POST whose path is relative to the client's base
 * URL, and its parameters go either as named form fields or as one caller-built FormBody. Methods
 * returning Flow are consumed by collecting. Methods ending in a Continuation are Kotlin suspend
 * calls that return a BaseResponse or CallResult wrapper. The nested DefaultImpls forwards to
 * micAction and reportClientEvent with bit-masked defaults.
 */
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

@ServiceBinding(service = ServiceType.Content)
public interface LiveApi {
    /**
     * Sends target_uid and live_id together, so the same user can yield a different LiveUserInfo
     * in each room.
     */
    @POST("live/live_user_home")
    @FormUrlEncoded
    Flow<LiveUserInfo> getLiveUserHome(@Field("target_uid") String targetUid, @Field("live_id") String liveId);

    @POST("live/config")
    @FormUrlEncoded
    Flow<SmallWindowConfig> getLiveConfig(@Field("scene") String scene);

    /**
     * The reply is a bare list of GameInfo rather than a wrapper, so an empty result arrives as an
     * empty list, not as a missing field.
     */
    @POST("game/reco_game_list")
    @FormUrlEncoded
    Flow<List<GameInfo>> getRecoGameList(@Field("live_id") String liveId, @Field("scene") String scene);

    /**
     * A suspend call paged by page alone, with no page size, so the server sets the page length.
     * listIncomeBeans sends the same three fields but returns a Flow of PagedResult.
     */
    @POST("live/list_income_coins")
    @FormUrlEncoded
    Object listIncomeCoins(@Field("live_id") String liveId, @Field("mic_uid") String micUid, @Field("page") int page, Continuation<? super BaseResponse<RuleList>> continuation);

    @POST("live/cancel_connect")
    Flow<Unit> cancelConnect(@Body FormBody formBody);

    /**
     * Returns the same LiveRoomInfo type that enterLive and getLiveDetail return, here keyed only
     * by live_id.
     */
    @POST("live/mic_list")
    @FormUrlEncoded
    Flow<LiveRoomInfo> getMicList(@Field("live_id") String liveId);

    /**
     * Needs both gift_id and rounds_id to pick one round of one gift; the reply is a list of
     * WishGiftInfo inside BaseResponse.
     */
    @POST("wanted_gift/get_rounds_details")
    @FormUrlEncoded
    Object getWantedGiftRoundsDetails(@Field("gift_id") String giftId, @Field("rounds_id") String roundsId, Continuation<? super BaseResponse<List<WishGiftInfo>>> continuation);

    /**
     * share_uid names the sharer. listShareUsers and shareMsgToRoomMember are the other share
     * calls keyed by live_id.
     */
    @POST("live/live_share")
    @FormUrlEncoded
    Flow<Object> shareLive(@Field("share_uid") String shareUid, @Field("live_id") String liveId);

    /**
     * currency_type travels with game_id and live_id, so one game can be priced per currency;
     * getGame below hits a different path.
     */
    @POST("game/info")
    @FormUrlEncoded
    Flow<GameData> getGameInfo(@Field("game_id") String gameId, @Field("live_id") String liveId, @Field("currency_type") String currencyType);

    /**
     * Paged with both page and page_size. tag selects which ranking comes back, so one live_id can
     * give a different list for each tag.
     */
    @POST("live/member_intimacy_ranking")
    @FormUrlEncoded
    Flow<RoomMemberList> getMemberIntimacyRanking(@Field("live_id") String liveId, @Field("tag") String tag, @Field("page") int page, @Field("page_size") int pageSize);

    @POST("live/share_msg_to_room_member")
    @FormUrlEncoded
    Flow<Unit> shareMsgToRoomMember(@Field("live_id") String liveId, @Field("scene") String scene);

    /**
     * Takes the same live_id and type pair as followRoom; only the path differs.
     */
    @POST("user_relation/unfollow_room")
    @FormUrlEncoded
    Flow<Object> unfollowRoom(@Field("live_id") String liveId, @Field("type") String type);

    /**
     * Ends a broadcast with the same live_id, uid and pkg trio that pauseLive and resumeLive send,
     * plus end_reason. The reply carries LiveStats for the finished session.
     */
    @POST("live/end")
    @FormUrlEncoded
    Object endLive(@Field("live_id") String liveId, @Field("uid") String uid, @Field("pkg") String pkg, @Field("end_reason") String endReason, Continuation<? super BaseResponse<LiveStats>> continuation);

    @POST("game/click")
    @FormUrlEncoded
    Flow<Unit> clickGame(@Field("game_id") String gameId);

    @POST("live/mic_action_invite")
    @FormUrlEncoded
    Flow<Unit> inviteToMic(@Field("live_id") String liveId, @Field("target_uid") String targetUid);

    /**
     * Keyed by the two anchors of a PK pair instead of a live_id; page and page_size step through
     * the ranking.
     */
    @POST("live/pk_rank")
    @FormUrlEncoded
    Flow<PkRankInfo> getPkRank(@Field("anchor_id") String anchorId, @Field("target_anchor_id") String targetAnchorId, @Field("page") int page, @Field("page_size") int pageSize);

    /**
     * A suspend call paged with page and page_size, returning FanMembersData inside BaseResponse.
     */
    @POST("live/room_members")
    @FormUrlEncoded
    Object getRoomMembers(@Field("live_id") String liveId, @Field("page") int page, @Field("page_size") int pageSize, Continuation<? super BaseResponse<FanMembersData>> continuation);

    @POST("game/config")
    @FormUrlEncoded
    Flow<LiveGameConfig> getGameConfig(@Field("game_id") String gameId, @Field("live_id") String liveId, @Field("scene") String scene);

    /**
     * call_ability is the same int field that startLive sends when a broadcast begins; it is sent
     * here on its own, with no live_id.
     */
    @POST("live/change_call_ability")
    @FormUrlEncoded
    Object changeCallAbility(@Field("call_ability") int callAbility, Continuation<? super BaseResponse<Object>> continuation);

    /**
     * client_time is a long supplied by the caller alongside the live_id, uid and pkg trio; the
     * reply body is an untyped Object.
     */
    @POST("live/pause")
    @FormUrlEncoded
    Object pauseLive(@Field("live_id") String liveId, @Field("uid") String uid, @Field("pkg") String pkg, @Field("client_time") long clientTime, Continuation<? super BaseResponse<Object>> continuation);

    @POST("emoji/big_list_in_live")
    @FormUrlEncoded
    Flow<ItemListWrapper> getBigEmojiListInLive(@Field("live_id") String liveId);

    @POST("game/anchor_specie")
    @FormUrlEncoded
    Flow<GameSpecieInfo> getAnchorGameSpecies(@Field("uid") String uid);

    /**
     * Wraps its reply in CallResult, not BaseResponse, and sends only game_id.
     */
    @POST("game/get")
    @FormUrlEncoded
    Object getGame(@Field("game_id") String gameId, Continuation<? super CallResult<GetGameInfoRsp>> continuation);

    /**
     * op is an int choice for a pending connect. Unlike cancelConnect and endConnect, this call
     * sends explicit form fields.
     */
    @POST("live/accept_connect")
    @FormUrlEncoded
    Flow<Unit> acceptConnect(@Field("live_id") String liveId, @Field("op") int op);

    /**
     * Same fields as listIncomeCoins, but delivered as a Flow of PagedResult.
     */
    @POST("live/list_income_beans")
    @FormUrlEncoded
    Flow<PagedResult<IncomeInfo>> listIncomeBeans(@Field("live_id") String liveId, @Field("mic_uid") String micUid, @Field("page") int page);

    @POST("game/list")
    @FormUrlEncoded
    Flow<LiveGameInfo2> getGameList(@Field("scene") String scene, @Field("live_id") String liveId, @Field("from") String from);

    /**
     * A suspend entry into a room. oper_id is an int, and ext is a caller-built string.
     * live_session_id is the same field that micAction, smallWindow and leaveLive carry.
     */
    @POST("live/enter")
    @FormUrlEncoded
    Object enterLive(@Field("anchor_uid") String anchorUid, @Field("source") String source, @Field("live_id") String liveId, @Field("oper_id") int operId, @Field("ext") String ext, @Field("live_session_id") String liveSessionId, Continuation<? super BaseResponse<LiveRoomInfo>> continuation);

    @POST("live/get_anchor_reco_chat_room")
    Flow<AnchorRoomInfo> getAnchorRecoChatRoom(@Body FormBody formBody);

    @POST("coins/get_live_gift_bag_detail")
    @FormUrlEncoded
    Flow<RechargeRewardInfo> getLiveGiftBagDetail(@Field("is_popup") int isPopup);

    /**
     * rank_fans_top, rank_fans_daily and rank_fans_weekly all send room_id and live_id. Only the
     * top call returns FanRankTopInfo; daily and weekly share FanRankInfo.
     */
    @POST("live/rank_fans_top")
    @FormUrlEncoded
    Flow<FanRankTopInfo> getRankFansTop(@Field("room_id") String roomId, @Field("live_id") String liveId);

    /**
     * A single path for several management actions: the action string decides what happens to
     * target_uid, and the reply is untyped.
     */
    @POST("live/manage")
    @FormUrlEncoded
    Flow<Object> manageLive(@Field("action") String action, @Field("live_id") String liveId, @Field("target_uid") String targetUid);

    @POST("live/rank_fans_daily")
    @FormUrlEncoded
    Flow<FanRankInfo> getRankFansDaily(@Field("room_id") String roomId, @Field("live_id") String liveId);

    @POST("live/rank_fans_weekly")
    @FormUrlEncoded
    Flow<FanRankInfo> getRankFansWeekly(@Field("room_id") String roomId, @Field("live_id") String liveId);

    /**
     * round_id is an int here and in claimGiftBoxReward; getGiftBoxRound returns the BoxRoundInfo
     * that the claim call also returns.
     */
    @POST("live/get_gift_box_schedule")
    @FormUrlEncoded
    Flow<RoomDuration> getGiftBoxSchedule(@Field("live_id") String liveId, @Field("round_id") int roundId);

    /**
     * Returns raw JsonObject, so callers read fields out by name; getNewbieGuide has the same
     * shape.
     */
    @POST("live/idle_guide")
    Flow<JsonObject> getIdleGuide(@Body FormBody formBody);

    @POST("live/live_profile_card")
    @FormUrlEncoded
    Flow<RoomProfileInfo> getLiveProfileCard(@Field("live_id") String liveId);

    @POST("live/verify")
    Flow<LiveRoomStatus> verifyLive(@Body FormBody formBody);

    /**
     * Returns MatchTimeInfo, the same type startConnect returns, so a rematch is handled like a
     * fresh connect.
     */
    @POST("live/pk_again_connect")
    Flow<MatchTimeInfo> pkAgainConnect(@Body FormBody formBody);

    @POST("wanted_gift/get_user_give_records")
    @FormUrlEncoded
    Object getUserGiveRecords(@Field("anchor_uid") String anchorUid, Continuation<? super BaseResponse<List<WishGiftUserRecord>>> continuation);

    /**
     * Returns CallResult rather than BaseResponse, as getGame and recallRecoLive do.
     */
    @POST("live/room_audience_list")
    @FormUrlEncoded
    Object getRoomAudienceList(@Field("live_id") String liveId, Continuation<? super CallResult<AudienceListInfo>> continuation);

    /**
     * c_mode and c_type are int codes and the only fields sent; there is no live_id.
     */
    @POST("live/start_connect")
    @FormUrlEncoded
    Flow<MatchTimeInfo> startConnect(@Field("c_mode") int connectMode, @Field("c_type") int connectType);

    @POST("task/task_progress_list")
    @FormUrlEncoded
    Flow<PagedResult<PkTaskItem>> getTaskProgressList(@Field("live_id") String liveId);

    @POST("task/live_earn_task_list_group")
    Flow<LiveAnchorEarnTaskInfo> getLiveEarnTaskListGroup(@Body FormBody formBody);

    /**
     * Whether the live room's task panel may be shown: the body's "show" flag (LiveRoomTaskPanel,
     * its only caller, reads it). No file in the tree gives this request's path; it is named after
     * the call, beside the other task requests.
     */
    @POST("task/show_task")
    Flow<JsonObject> getShowTask(@Body FormBody formBody);

    @POST("live/get_gift_box_round")
    @FormUrlEncoded
    Flow<BoxRoundInfo> getGiftBoxRound(@Field("live_id") String liveId);

    @POST("live/member_home")
    @FormUrlEncoded
    Flow<LordeRioUserTaskInfo> getMemberHome(@Field("live_id") String liveId);

    /**
     * getAnchorRounds and getBestUsers both send a single anchor field and both return
     * RoundsSummary, from different paths.
     */
    @POST("wanted_gift/get_anchor_rounds")
    @FormUrlEncoded
    Object getAnchorRounds(@Field("anchor") String anchor, Continuation<? super BaseResponse<RoundsSummary>> continuation);

    /**
     * Sends id as an int, whereas acceptMicAction sends invite_id as a string; both carry from.
     */
    @POST("live/mic_action_approve")
    @FormUrlEncoded
    Flow<Unit> approveMicAction(@Field("live_id") String liveId, @Field("target_uid") String targetUid, @Field("id") int id, @Field("from") String from);

    /**
     * A suspend call with a caller-built FormBody; the reply is a BaseResponse around untyped
     * JsonObject.
     */
    @POST("gift/user_lucky_free_cnt")
    Object getUserLuckyFreeCnt(@Body FormBody formBody, Continuation<? super BaseResponse<JsonObject>> continuation);

    @POST("live/end_connect")
    Flow<Unit> endConnect(@Body FormBody formBody);

    @POST("live/get_room_manager_list")
    @FormUrlEncoded
    Flow<ManagerListData> getRoomManagerList(@Field("live_id") String liveId, @Field("room_id") String roomId);

    /**
     * Sends only bitrate, as an int; no room or session id goes with it.
     */
    @POST("live/push_quality_report")
    @FormUrlEncoded
    Object reportPushQuality(@Field("bitrate") int bitrate, Continuation<? super BaseResponse<Object>> continuation);

    /**
     * opt is a string operation on target_uid, sent with the same live_id and room_id pair as
     * getRoomManagerList.
     */
    @POST("live/room_manager_role_operation")
    @FormUrlEncoded
    Flow<Object> roomManagerRoleOperation(@Field("target_uid") String targetUid, @Field("opt") String opt, @Field("live_id") String liveId, @Field("room_id") String roomId);

    /**
     * Takes eight fields. from, scene and live_session_id are the ones DefaultImpls.micAction can
     * send as null, and invite_id is always null when it goes through DefaultImpls.micAction.
     */
    @POST("live/mic_action")
    @FormUrlEncoded
    Flow<LiveMicInfo> micAction(@Field("action") String action, @Field("mic_id") int micId, @Field("live_id") String liveId, @Field("target_uid") String targetUid, @Field("invite_id") String inviteId, @Field("from") String from, @Field("scene") String scene, @Field("live_session_id") String liveSessionId);

    @POST("live/live_status")
    @FormUrlEncoded
    Flow<LiveRoomState> getLiveStatus(@Field("live_id") String liveId);

    /**
     * watch_time and small_watch_time are two separate longs sent with the live_session_id; the
     * reply is untyped.
     */
    @POST("live/leave")
    @FormUrlEncoded
    Object leaveLive(@Field("live_id") String liveId, @Field("watch_time") long watchTime, @Field("small_watch_time") long smallWatchTime, @Field("live_session_id") String liveSessionId, Continuation<? super BaseResponse<Object>> continuation);

    @POST("live/get_profile")
    @FormUrlEncoded
    Flow<PartyProfileInfo> getLiveProfile(@Field("live_id") String liveId, @Field("room_type") int roomType);

    @POST("live/mic_action_accept")
    @FormUrlEncoded
    Flow<Unit> acceptMicAction(@Field("live_id") String liveId, @Field("target_uid") String targetUid, @Field("invite_id") String inviteId, @Field("from") String from);

    @POST("live/detail")
    @FormUrlEncoded
    Object getLiveDetail(@Field("live_id") String liveId, Continuation<? super BaseResponse<LiveRoomInfo>> continuation);

    @POST("live/recall_reco_live")
    @FormUrlEncoded
    Object recallRecoLive(@Field("anchor_uid") String anchorUid, Continuation<? super CallResult<GuideData>> continuation);

    /**
     * mic_off_duration is an int. DefaultImpls.reportClientEvent sends 0 for it, and derived
     * values for live_id and item_id, when their flag bits are set.
     */
    @POST("client_report/event")
    @FormUrlEncoded
    Flow<Unit> reportClientEvent(@Field("event") String event, @Field("mic_off_duration") int micOffDuration, @Field("live_id") String liveId, @Field("item_id") String itemId);

    @POST("wanted_gift/get_rounds_achieves")
    Object getRoundsAchieves(@Body FormBody formBody, Continuation<? super BaseResponse<List<WishGiftRecord>>> continuation);

    /**
     * Takes fourteen form fields, none defaulted in this signature. The reply is LiveRoomInfo2,
     * the same type resumeLive returns, whereas enterLive returns LiveRoomInfo.
     */
    @POST("live/start")
    @FormUrlEncoded
    Object startLive(@Field("title") String title, @Field("uid") String uid, @Field("pkg") String pkg, @Field("room_type") int roomType, @Field("game_id") String gameId, @Field("call_ability") int callAbility, @Field("cover") String cover, @Field("announcement") String announcement, @Field("theme_id") String themeId, @Field("take_mic_way") int takeMicWay, @Field("face_beauty_status") int faceBeautyStatus, @Field("mode_type") int modeType, @Field("ticket_id") int ticketId, @Field("live_mode_type") int liveModeType, Continuation<? super BaseResponse<LiveRoomInfo2>> continuation);

    /**
     * Resends the profile fields that startLive sets (cover, title, announcement, theme_id,
     * room_type, take_mic_way) plus live_id and scene.
     */
    @POST("live/update_profile")
    @FormUrlEncoded
    Flow<Object> updateLiveProfile(@Field("cover") String cover, @Field("title") String title, @Field("announcement") String announcement, @Field("theme_id") String themeId, @Field("room_type") int roomType, @Field("live_id") String liveId, @Field("take_mic_way") int takeMicWay, @Field("scene") String scene);

    @POST("live/mic_applicant_list")
    @FormUrlEncoded
    Flow<PagedResult<UserInfo4>> getMicApplicantList(@Field("tab") String tab, @Field("live_id") String liveId);

    /**
     * Reports an action on one seat with an int status; it differs from micAction, which also
     * takes target_uid and session fields.
     */
    @POST("live/mic_action_report")
    @FormUrlEncoded
    Flow<Object> reportMicAction(@Field("action") String action, @Field("mic_id") int micId, @Field("live_id") String liveId, @Field("status") int status);

    /**
     * Returns BoxRoundInfo, so the round state after claiming arrives in the same shape as
     * getGiftBoxRound.
     */
    @POST("live/claim_gift_box_reward")
    @FormUrlEncoded
    Flow<BoxRoundInfo> claimGiftBoxReward(@Field("live_id") String liveId, @Field("round_id") int roundId);

    @POST("user_relation/follow_room")
    @FormUrlEncoded
    Flow<Object> followRoom(@Field("live_id") String liveId, @Field("type") String type);

    @POST("live/owner_task_page")
    @FormUrlEncoded
    Flow<TaskListData> getOwnerTaskPage(@Field("live_id") String liveId);

    /**
     * receiveGameBonus returns an untyped reply, and getGameBonusInfo returns
     * PlayGameAllRewardInfo for the same live_id.
     */
    @POST("game/receive_bonus")
    @FormUrlEncoded
    Flow<Object> receiveGameBonus(@Field("live_id") String liveId);

    @POST("game/bonus_info")
    @FormUrlEncoded
    Flow<PlayGameAllRewardInfo> getGameBonusInfo(@Field("live_id") String liveId);

    @POST("wanted_gift/get_best_users")
    @FormUrlEncoded
    Object getBestUsers(@Field("anchor") String anchor, Continuation<? super BaseResponse<RoundsSummary>> continuation);

    @POST("live/list_share_users")
    @FormUrlEncoded
    Flow<List<ShareUserInfo>> listShareUsers(@Field("live_id") String liveId, @Field("type") String type);

    /**
     * A suspend follow of a user, carrying scene, source and from strings; followRoom is the
     * room-level counterpart.
     */
    @POST("user_relation/follow")
    @FormUrlEncoded
    Object followUser(@Field("target_uid") String targetUid, @Field("scene") String scene, @Field("source") String source, @Field("from") String from, Continuation<? super BaseResponse<Object>> continuation);

    /**
     * Resumes with the live_id, uid and pkg trio and gets back LiveRoomInfo2, the same type
     * startLive returns.
     */
    @POST("live/resume")
    @FormUrlEncoded
    Object resumeLive(@Field("live_id") String liveId, @Field("uid") String uid, @Field("pkg") String pkg, Continuation<? super BaseResponse<LiveRoomInfo2>> continuation);

    /**
     * action says what the small window did, tied to live_session_id.
     */
    @POST("live/small_window")
    @FormUrlEncoded
    Flow<Unit> smallWindow(@Field("live_id") String liveId, @Field("action") String action, @Field("live_session_id") String liveSessionId);

    @POST("live/newbie_guide")
    Flow<JsonObject> getNewbieGuide(@Body FormBody formBody);

    /**
     * Paged by page. req_id is a long, is_need_reco and option are ints, and cou_code and lan_code
     * carry the country and language codes.
     */
    @POST("live/list_voice_room_with_tag")
    @FormUrlEncoded
    Flow<RefreshPartyInfo<UserInfo>> listVoiceRoomWithTag(@Field("tag") String tag, @Field("page") int page, @Field("game_id") String gameId, @Field("is_need_reco") int isNeedReco, @Field("req_id") long reqId, @Field("option") int option, @Field("cou_code") String countryCode, @Field("lan_code") String languageCode);

    @POST("wish_gift/get_anchor_wish_gift")
    Object getAnchorWishGift(@Body FormBody formBody, Continuation<? super BaseResponse<JsonObject>> continuation);

    /**
     * is_need_room_type is an int sent beside room_type.
     */
    @POST("live/activity_entrance")
    @FormUrlEncoded
    Flow<ActivityEntry> getActivityEntrance(@Field("activity_id") String activityId, @Field("anchor_uid") String anchorUid, @Field("room_type") int roomType, @Field("is_need_room_type") int isNeedRoomType);

    /**
     * emoji_id is an int, while getBigEmojiListInLive returns the list to pick from.
     */
    @POST("emoji/big_send")
    @FormUrlEncoded
    Flow<Object> sendBigEmoji(@Field("live_id") String liveId, @Field("emoji_id") int emojiId);

    // Default-argument helpers: each set bit in flags leaves the matching parameter at its default.
    final class DefaultImpls {
        /**
         * Forwards to micAction with invite_id fixed to null, which no caller of this helper can
         * set. Bits 32, 64 and 128 clear from, scene and liveSessionId, the fifth, sixth and
         * seventh positions in the eight-field call. No other bit is checked, so actionType,
         * micId, liveId and targetUid always pass through. Example: flags 96 (32+64) sends from
         * and scene as null and keeps liveSessionId.
         */
        public static Flow micAction(LiveApi liveApi, String actionType, int micId, String liveId, String targetUid, String from, String scene, String liveSessionId, int flags) {
            // from gets a fresh local while scene and liveSessionId are overwritten in place; the
            // forwarded call is the same either way.
            String resolvedFrom = (flags & 32) != 0 ? null : from;
            if ((flags & 64) != 0) {
                scene = null;
            }
            if ((flags & 128) != 0) {
                liveSessionId = null;
            }
            return liveApi.micAction(actionType, micId, liveId, targetUid, null, resolvedFrom, scene, liveSessionId);
        }

        /**
         * Bit 2 sends micOffDuration as 0. Bits 4 and 8 replace liveId and itemId with what
         * AppHelper.removeMarkers returns for an empty string. Bit 1, for event, is never checked,
         * so event always passes through. Example: flags 6 sends 0 and the replaced liveId but
         * keeps the caller's itemId.
         */
        public static Flow reportClientEvent(LiveApi liveApi, String event, int micOffDuration, String liveId, String itemId, int flags) {
            int resolvedMicOffDuration = (flags & 2) != 0 ? 0 : micOffDuration;
            if ((flags & 4) != 0) {
                liveId = AppHelper.removeMarkers("");
            }
            if ((flags & 8) != 0) {
                itemId = AppHelper.removeMarkers("");
            }
            return liveApi.reportClientEvent(event, resolvedMicOffDuration, liveId, itemId);
        }
    }
}
