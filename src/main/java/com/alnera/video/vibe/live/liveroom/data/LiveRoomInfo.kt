/*
 * Holds one live room's state, which Gson decodes from JSON through the @SerializedName keys, and
 * passes it between Android components as a Parcelable. The constructor properties make up the
 * room snapshot: equals, hashCode, toString and the parcel all cover them, in declaration order.
 * The body properties (free call times, music, saved chat rows, chat message history) are left out
 * of all four. Derived getters turn raw int and string codes into flags, a LiveType, an
 * OnlineStatus and details about the PK opponent. The chat history is a deque capped at
 * maxChatMsgCount, and addChatMsg only fills it after resetChatMsgHistory or the setter has
 * supplied a deque.
 */
package com.alnera.video.vibe.live.liveroom.data

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import adapter.ListItem
import logging.Logger
import app.config8.OnlineStatus
import app.live.model.LiveType
import app.model3.PkInfo
import app.text.StringDecoder
import app.coroutine.intrinsics.CommonUtils
import app.collections.ListJoiner
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.FansInfo
import com.alnera.video.vibe.lib_commons.model.MusicInfo
import com.alnera.video.vibe.lib_commons.model.TicketInfo
import com.alnera.video.vibe.lib_commons.model.live.AnchorInfo
import com.alnera.video.vibe.lib_commons.model.live.GameInfo
import com.alnera.video.vibe.lib_commons.model.live.LiveChannelInfo
import com.alnera.video.vibe.lib_commons.model.live.LivePlayUrlEntity
import com.alnera.video.vibe.lib_commons.model.live.RoomModeType
import com.alnera.video.vibe.lib_commons.model.user.IntimacyRelationInfo
import com.alnera.video.vibe.live.data.LiveConsumeCoinsRankUserInfo
import com.alnera.video.vibe.live.data.LiveMicUserInfo
import com.alnera.video.vibe.live.data.MicPairRelation
import com.alnera.video.vibe.live.data.PartyProfileInfo
import com.alnera.video.vibe.live.data.MelraRaDetailInfo
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage as ABTestRequest
import java.util.ArrayDeque

/**
 * The constructor declares forty properties. Their order matters: LiveRoomInfoCreator passes them
 * positionally, equals and hashCode walk them in the same sequence, and writeToParcel writes them
 * in the same sequence. Adding a property means adding it in all four places at the same position.
 */
