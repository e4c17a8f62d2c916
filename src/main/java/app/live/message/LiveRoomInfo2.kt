/*
 * Holds the state of one live room as read from JSON, with each field bound to a key through
 * Gson's @SerializedName: identifiers, PK and mode flags, the mic list, room visuals, rankings and
 * gift data. No property has a public setter, so outside code only reads values that
 * deserialization filled in. Derived booleans turn the raw can_pk, room_type and mode_type
 * integers into checks. equals, hashCode and toString each cover the same 26 fields, so a new
 * field must be added to all three.
 */
package app.live.message

import app.model3.PkInfo
import app.util.BooleanAppender
import listing.ListAppender
import textformat.StringAppender
import app.text.StringDecoder
import androidx.appcompat.app.EW

import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.TicketInfo
import com.alnera.video.vibe.lib_commons.model.live.GameInfo
import com.alnera.video.vibe.lib_commons.model.live.RoomModeType
import com.alnera.video.vibe.live.data.LiveConsumeCoinsRankUserInfo
import com.alnera.video.vibe.live.data.LiveMicUserInfo
import com.alnera.video.vibe.live.data.PartyProfileInfo
import com.alnera.video.vibe.live.data.MelraRaDetailInfo
import com.alnera.video.vibe.live.liveroom.data.CaptureConf
import com.alnera.video.vibe.live.liveroom.data.ExtraGiftSpecieInfo
import com.alnera.video.vibe.live.liveroom.data.RoomHourRankInfo
import com.alnera.video.vibe.live.liveroom.data.SwitchConfig

import java.io.Serializable

/**
 * Implements Serializable so a room can go through Java serialization; that only succeeds if every
 * non-null nested model is serializable too.
 */
class LiveRoomInfo2 : Serializable {
    /**
     * 直播id
     */
    @SerializedName("live_id")
    var liveId: String? = StringDecoder.decode("")
        /**
         * The private setter means only this class or Gson, which writes backing fields by
         * reflection, can change the value.
         */
        private set

    /**
     * 房间id
     */
    @SerializedName("room_id")
    var roomId: String? = StringDecoder.decode("")
        private set

    /**
     * token
     */
    @SerializedName("token")
    var token: String? = StringDecoder.decode("")
        private set

    /**
     * 聊天室id
     */
    @SerializedName("chat_room_id")
    var chatRoomId: String? = StringDecoder.decode("")
        private set

    /**
     * 是否可以pk，1=是
     */
    @SerializedName("can_pk")
    private var canPK = 0

    /**
     * True only when can_pk is exactly 1; the default 0, or any other number such as 2, reads as
     * not allowed.
     */
    val isPkAllowed: Boolean
        get() = this.canPK == 1

    /**
     * 直播模式
     */
    @SerializedName("live_model")
    var liveModel = 1
        /**
         * The class has a no-argument constructor, so this initializer runs before Gson fills
         * fields, and 1 stays when live_model is absent from the JSON.
         */
        private set

    /**
     * pk信息
     */
    @SerializedName("c_info")
    var pkInfo: PkInfo? = null
        private set

    /**
     * 直播间类型
     */
    @SerializedName("room_type")
    var roomType = -1
        /**
         * The default of -1 matches none of the three isRoomType checks below, so a response
         * without room_type reports no room type.
         */
        private set

    /**
     * 直播模式
     */
    @SerializedName("mode_type")
    val modeType = 0

    val isRoomTypeZero: Boolean
        get() = this.roomType == 0

    val isRoomTypeOne: Boolean
        get() = this.roomType == 1

    val isRoomTypeTwo: Boolean
        get() = this.roomType == 2

    /**
     * Needs both roomType 2 and modeType equal to RoomModeType.MODE_VIDEO.value. A matching mode
     * in room type 0 or 1 still gives false.
     */
    val isVideoMode: Boolean
        get() = this.roomType == 2 && modeType == RoomModeType.MODE_VIDEO.value

    /**
     * 游戏信息
     */
    @SerializedName("game_info")
    var gameInfo: GameInfo? = null
        private set

    /**
     * 直播间设置
     */
    @SerializedName("switch_conf")
    var switchConfig: SwitchConfig? = null
        private set

    @SerializedName("capture_conf")
    var captureConf: CaptureConf? = null
        private set

    /**
     * 主持人, 连麦用户信息
     */
    @SerializedName("mic_list")
    var micList: MutableList<LiveMicUserInfo>? = null
        private set