class LiveRoomInfo(
    @SerializedName("live_id") var liveId: String? = StringDecoder.decode(""),
    @SerializedName("room_id") var roomId: String? = StringDecoder.decode(""),
    @SerializedName("token") var token: String? = null,
    @SerializedName("chat_room_id") var chatRoomId: String? = StringDecoder.decode(""),
    @SerializedName("official_announcement") private var officialAnnouncement: String? = StringDecoder.decode(""),
    @SerializedName("live_model") private var liveModel: Int = 1,
    @SerializedName("room_type") var roomType: Int = -1,
    @SerializedName("game_info") var gameInfo: GameInfo? = null,
    @SerializedName("c_info") var pkInfo: PkInfo? = null,
    @SerializedName("mic_list") var micList: List<LiveMicUserInfo>? = null,
    @SerializedName("show_mic_list") var showMicList: Int = 0,
    @SerializedName("mic_update_at") var micUpdateAt: Long = 0,
    @SerializedName("anchor_info") var anchorInfo: AnchorInfo? = null,
    @SerializedName("live_play_url") private var livePlayUrl: LivePlayUrlEntity? = null,
    @SerializedName("following") private val following: Int = 0,
    @SerializedName("switch_conf") var switchConfig: SwitchConfig? = null,
    @SerializedName("capture_conf") private var captureConf: CaptureConf? = null,
    @SerializedName("call_ability") var callAbility: Int = 0,
    @SerializedName("profile") var profileInfo: PartyProfileInfo? = null,
    @SerializedName("owner_utype") var ownerRole: Int = 0,
    @SerializedName("room_follow_status") var followRoomStatus: Int = 0,
    @SerializedName("member_info") var fansInfo: FansInfo? = null,
    @SerializedName("current_role") var currentRole: String? = StringDecoder.decode(""),
    @SerializedName("pop_task_guide") var popTaskGuide: Boolean = false,
    @SerializedName("vague_pic") var vaguePic: String? = StringDecoder.decode(""),
    @SerializedName("mic_applicant_cnt") var micApplicantCount: Int = 0,
    @SerializedName("room_background") var obvoRo: String? = null,
    @SerializedName("room_background_anim") var obvoRoAnim: String? = null,
    @SerializedName("consume_rank_users") @JvmField val consumeRankUsers: List<LiveConsumeCoinsRankUserInfo>? = null,
    @SerializedName("intimacy_relation_info") val intimacyRelationInfo: IntimacyRelationInfo? = null,
    @SerializedName("is_new_game_user") var isNewGameUser: Boolean = false,
    @SerializedName("mode_type") var modeType: Int = 0,
    @SerializedName("video_call_price") val videoCallPrice: Int = 0,
    @SerializedName("ticket_info") val ticketInfo: TicketInfo? = null,
    @SerializedName("gift_action_enabled") val giftActionEnabled: Boolean = false,
    @SerializedName("melrara_info") val melraRaInfo: MelraRaDetailInfo? = null,
    @SerializedName("extra_gift_specie") val extraGiftSpecie: ExtraGiftSpecieInfo? = null,
    @SerializedName("room_ranking") val roomHourRank: RoomHourRankInfo? = null,
    @SerializedName("game_rank_top") val gameRankTop: Boolean = false,
    @SerializedName("mic_pair_relation_list")
    var micPairRelationList: List<MicPairRelation>? = null,
) : Parcelable {
    // Parcelable requires a static CREATOR field on the class, and this companion provides it.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveRoomInfo> = LiveRoomInfoCreator()
    }

    // Upper bound on chat messages kept in memory. It is shared by addChatMsg (which evicts the
    // oldest) and resetChatMsgHistory (which passes it to ListJoiner.limit).
    private val maxChatMsgCount = 200


    /**
     * Free video calls the viewer has left with this room's anchor, read by CallEntryHolder to show
     * the free-call count label. Kept outside the constructor like the music state, so it is not
     * parcelled; the JSON name follows the other fields' snake_case form.
     */
    @SerializedName("free_call_times")
    var freeCallTimes: Int = 0

    // Music state is not parcelled and not part of equals. copyMusicFrom is how it carries over
    // from an older instance to a newly decoded one.
    var musicData: List<MusicInfo>? = null
    var curMusicInfo: MusicInfo? = null

    /**
     * The public chat's rows as ChatFragment saved them on room event 4157, which it puts back at
     * the top of its list when this info reaches it again. A copy, so later changes to the list do
     * not reach it; null until the first save.
     */
    private var savedMessages: List<ListItem>? = null

    // Copies into a new ArrayList, so the caller can keep changing its own list. Each call
    // replaces the previous save completely, and nothing clears it back to null.
    fun saveMessages(list: List<ListItem>) {
        savedMessages = ArrayList(list)
    }

    // Returns the stored copy itself, not another copy, so a caller that casts and mutates it
    // would change what later callers see.
    fun messages(): List<ListItem>? = savedMessages

    /**
     * True until ChatFragment has saved this room's chat rows (room event 4157, on leaving for the
     * float window): on a first visit the room's opening tip is added to the chat (DispatchRunnable2
     * kind 3, posted by ChatFragment.onRoomInfoChanged), while on a return the saved rows, which
     * already hold that tip, are put back instead. Worked out from that caller and [messages].
     */
    fun isFirstVisit(): Boolean = savedMessages == null
    // Backing field for chatMsgHistory. It stays null until a non-null deque is assigned, and
    // addChatMsg does nothing while it is null.
    private var _chatMsgHistory: ArrayDeque<ABTestRequest>? = null
    // The setter ignores null, so once a deque is set, the history can be replaced but never
    // cleared back to null through this property.
    var chatMsgHistory: ArrayDeque<ABTestRequest>?
        get() = _chatMsgHistory
        set(_chatMsgHistory) {
            if (_chatMsgHistory == null) {
                return
            }
            // The setter parameter shadows the backing field's name, so the this. qualifier is
            // what makes this assign the field rather than the parameter.
            this._chatMsgHistory = _chatMsgHistory
        }


    // Linear search that returns the first entry whose uid equals the given one, or null. A null
    // sortedList falls back to micList. For example, uid "7" against [uid "3", uid "7"] returns
    // the second entry. An empty or null uid returns null before any list is read.
    fun findMicUser(uid: String?, sortedList: List<LiveMicUserInfo>?): LiveMicUserInfo? {
        var sortedList = sortedList
        if (TextUtils.isEmpty(uid)) return null
        if (sortedList == null) {
            sortedList = micList
        }
        if (sortedList != null) {
            for (micUserInfo in sortedList) {
                if (uid == micUserInfo.uid) {
                    return micUserInfo
                }
            }
        }
        return null
    }

    // Both conditions must hold: a room of type 2 (see isRoomTypeTwo) whose modeType equals
    // RoomModeType.MODE_VIDEO's value. Any other room type is never video mode, whatever its
    // modeType.
    val isVideoMode: Boolean
        get() = roomType == 2 && modeType == RoomModeType.MODE_VIDEO.value

    /** [modeType] as a [RoomModeType]; null for a value the enum does not know (PipController's pip report). */
    val roomModeType: RoomModeType?
        get() = RoomModeType.fromValue(modeType)

    // Resolves liveModel to a LiveType. PK_LIVE is returned only when liveModel equals PK_LIVE's
    // type. SOLO_LIVE is returned when it equals SOLO_LIVE's type and also for any value matching
    // neither, so unknown codes fall back to solo.
    fun getLiveMode(): LiveType {
        var liveType = LiveType.SOLO_LIVE
        if (liveModel != liveType.type) {
            var liveType2 = LiveType.PK_LIVE
            if (liveModel == liveType2.type) {
                return liveType2
            }
        }
        return liveType
    }

    // Identity comparison is enough here because getLiveMode returns the enum constants
    // themselves.
    val isPkLive: Boolean
        get() = getLiveMode() === LiveType.PK_LIVE

    // Parses the PK opponent's uid from pkInfo.pkTargetInfo.anchorInfo.anchorUid. It returns 0
    // when any link in that chain is null or the uid is empty. toChannelInfo relies on it to fill
    // LiveChannelInfo.anchorUid.
    fun getPkAnchorUid(): Int {
        val pkTargetInfo = pkInfo?.pkTargetInfo
        val anchorInfo = pkTargetInfo?.anchorInfo
        val anchorUid = anchorInfo?.anchorUid ?: StringDecoder.decode("")
        if (!TextUtils.isEmpty(anchorUid)) {
            return anchorUid.toInt()
        }
        return 0
    }

    // False when switchConfig is null, when isPartOpen() is not true, or when
    // CommonUtils.isInterviewee() reports true. It is true only when the part is open and that
    // check is false.
    val isSwitchConfigEnabled: Boolean
        get() {
            val switchConfig2 = switchConfig

            if (switchConfig2?.isPartOpen() != true || CommonUtils.isInterviewee()) return false
            return true
        }
    // Exact, case-sensitive match on the role string. A null currentRole is never a manager.
    val isManager: Boolean
        get() = currentRole == "manager"

    /** The room background is shown only when the switch config says so (show_room_background 1). */
    val isBackgroundEnabled: Boolean
        get() = switchConfig?.isShowObvoRo() == true

    // Room type codes are compared as raw ints. The default roomType of -1 matches none of
    // isRoomTypeZero, isRoomTypeOne or isRoomTypeTwo.
    val isRoomTypeTwo: Boolean
        get() = roomType == 2

    // Only the value 1 counts as showing the mic list. The default 0 and any other value hide it.
    val isShowMicList: Boolean
        get() = showMicList == 1

    val isRoomTypeZero: Boolean
        get() = roomType == 0


    // Only ownerRole 1 marks the current user as owner. The default 0 does not.
    val isOwner: Boolean
        get() = ownerRole == 1
    // These PK getters read the PK opponent's anchor, not the room's own anchorInfo. Each returns
    // null when pkInfo, pkTargetInfo or its anchorInfo is missing.
    val pkAnchorAvatarUrl: String?
        get() = pkInfo?.pkTargetInfo?.anchorInfo?.avatarUrl


    val pkAnchorNickname: String?
        get() = pkInfo?.pkTargetInfo?.anchorInfo?.nickname

    // Picks one of two decoded labels: the first for the exact role "manager", the second for
    // every other role, including null.
    val roleLabel: String
        get() = if (currentRole == "manager") StringDecoder.decode("adm(in") else StringDecoder.decode("aud(ien)ce")

    val isRoomTypeOne: Boolean
        get() = roomType == 1

    // The PK opponent's raw uid string. This is not anchorInfo's uid, and getPkAnchorUid is the
    // parsed form of the same value.
    val anchorUid: String?
        get() = pkInfo?.pkTargetInfo?.anchorInfo?.anchorUid

    // The following flag is read-only and set only by JSON or the parcel. Only 1 means following.
    val isFollowing: Boolean
        get() = following == 1

    // Null captureConf yields false, so capture is enabled only when the server sent a config
    // whose authorizeStatus is exactly 1.
    val isCaptureEnabled: Boolean
        get() {
            return captureConf?.authorizeStatus == 1
        }

    /**
     * 主播为秀场主播且等级低于 roomMsgLevel 时返回 false
     */
    fun isAllowedByLevel(level: Int): Boolean {
        // Without anchorInfo there is no level rule, so every level is allowed.
        if (anchorInfo != null) {
            // Stays 0 when switchConfig is missing, which lets any level of 0 or more through.
            var roomMsgLevel = 0
            val isLiveShowAnchor = anchorInfo!!.isLiveShowAnchor()
            val switchConfig2 = switchConfig
            if (switchConfig2 != null) {
                roomMsgLevel = switchConfig2.roomMsgLevel
            }
            // For example, a live-show anchor with roomMsgLevel 5 blocks level 3 but allows level
            // 5, since the comparison is strict.
            if (isLiveShowAnchor && level < roomMsgLevel) {
                return false
            }
        }
        return true
    }

    // Only turns the flag off; nothing in this class sets it back to true once cleared.
    fun clearNewGameUser() {
        isNewGameUser = false
    }

    // Takes over the other instance's music list and current track by reference, not by copy. A
    // null source leaves the current music state untouched.
    fun copyMusicFrom(info: LiveRoomInfo?) {
        if (info == null) return
        this.musicData = info.musicData
        this.curMusicInfo = info.curMusicInfo
    }


    // Appends one message and keeps the deque at no more than maxChatMsgCount entries.
    fun addChatMsg(chatMsg: ABTestRequest) {
        // Nothing is recorded until resetChatMsgHistory or the setter has supplied a deque, so
        // messages arriving before that are dropped.
        if (chatMsgHistory != null) {
            try {
                // Evicts the oldest first so the size never passes the cap. For example, 200 held:
                // pollFirst leaves 199, and offerLast brings it back to 200.
                if (chatMsgHistory!!.size >= maxChatMsgCount) {
                    chatMsgHistory!!.pollFirst()
                }
                chatMsgHistory!!.offerLast(chatMsg)
            } catch (e: Exception) {
                Logger.e(StringDecoder.decode("xhs(-lo)g"), StringDecoder.decode("add(Cha)tMs*g e+rro,r ") + e)
            }
        }
    }

    // Replaces the whole history with a fresh ArrayDeque built from what ListJoiner.limit returns
    // for the cap and the given list. The deque goes through the setter, which only rejects null.
    fun resetChatMsgHistory(history: List<ABTestRequest>?) {
        try {
            this.chatMsgHistory =
                ArrayDeque<ABTestRequest>(ListJoiner.limit(maxChatMsgCount, history))
        } catch (e: Exception) {
            Logger.e(StringDecoder.decode("xhs(-lo)g"), StringDecoder.decode("add(Cha)tMs*g e+rro,r ") + e)
        }
    }

    // Maps anchorInfo.userStatus codes 1 to 5 onto OnlineStatus. A missing anchorInfo or any other
    // code reads as Offline, so code 2 and unknown codes look the same. For example, userStatus 4
    // gives Live.
    val liveStatus: OnlineStatus
        get() = when (anchorInfo?.userStatus) {
            1 -> {
                OnlineStatus.Online
            }

            2 -> {
                OnlineStatus.Offline
            }

            3 -> {
                OnlineStatus.Busy
            }

            4 -> {
                OnlineStatus.Live

            }

            5 -> {
                OnlineStatus.Party
            }

            else -> {
                OnlineStatus.Offline
            }
        }

    // Lists the forty constructor properties in declaration order, with labels from StringDecoder.
    // The body properties (music, free call times, saved messages, chat history) are left out.
    override fun toString(): String {
        return StringDecoder.decode("Liv(eRo)omI*nfo+(li,veI-d=") + liveId +
                StringDecoder.decode(", r(oom)Id=") + roomId +
                StringDecoder.decode(", t(oke)n=") + token +
                StringDecoder.decode(", c(hat)Roo*mId+=") + chatRoomId +
                StringDecoder.decode(", o(ffi)cia*lAn+nou,nce-men.t=") + officialAnnouncement +
                StringDecoder.decode(", l(ive)Mod*el=") + liveModel +
                StringDecoder.decode(", r(oom)Typ*e=") + roomType +
                StringDecoder.decode(", g(ame)Inf*o=") + gameInfo +
                StringDecoder.decode(", p(kIn)fo=") + pkInfo +
                StringDecoder.decode(", m(icL)ist*=") + micList +
                StringDecoder.decode(", s(how)Mic*Lis+t=") + showMicList +
                StringDecoder.decode(", m(icU)pda*teA+t=") + micUpdateAt +
                StringDecoder.decode(", a(nch)orI*nfo+=") + anchorInfo +
                StringDecoder.decode(", l(ive)Pla*yUr+l=") + livePlayUrl +
                StringDecoder.decode(", f(oll)owi*ng=") + following +
                StringDecoder.decode(", s(wit)chC*onf+ig=") + switchConfig +
                StringDecoder.decode(", c(apt)ure*Con+f=") + captureConf +
                StringDecoder.decode(", c(all)Abi*lit+y=") + callAbility +
                StringDecoder.decode(", p(rof)ile*Inf+o=") + profileInfo +
                StringDecoder.decode(", o(wne)rRo*le=") + ownerRole +
                StringDecoder.decode(", f(oll)owR*oom+Sta,tus-=") + followRoomStatus +
                StringDecoder.decode(", f(ans)Inf*o=") + fansInfo +
                StringDecoder.decode(", c(urr)ent*Rol+e=") + currentRole +
                StringDecoder.decode(", p(opT)ask*Gui+de=") + popTaskGuide +
                StringDecoder.decode(", v(agu)ePi*c=") + vaguePic +
                StringDecoder.decode(", m(icA)ppl*ica+ntC,oun-t=") + micApplicantCount +
                StringDecoder.decode(", r(oom)Bac*kgr+oun,d=") + obvoRo +
                StringDecoder.decode(", r(oom)Bac*kgr+oun,dAn-im=") + obvoRoAnim +
                StringDecoder.decode(", c(ons)ume*Ran+kUs,ers-=") + consumeRankUsers +
                StringDecoder.decode(", i(nti)mac*yRe+lat,ion-Inf.o=") + intimacyRelationInfo +
                StringDecoder.decode(", i(sNe)wGa*meU+ser,=") + isNewGameUser +
                StringDecoder.decode(", m(ode)Typ*e=") + modeType +
                StringDecoder.decode(", v(ide)oCa*llP+ric,e=") + videoCallPrice +
                StringDecoder.decode(", t(ick)etI*nfo+=") + ticketInfo +
                StringDecoder.decode(", g(ift)Act*ion+Ena,ble-d=") + giftActionEnabled +
                StringDecoder.decode(", p(ick)MeI*nfo+=") + melraRaInfo +
                StringDecoder.decode(", e(xtr)aGi*ftS+pec,ie=") + extraGiftSpecie +
                StringDecoder.decode(", r(oom)Hou*rRa+nk=") + roomHourRank +
                StringDecoder.decode(", g(ame)Ran*kTo+p=") + gameRankTop +
                StringDecoder.decode(", m(icP)air*Rel+ati,onL-ist.=") + micPairRelationList +
                ')'
    }

    // Builds the channel from four identifiers plus the PK opponent's uid. The uid is 0 when there
    // is no PK target.
    fun toChannelInfo(): LiveChannelInfo {
        val channelInfo = LiveChannelInfo(liveId, roomId, token, roomType)
        channelInfo.anchorUid = getPkAnchorUid()
        return channelInfo
    }

    // @JvmField stops Kotlin from generating a getter for consumeRankUsers, so this method
    // supplies that getter signature without a clash. It returns the same list.
    fun getConsumeRankUsers(): List<LiveConsumeCoinsRankUserInfo>? {
        return consumeRankUsers
    }

    // Compares the forty constructor properties one by one. Music, free call times, saved messages
    // and chat history do not affect equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass, not using an is check, means a subclass instance is never equal to
        // a LiveRoomInfo, which keeps equals symmetric.
        if (other == null || javaClass != other.javaClass) return false

        other as LiveRoomInfo

        if (liveId != other.liveId) return false
        if (roomId != other.roomId) return false
        if (token != other.token) return false
        if (chatRoomId != other.chatRoomId) return false
        if (officialAnnouncement != other.officialAnnouncement) return false
        if (liveModel != other.liveModel) return false
        if (roomType != other.roomType) return false
        if (gameInfo != other.gameInfo) return false
        if (pkInfo != other.pkInfo) return false
        if (micList != other.micList) return false
        if (showMicList != other.showMicList) return false
        if (micUpdateAt != other.micUpdateAt) return false
        if (anchorInfo != other.anchorInfo) return false
        if (livePlayUrl != other.livePlayUrl) return false
        if (following != other.following) return false
        if (switchConfig != other.switchConfig) return false
        if (captureConf != other.captureConf) return false
        if (callAbility != other.callAbility) return false
        if (profileInfo != other.profileInfo) return false
        if (ownerRole != other.ownerRole) return false
        if (followRoomStatus != other.followRoomStatus) return false
        if (fansInfo != other.fansInfo) return false
        if (currentRole != other.currentRole) return false
        if (popTaskGuide != other.popTaskGuide) return false
        if (vaguePic != other.vaguePic) return false
        if (micApplicantCount != other.micApplicantCount) return false
        if (obvoRo != other.obvoRo) return false
        if (obvoRoAnim != other.obvoRoAnim) return false
        if (consumeRankUsers != other.consumeRankUsers) return false
        if (intimacyRelationInfo != other.intimacyRelationInfo) return false
        if (isNewGameUser != other.isNewGameUser) return false
        if (modeType != other.modeType) return false
        if (videoCallPrice != other.videoCallPrice) return false
        if (ticketInfo != other.ticketInfo) return false
        if (giftActionEnabled != other.giftActionEnabled) return false
        if (melraRaInfo != other.melraRaInfo) return false
        if (extraGiftSpecie != other.extraGiftSpecie) return false
        if (roomHourRank != other.roomHourRank) return false
        if (gameRankTop != other.gameRankTop) return false
        if (micPairRelationList != other.micPairRelationList) return false

        return true
    }

    // Folds the same forty properties as equals, with the usual multiplier of 31, so equal
    // instances hash alike. Null references contribute 0.
    override fun hashCode(): Int {
        var result = liveId?.hashCode() ?: 0
        result = 31 * result + (roomId?.hashCode() ?: 0)
        result = 31 * result + (token?.hashCode() ?: 0)
        result = 31 * result + (chatRoomId?.hashCode() ?: 0)
        result = 31 * result + (officialAnnouncement?.hashCode() ?: 0)
        result = 31 * result + liveModel
        result = 31 * result + roomType
        result = 31 * result + (gameInfo?.hashCode() ?: 0)
        result = 31 * result + (pkInfo?.hashCode() ?: 0)
        result = 31 * result + (micList?.hashCode() ?: 0)
        result = 31 * result + showMicList
        // Folds the 64-bit value into 32 bits by XOR-ing its high and low halves. For example,
        // 0x1_0000_0002 becomes 0x1_0000_0003, and toInt keeps 3.
        result = 31 * result + (micUpdateAt xor (micUpdateAt ushr 32)).toInt()
        result = 31 * result + (anchorInfo?.hashCode() ?: 0)
        result = 31 * result + (livePlayUrl?.hashCode() ?: 0)
        result = 31 * result + following
        result = 31 * result + (switchConfig?.hashCode() ?: 0)
        result = 31 * result + (captureConf?.hashCode() ?: 0)
        result = 31 * result + callAbility
        result = 31 * result + (profileInfo?.hashCode() ?: 0)
        result = 31 * result + ownerRole
        result = 31 * result + followRoomStatus
        result = 31 * result + (fansInfo?.hashCode() ?: 0)
        result = 31 * result + (currentRole?.hashCode() ?: 0)
        // Boolean properties use Boolean.hashCode, which gives different constants for true and
        // false.
        result = 31 * result + popTaskGuide.hashCode()
        result = 31 * result + (vaguePic?.hashCode() ?: 0)
        result = 31 * result + micApplicantCount
        result = 31 * result + (obvoRo?.hashCode() ?: 0)
        result = 31 * result + (obvoRoAnim?.hashCode() ?: 0)
        result = 31 * result + (consumeRankUsers?.hashCode() ?: 0)
        result = 31 * result + (intimacyRelationInfo?.hashCode() ?: 0)
        result = 31 * result + isNewGameUser.hashCode()
        result = 31 * result + modeType
        result = 31 * result + videoCallPrice
        result = 31 * result + (ticketInfo?.hashCode() ?: 0)
        result = 31 * result + giftActionEnabled.hashCode()
        result = 31 * result + (melraRaInfo?.hashCode() ?: 0)
        result = 31 * result + (extraGiftSpecie?.hashCode() ?: 0)
        result = 31 * result + (roomHourRank?.hashCode() ?: 0)
        result = 31 * result + gameRankTop.hashCode()
        result = 31 * result + (micPairRelationList?.hashCode() ?: 0)
        return result
    }

    // No file descriptors are written into the parcel, so the contents flag is 0.
    override fun describeContents(): Int {
        return 0
    }

    // The write order must match, value by value, the argument order read in
    // LiveRoomInfoCreator.createFromParcel. Any insertion, removal or reordering here must be
    // mirrored there, or every later value is read from the wrong position.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(liveId)
        parcel.writeString(roomId)
        parcel.writeString(token)
        parcel.writeString(chatRoomId)
        parcel.writeString(officialAnnouncement)
        parcel.writeInt(liveModel)
        parcel.writeInt(roomType)
        // writeParcelable records the class name before the object, which is why the reader passes
        // a class loader for gameInfo, fansInfo, intimacyRelationInfo and ticketInfo.
        parcel.writeParcelable(gameInfo, flags)
        // pkInfo, anchorInfo and livePlayUrl go through Java serialization instead of Parcelable,
        // and the reader casts them back to their types.
        parcel.writeSerializable(pkInfo)
        // Nullable parcelable fields and lists are written as a 0/1 presence flag followed by the
        // body. Lists add their size before the elements.
        if (micList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(micList!!.size)
            for (e in micList!!) {
                // Each element writes itself without a class name or null flag, so the reader must
                // call the matching CREATOR directly the same number of times.
                e.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(showMicList)
        parcel.writeLong(micUpdateAt)
        parcel.writeSerializable(anchorInfo)
        parcel.writeSerializable(livePlayUrl)
        parcel.writeInt(following)
        if (switchConfig == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            switchConfig!!.writeToParcel(parcel, flags)
        }
        if (captureConf == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            captureConf!!.writeToParcel(parcel, flags)
        }
        parcel.writeInt(callAbility)
        if (profileInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            profileInfo!!.writeToParcel(parcel, flags)
        }
        parcel.writeInt(ownerRole)
        parcel.writeInt(followRoomStatus)
        parcel.writeParcelable(fansInfo, flags)
        parcel.writeString(currentRole)
        // Booleans travel as the ints 1 and 0, and the reader turns them back with != 0.
        parcel.writeInt(if (popTaskGuide) 1 else 0)
        parcel.writeString(vaguePic)
        parcel.writeInt(micApplicantCount)
        parcel.writeString(obvoRo)
        parcel.writeString(obvoRoAnim)
        if (consumeRankUsers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(consumeRankUsers!!.size)
            for (e in consumeRankUsers!!) {
                e.writeToParcel(parcel, flags)
            }
        }
        parcel.writeParcelable(intimacyRelationInfo, flags)
        parcel.writeInt(if (isNewGameUser) 1 else 0)
        parcel.writeInt(modeType)
        parcel.writeInt(videoCallPrice)
        parcel.writeParcelable(ticketInfo, flags)
        parcel.writeInt(if (giftActionEnabled) 1 else 0)
        if (melraRaInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            melraRaInfo!!.writeToParcel(parcel, flags)
        }
        if (extraGiftSpecie == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            extraGiftSpecie!!.writeToParcel(parcel, flags)
        }
        if (roomHourRank == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            roomHourRank!!.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (gameRankTop) 1 else 0)
        if (micPairRelationList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(micPairRelationList!!.size)
            for (e in micPairRelationList!!) {
                e.writeToParcel(parcel, flags)
            }
        }
    }

    // Rebuilds a LiveRoomInfo from a parcel that writeToParcel produced. None of the body
    // properties are restored, so they start at their initial values.
    class LiveRoomInfoCreator : Parcelable.Creator<LiveRoomInfo> {
        override fun createFromParcel(parcel: Parcel): LiveRoomInfo {
            // Kotlin evaluates arguments left to right, so each read consumes the parcel in the
            // order the constructor declares its parameters. That is the same order writeToParcel
            // used.
            return LiveRoomInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readParcelable(LiveRoomInfo::class.java.classLoader),
                parcel.readSerializable() as PkInfo?,
                if (parcel.readInt() == 0) {
                    // A 0 flag means writeToParcel found micList null, and no size or elements
                    // follow.
                    null
                } else {
                    // Reads the size written before the elements, then creates exactly that many
                    // LiveMicUserInfo objects in order.
                    val micListSize = parcel.readInt()
                    val micList = java.util.ArrayList<LiveMicUserInfo>(micListSize)
                    var i = 0
                    while (i != micListSize) {
                        micList.add(i, LiveMicUserInfo.CREATOR.createFromParcel(parcel))
                        i++
                    }
                    micList
                },
                parcel.readInt(),
                parcel.readLong(),
                parcel.readSerializable() as AnchorInfo?,
                parcel.readSerializable() as LivePlayUrlEntity?,
                parcel.readInt(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // After a 1 flag the body follows directly, so it is read with the type's own
                    // CREATOR rather than readParcelable.
                    SwitchConfig.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    CaptureConf.CREATOR.createFromParcel(parcel)
                },
                parcel.readInt(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    PartyProfileInfo.CREATOR.createFromParcel(parcel)
                },
                parcel.readInt(),
                parcel.readInt(),
                parcel.readParcelable(LiveRoomInfo::class.java.classLoader),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // Same size-then-elements layout as the mic list, read back as
                    // LiveConsumeCoinsRankUserInfo objects.
                    val consumeRankUsersSize = parcel.readInt()
                    val consumeRankUsers =
                        java.util.ArrayList<LiveConsumeCoinsRankUserInfo>(consumeRankUsersSize)
                    var i = 0
                    while (i != consumeRankUsersSize) {
                        consumeRankUsers.add(
                            i,
                            LiveConsumeCoinsRankUserInfo.CREATOR.createFromParcel(parcel)
                        )
                        i++
                    }
                    consumeRankUsers
                },
                parcel.readParcelable(LiveRoomInfo::class.java.classLoader),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readParcelable(LiveRoomInfo::class.java.classLoader),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // The flag was 1, so a MelraRaDetailInfo body follows and is read with its own
                    // CREATOR.
                    MelraRaDetailInfo.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    ExtraGiftSpecieInfo.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    RoomHourRankInfo.CREATOR.createFromParcel(parcel)
                },
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // Last value in the parcel. It is read the same way as the other lists, with
                    // MicPairRelation elements.
                    val relationsSize = parcel.readInt()
                    val relations = java.util.ArrayList<MicPairRelation>(relationsSize)
                    var i = 0
                    while (i != relationsSize) {
                        relations.add(i, MicPairRelation.CREATOR.createFromParcel(parcel))
                        i++
                    }
                    relations
                },
            )
        }

        /**
         * Part of the Parcelable.Creator contract. It returns an array of the requested length
         * with every slot null.
         */
        override fun newArray(size: Int): Array<LiveRoomInfo?> {
            return arrayOfNulls(size)
        }
    }
}