    /**
     * 主持人，连麦用户更新时间戳
     */
    @SerializedName("mic_update_at")
    var micUpdateAt: Long = 0
        /**
         * Kept as a Long. hashCode folds it to an int rather than adding it directly.
         */
        private set

    /**
     * 麦位展示标记
     */
    @SerializedName("show_mic_list")
    var showMicList: Int = 0
        private set

    /**
     * 用户个人信息
     */
    @SerializedName("profile")
    var profileInfo: PartyProfileInfo? = null
        private set

    @SerializedName("live_ticket")
    val ticketModel: TicketInfo? = null

    /**
     * 申请上麦人数
     */
    @SerializedName("mic_applicant_cnt")
    var micApplicantCount: Int = 0
        private set

    @SerializedName("room_background")
    var obvoRo: String? = null
        private set

    @SerializedName("room_background_anim")
    var obvoRoAnim: String? = null
        private set

    @SerializedName("live_owner_info")
    var liveOwnerInfo: LiveOwnerInfo? = null
        private set

    @SerializedName("consume_rank_users")
    private val consumeRankUsers: MutableList<LiveConsumeCoinsRankUserInfo>? = null

    /**
     * Returns the same list instance typed as a read-only List. It is not copied, so the result is
     * null when consume_rank_users was absent.
     */
    val consumeRankUsersList: List<LiveConsumeCoinsRankUserInfo>?
        get() = consumeRankUsers

    @SerializedName("gift_action_enabled")
    val giftActionEnabled: Boolean = false

    /**
     * Pick Me 信息
     */
    @SerializedName("melrara_info")
    val melraRaInfo: MelraRaDetailInfo? = null

    @SerializedName("extra_gift_specie")
    val extraGiftSpecie: ExtraGiftSpecieInfo? = null

    /**
     * 直播间小时榜
     */
    @SerializedName("room_ranking")
    val roomHourRank: RoomHourRankInfo? = null

    /**
     * Checks all 26 fields, including the private canPK and consumeRankUsers, and returns at the
     * first mismatch. Nested models and lists are compared with their own equals, so two rooms
     * match only as far as those types compare by value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveRoomInfo2) return false

        if (liveId != other.liveId) return false
        if (roomId != other.roomId) return false
        if (token != other.token) return false
        if (chatRoomId != other.chatRoomId) return false
        if (canPK != other.canPK) return false
        if (liveModel != other.liveModel) return false
        if (pkInfo != other.pkInfo) return false
        if (roomType != other.roomType) return false
        if (gameInfo != other.gameInfo) return false
        if (switchConfig != other.switchConfig) return false
        if (captureConf != other.captureConf) return false
        if (micList != other.micList) return false
        if (micUpdateAt != other.micUpdateAt) return false
        if (showMicList != other.showMicList) return false
        if (profileInfo != other.profileInfo) return false
        if (micApplicantCount != other.micApplicantCount) return false
        if (obvoRo != other.obvoRo) return false
        if (obvoRoAnim != other.obvoRoAnim) return false
        if (liveOwnerInfo != other.liveOwnerInfo) return false
        if (consumeRankUsers != other.consumeRankUsers) return false
        if (modeType != other.modeType) return false
        if (ticketModel != other.ticketModel) return false
        if (giftActionEnabled != other.giftActionEnabled) return false
        if (melraRaInfo != other.melraRaInfo) return false
        if (extraGiftSpecie != other.extraGiftSpecie) return false
        if (roomHourRank != other.roomHourRank) return false

        return true
    }

    /**
     * Combines the same fields that equals checks, in the usual 31-multiplier pattern, so equal
     * rooms always hash alike. A null reference contributes 0 and Int fields are added directly.
     * Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = liveId?.hashCode() ?: 0
        result = 31 * result + (roomId?.hashCode() ?: 0)
        result = 31 * result + (token?.hashCode() ?: 0)
        result = 31 * result + (chatRoomId?.hashCode() ?: 0)
        result = 31 * result + canPK
        result = 31 * result + liveModel
        result = 31 * result + (pkInfo?.hashCode() ?: 0)
        result = 31 * result + roomType
        result = 31 * result + (gameInfo?.hashCode() ?: 0)
        result = 31 * result + (switchConfig?.hashCode() ?: 0)
        result = 31 * result + (captureConf?.hashCode() ?: 0)
        result = 31 * result + (micList?.hashCode() ?: 0)
        // Folds the 64-bit value by xoring its high half into its low half. For example,
        // 0x1_00000002 ushr 32 is 1, the xor gives 0x1_00000003, and toInt keeps 3.
        result = 31 * result + (micUpdateAt xor (micUpdateAt ushr 32)).toInt()
        result = 31 * result + showMicList
        result = 31 * result + (profileInfo?.hashCode() ?: 0)
        result = 31 * result + micApplicantCount
        result = 31 * result + (obvoRo?.hashCode() ?: 0)
        result = 31 * result + (obvoRoAnim?.hashCode() ?: 0)
        result = 31 * result + (liveOwnerInfo?.hashCode() ?: 0)
        result = 31 * result + (consumeRankUsers?.hashCode() ?: 0)
        result = 31 * result + modeType
        result = 31 * result + (ticketModel?.hashCode() ?: 0)
        // The constants 1231 and 1237 are the ones java.lang.Boolean.hashCode uses for true and
        // false.
        result = 31 * result + (if (giftActionEnabled) 1231 else 1237)
        result = 31 * result + (melraRaInfo?.hashCode() ?: 0)
        result = 31 * result + (extraGiftSpecie?.hashCode() ?: 0)
        result = 31 * result + (roomHourRank?.hashCode() ?: 0)
        return result
    }


    /**
     * Appends every field in a fixed sequence, interleaved with label literals that are passed
     * through StringDecoder or handed to the appender helpers. Moving or adding a field means
     * keeping its value and the neighbouring label in step.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Pus(hSt)art*Liv+eEn,tit-y(l.ive/Id="))
        StringAppender.appendString(builder, liveId, ", r(oom)Id=")
        StringAppender.appendString(builder, roomId, ", t(oke)n=")
        StringAppender.appendString(builder, token, ", c(hat)Roo*mId+=")
        StringAppender.appendString(builder, chatRoomId, ", c(anP)K=")
        // Int and Long fields go through EW helpers with the next label, while model objects are
        // appended with StringBuilder.append, which prints "null" for a null reference.
        EW.Fv(builder, canPK, ", l(ive)Mod*el=")
        EW.Fv(builder, liveModel, ", p(kIn)fo=")
        builder.append(pkInfo)
        builder.append(StringDecoder.decode(", r(oom)Typ*e="))
        EW.Fv(builder, roomType, ", g(ame)Inf*o=")
        builder.append(gameInfo)
        builder.append(StringDecoder.decode(", s(wit)chC*onf+ig="))
        builder.append(switchConfig)
        builder.append(StringDecoder.decode(", c(apt)ure*Con+f="))
        builder.append(captureConf)
        builder.append(StringDecoder.decode(", m(icL)ist*="))
        // Lists go through ListAppender together with the label that follows them, just as Strings
        // go through StringAppender.
        ListAppender.appendList(builder, micList, ", m(icU)pda*teA+t=")
        EW.zo(builder, micUpdateAt, ", s(how)Mic*Lis+t=")
        EW.Fv(builder, showMicList, ", p(rof)ile*Inf+o=")
        builder.append(profileInfo)
        builder.append(StringDecoder.decode(", m(icA)ppl*ica+ntC,oun-t="))
        EW.Fv(builder, micApplicantCount, ", r(oom)Bac*kgr+oun,d=")
        StringAppender.appendString(builder, obvoRo, ", r(oom)Bac*kgr+oun,dAn-im=")
        StringAppender.appendString(builder, obvoRoAnim, ", l(ive)Own*erI+nfo,=")
        builder.append(liveOwnerInfo)
        builder.append(StringDecoder.decode(", c(ons)ume*Ran+kUs,ers-="))
        ListAppender.appendList(builder, consumeRankUsers, ", m(ode)Typ*e=")
        EW.Fv(builder, modeType, ", t(ick)etM*ode+l=")
        builder.append(ticketModel)
        builder.append(StringDecoder.decode(", g(ift)Act*ion+Ena,ble-d="))
        BooleanAppender.appendBoolean(builder, giftActionEnabled, ", p(ick)MeI*nfo+=")
        // The last three nested models are appended in one chain, and the closing ')' ends the
        // text.
        return builder.append(melraRaInfo).append(StringDecoder.decode(", e(xtr)aGi*ftS+pec,ie=")).append(extraGiftSpecie)
            .append(StringDecoder.decode(", r(oom)Hou*rRa+nk=")).append(roomHourRank).append(')').toString()
    }
}
