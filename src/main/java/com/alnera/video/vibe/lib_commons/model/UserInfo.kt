/*
 * Converts user profiles between three shapes: a UserInfo2 is copied into the local UserInfo, and
 * a local UserInfo is turned into the data-layer user imported as PbUserInfo. UserInfo is a
 * Gson-mapped profile that adds its own fields on top of UserProperties. Many of its nullable
 * String getters swap a null backing value for an encoded fallback, so what is read can differ
 * from what was stored. Derived properties and predicates turn raw codes, such as named status,
 * anchor role or purchase counts, into booleans, labels and formatted text. toWebData flattens a
 * selection of fields, plus the current access token, into a string map.
 */
package com.alnera.video.vibe.lib_commons.model

import com.alnera.video.vibe.data.model.user.Country
import com.alnera.video.vibe.data.model.user.UserInfo as PbUserInfo
import com.alnera.video.vibe.lib_commons.model.user.IntimacyRelationInfoKt
import app.decoration.UserInfo2
import defaults.UserStatus as AlarmNotifyResponse
import defaults.Gender as CameraController
import parse.IntParser
import app.text.AppHelper
import annotations.PropertyMarker
import app.config8.OnlineStatus
import app.user.UserManager
import app.text.StringDecoder.encode
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.bag.BagPropertyItem
import com.alnera.video.vibe.lib_commons.model.bag.BagResItem
import com.alnera.video.vibe.lib_commons.model.bag.PersonalDecorationsData
import com.alnera.video.vibe.lib_commons.model.live.LiveChannelInfo
import com.alnera.video.vibe.lib_commons.model.live.LivePlayUrlEntity
import com.alnera.video.vibe.lib_commons.model.live.RoomModeType
import com.alnera.video.vibe.lib_commons.model.user.UserGiftItem
import com.alnera.video.vibe.lib_commons.model.user.UserRankItem
import java.io.Serializable
import java.text.DecimalFormat

const val TABLE_USER_INFO = "user_info"

/**
 * Copies a UserInfo2 into a new UserInfo, turning the numeric uid and both levels into decimal
 * text; any field not set here keeps UserInfo's own default.
 */
fun UserInfo2.toLocalModel(liveId: String?): UserInfo {
    val info = UserInfo()
    info.uid = uid.toString()
    info.nickName = nickname
    info.utype = utype
    info.avatarUrl = avatar_url
    info.specieLevel = specie_level.toString()
    info.cashLevel = cash_level.toString()
    info.userStatus = user_status
    info.specFollowStatus = spec_follow_status
    info.status = status
    info.isTrader = is_trader
    info.msgGroup = msg_group
    info.countryIcon = cou_icon
    val intimacy = intimacy_relation_info
    // The intimacy relation is converted only when present, so a missing one stays null.
    info.intimacyRelationInfo = intimacy?.let { IntimacyRelationInfoKt.toLocalModel(it) }
    info.liveId = liveId ?: AppHelper.removeMarkers("")
    return info
}

fun UserInfo.toPbModel(): PbUserInfo {
    // A null or non-numeric uid becomes 0L here, while the raw uid text is still passed on
    // separately, so for example uid u12 gives 0 as the number and u12 as the text.
    val uidValue = IntParser.parseLongOrNull(uid) ?: 0L
    val nickNameText = nickName ?: AppHelper.removeMarkers("")
    val avatarUrlText = avatarUrl ?: AppHelper.removeMarkers("")
    // Only the exact uppercase codes match; lowercase, null or any other value maps to None.
    val pbGender = when (gender) {
        "M" -> CameraController.Male
        "F" -> CameraController.Female
        else -> CameraController.None
    }
    // A country is only sent when both the icon and the state are known
    val country = if (countryIcon != null && state != null) {
        // countryIcon is a mutable property, so the null check above does not smart-cast it and
        // the elvis keeps the type non-null; state fills two Country arguments and the last one is
        // always 0.
        Country(
            countryIcon ?: AppHelper.removeMarkers(""),
            state ?: AppHelper.removeMarkers(""),
            state ?: AppHelper.removeMarkers(""),
            0
        )
    } else {
        null
    }
    // Non-positive birthdays and ages count as unset
    val birthdayText = birthday.takeIf { it > 0L }?.toString() ?: AppHelper.removeMarkers("")
    // Example: age 27 stays 27, while 0 or -3 both become 0.
    val ageValue = age.takeIf { it > 0 } ?: 0
    val introText = intro ?: AppHelper.removeMarkers("")
    val sysLanguageText = sysLanguage ?: AppHelper.removeMarkers("")
    val utypeText = utype ?: AppHelper.removeMarkers("")
    // Level text is parsed to a number, so 12 gives 12 and abc or null gives 0.
    val cashLevelValue = cashLevel?.let { IntParser.parseLongOrNull(it) } ?: 0L
    val specieLevelValue = specieLevel?.let { IntParser.parseLongOrNull(it) } ?: 0L
    // Only the exact text 1 counts as online; null, 0 or true are all offline.
    val online = isOnline == "1"
    // status is matched against marker-stripped labels; null or any unmatched value becomes
    // NORMAL.
    val accountState = when (status) {
        AppHelper.removeMarkers("del(ete)d") -> AlarmNotifyResponse.DELETE
        AppHelper.removeMarkers("blo(ck") -> AlarmNotifyResponse.BLOCK
        AppHelper.removeMarkers("tem(p_d)ele*te") -> AlarmNotifyResponse.TEMP_DELETE
        else -> AlarmNotifyResponse.NORMAL
    }
    // Arguments are positional, so their order must match the PbUserInfo constructor; the final
    // list is always empty.
    return PbUserInfo(
        uidValue,
        nickNameText,
        avatarUrlText,
        pbGender,
        uid ?: AppHelper.removeMarkers(""),
        country,
        birthdayText,
        ageValue,
        introText,
        sysLanguageText,
        utypeText,
        cashLevelValue,
        specieLevelValue,
        online,
        accountState,
        emptyList()
    )
}

/**
 * Most nullable String properties below have getters that return an encoded fallback when the
 * backing field is null, so assigning null stores null but reading it back gives the fallback.
 */
class UserInfo : UserProperties(), Serializable {
    @SerializedName("mid")
    var mid: String? = null

    @SerializedName("gmail")
    var gmail = encode("")

    @SerializedName("intro_video")
    var introVideo: String? = null
        get() = field ?: encode("")

    @SerializedName("video_intro")
    var videoIntro: String? = null
        get() = field ?: encode("")

    @SerializedName("voice_intro")
    var voiceIntro: String? = null
        get() = field ?: encode("")

    var profession: String? = null
        get() = field ?: encode("")

    var interests: String? = null
        get() = field ?: encode("")

    var income: String? = null
        get() = field ?: encode("")

    var purpose: String? = null
        get() = field ?: encode("")

    var rate: String? = null
        get() = field ?: encode("")

    var education: String? = null
        get() = field ?: encode("")

    /**
     * Unlike its neighbours, the fallback here is encoded from a zero literal rather than an empty
     * one.
     */
    @SerializedName("extra_bonus")
    var extraBonus: String? = null
        get() = field ?: encode("0")

    @SerializedName("origin_video_call_price")
    var originVideoCallPrice: String? = null
        get() = field ?: encode("")

    @SerializedName("audio_call_price")
    var audioCallPrice: String? = null
        get() = field ?: encode("")

    @SerializedName("identity_type")
    var identityType: String? = null

    /**
     * Falls back to 3 when exoticTime is null.
     */
    val exoticMinute: Int get() {
        return exoticTime ?: 3
    }

    @SerializedName("country_code")
    var countryCode: String? = null
        get() = field ?: encode("")

    @SerializedName("follow_status")
    var followStatus: String? = null
        get() = field ?: encode("")

    @SerializedName("vip_expire")
    var vipExpire: String? = null
        get() = field ?: encode("")

    @SerializedName("vip_id")
    var vipId: String? = null
        get() = field ?: encode("")

    /**
     * Only the exact lowercase value english is swapped for an encoded label; other values pass
     * through unchanged and null gets the fallback.
     */
    var language: String? = null
        get() = if (!field.isNullOrEmpty() && field == "english") encode("Eng(lis)h")
        else field ?: encode("")

    /**
     * 手机号相关.
     * */
    var phone: String? = null
        get() = field ?: encode("")

    @SerializedName("yun_xin_token")
    var yXToken: String? = null
        get() = field ?: encode("")

    /**
     * Defaults to an encoded literal instead of null.
     */
    @SerializedName("msg_group")
    var msgGroup: String? = encode("2")

    var token: String? = null
        get() = field ?: encode("")

    @PropertyMarker
    @SerializedName("user_business")
    var userBusiness: String? = null
        get() = field ?: encode("")

    var ctime: Long? = 0

    @SerializedName("has_greeted")
    var hasGreeted: Int? = null

    /**
     * Takes ctime as it is when the object is constructed, which is 0, and does not follow later
     * changes to ctime.
     */
    @SerializedName("anchor_expire")
    var anchorExpire: Long? = ctime

    /**
     * namedStatus 2 means anonymous and 1 means named; the default 0 makes both of these
     * properties false.
     */
    val isAnonymousAnchor: Boolean
        get() {
            return namedStatus == 2
        }

    val isNamed: Boolean
        get() {
            return namedStatus == 1
        }

    var needToSendWelcome: Int? = 1

    /**
     * needToSendWelcome starts at 1, so this is true until it is set to anything else, including
     * null.
     */
    val isSendWelcome: Boolean
        get() {
            return needToSendWelcome == 1
        }

    /**
     * The getter reports 1 when the field is null, so reads never give null even though the type
     * allows it.
     */
    @SerializedName("show_intro")
    var showIntro: Int? = null
        get() {
            return if (field != null) {
                field
            } else {
                1
            }
        }

    /**
     * anchorRole is compared exactly; isLeader and isSohoAnchor follow the same rule with their
     * own values, and a null role makes all three false.
     */
    val isMemberAnchor: Boolean
        get() {
            return anchorRole == "member"
        }

    var tagWidth = 0

    @SerializedName("greeting_status")
    var greetingStatus = -1

    var follower = 0

    var following = 0

    var heat = 0

    @SerializedName("beans")
    var beans = 0

    var coins = 0

    var liveApiState = 0

    @SerializedName("avatar_source")
    var avatarSource = 0

    @SerializedName("interest_tag")
    var anchorTags: String? = null

    @SerializedName("live_level")
    var liveLevel = 0

    @SerializedName("portrait_frame_url")
    var avatarBox: String? = null

    @SerializedName("intimacy")
    var intimacy = 0

    @SerializedName("total_specie")
    var totalSpecie = 0

    @SerializedName("cash_specie_rate"
    )
    var cashSpecieRate: String? = null

    @SerializedName("today_specie")
    var todaySpecie: String? = null

    var cash: String? = null

    @SerializedName("distance")
    var distance: String? = null

    @SerializedName("display_level_icon")
    var displayLevelIcon: String? = null

    @SerializedName("member_info")
    var memberInfo: FansInfo? = null

    @SerializedName("anchor_role")
    var anchorRole: String? = null

    @SerializedName("avatar_click_rate")
    var avatarClickRate = 0f

    @SerializedName("avatar_click_rank")
    var avatarClickRank = 0

    @SerializedName("live_vague_pic")
    var liveVaguePic: String? = null

    var reqId = 0L

    @SerializedName("can_free_chat")
    var canFreeChat: Boolean? = null

    @SerializedName("has_relation")
    var hasRelation = 0

    @SerializedName("silver_beans")
    var silverBeans: Long = 0L

    @SerializedName("trader_coins")
    var traderCoins = 0L
    /**
     * Any value up to 999, negatives included, is shown as plain digits, so 999 gives 999; larger
     * values go through DecimalFormat with an encoded pattern, and plain digits are used if
     * formatting throws.
     */
    val traderCoin: String
        get() {
            return when {
                traderCoins <= 999L -> {
                    traderCoins.toString()
                }
                else -> {
                    try {
                        val formatter = DecimalFormat(encode("#,#(##"))
                        formatter.format(traderCoins) ?: traderCoins.toString()
                    } catch (e: Exception) {
                        traderCoins.toString()
                    }
                }
            }
        }

    @SerializedName("audience_info")
    var audienceInfo: AudienceInfo? = null
    @SerializedName("role")
    var audienceRole: String? = null

    @SerializedName("run_out_once")
    var runOutOnce: String? = null

    @SerializedName("send_to_all_cost_coins")
    var sendToAllCostCoins = 0

    @SerializedName("is_real")
    var isReal = false

    @SerializedName("in_real")
    var inReal = false

    @SerializedName("is_info_complete")
    var isInfoComplete: Int = 0

    @SerializedName("view_ctrl")
    var userViewCtrl: UserViewCtrl? = null

    /**
     * Only 1 marks the base info as finished; 0 and any other value do not.
     */
    val isBaseInfoFinish: Boolean
        get() {
            return isInfoComplete == 1
        }

    @SerializedName("has_monthly_card")
    var hasMonthlyCard: Boolean = false

    @SerializedName("show_free_card_tag")
    var showFreeCardTag: Boolean = false

    @SerializedName("ticket_info")
    var ticketInfo: TicketInfo? = null

    @SerializedName("cou_icon")
    var countryIcon: String? = null

    @SerializedName("named_status")
    var namedStatus: Int = 0

    /**
     * Anchor status is checked first, so an anchor with purchases still gets the anchor label;
     * otherwise purchase history picks between the two user labels.
     */
    fun getRole(): String {
        return if (isAnchor()) encode("anc(hor") else if (isRepurchase()) encode("pay(_us)er") else encode("unp(ay_)use*r")
    }

    /**
     * Anyone for whom isUser is false gets the anchor label.
     */
    fun getStatUserRole(): String {
        return if (isUser()) encode("use(r") else encode("anc(hor")
    }

    /**
     * 是否是重复购买
     * */
    fun isRepurchase(): Boolean {
        // Either kind of purchase is enough; for example, 0 VIP purchases and 1 coin purchase
        // gives true.
        return vipPurchaseTimes + coinPurchaseTimes > 0
    }

    /**
     * 购买信息数据.
     * */
    @SerializedName("vip_purchase_times")
    var vipPurchaseTimes: Int = 0

    @SerializedName("coins_purchase_times")
    var coinPurchaseTimes: Int = 0

    @SerializedName("display_coins")
    var displayCoins: Int = 0

    /**
     * Stricter than the negation of isRepurchase, because displayCoins must also be 0.
     */
    fun neverPurchase(): Boolean {
        return !isRepurchase() && displayCoins == 0
    }

    @SerializedName("is_report")
    var isReport: Boolean? = false
    @SerializedName("is_block")
    var isBlock: Boolean? = false
    @SerializedName("union_type")
    var unionType: String? = null
    /**
     * A null isBlock counts as not blocked.
     */
    val isBlocked: Boolean
        get() {
            return isBlock ?: false
        }

    @SerializedName("live_play_url")
    var livePlayUrl: LivePlayUrlEntity? = null

    @SerializedName("is_trader")
    var isTrader: Boolean = false

    @SerializedName("ext_icon")
    var userExtIcon: UserExtIcon? = null

    @SerializedName("display_specie")
    var displaySpecie = 0

    @SerializedName("reco_cover")
    var recoCover: RecoCover? = null

    @SerializedName("safe_level")
    var safeLevel: Int? = null

    @SerializedName("live_part_open_detail")
    var livePartOpenInfo: PartOpenInfo? = null

    @SerializedName("live_part_open")
    var livePartOpen: Boolean? = false

    /**
     * Uses the recommended cover url, falling back to avatarUrl when either recoCover or its url
     * is null.
     */
    val imageWallPicUrl: String?
        get() = run {
            recoCover?.run {
                url
            } ?: avatarUrl
        }

    @SerializedName("withdraw_limit")
    var withdrawLimit: Int = 0

    var intro: String? = null
        get() = field ?: encode("")

    @SerializedName("oper_tag")
    var operationTag: OperationTag? = null

    @SerializedName("live_channel_info")
    var liveChannelInfo: LiveChannelInfo? = null

    val roomType: Int
        get() {
            // -1 stands for no channel info or no room type.
            return liveChannelInfo?.roomType ?: -1
        }

    /**
     * A missing mode value and one that fromValue cannot map both give MODE_NONE.
     */
    val roomModeType: RoomModeType
        get() {
            liveChannelInfo?.modeType?.run {
                return RoomModeType.fromValue(this) ?: RoomModeType.MODE_NONE
            }
            return RoomModeType.MODE_NONE
        }

    @SerializedName("live_theme")
    var liveTheme: ShowLiveThemeInfo? = null

    @SerializedName("theme_info")
    var themeInfo: LiveThemeInfo? = null

    @SerializedName("game_info")
    var liveGameInfo: LiveGameInfo? = null

    @SerializedName("live_id")
    var liveId: String? = encode("")

    @SerializedName("room_id")
    var roomId: String? = encode("")

    @SerializedName("chat_room_id")
    var chatRoomId: String? = encode("")

    @SerializedName("profile")
    var profileInfo: LiveWallProfileInfo? = null

    @SerializedName("income_info")
    var incomeInfo: LiveIncomeInfo? = null

    @SerializedName("avatar_audit_url")
    var avatarAuditUrl: String? = null

    @SerializedName("avatar_audit_status")
    var avatarAuditStatus: String? = null

    fun isLeader(): Boolean {
        return anchorRole == "leader"
    }

    @PropertyMarker
    @SerializedName("income_mod")
    var incomeMod: String? = null

    @SerializedName("anchor_star_cert_url")
    var anchorStarCertUrl = encode("")

    @SerializedName("melrara_info")
    var melraRaInfo: MelraRaInfo? = null

    @SerializedName("user_cost_coins")
    var userCostCoins = 0

    @SerializedName("unwatchable")
    var unwatchable = true

    @SerializedName("rank_info")
    var userRankInfo: UserRankItem? = null

    @SerializedName("identity_list")
    var identityList: List<String>? = ArrayList()
    /**
     * 图片资源.
     * */
    @SerializedName("package_items")
    var personalDecorations: PersonalDecorationsData? = null

    /**
     * Both frame getters delegate to personalDecorations and return null when it is absent.
     */
    fun getChatFrame(): BagResItem? {
        return personalDecorations?.getChatFrame()
    }

    fun getAvatarFrame(): BagResItem? {
        return personalDecorations?.getAvatarFrame()
    }

    @PropertyMarker
    @SerializedName("style_protrude")
    var highWorth = false

    @SerializedName("free_im_times")
    var freeImTimes = 0

    @SerializedName("call_rebate_minute")
    var callRebateMinute = 0

    /**
     * Parses displayVideoCallPrice as an integer, so 45 gives 45, while null, 4.5 or other
     * non-integer text gives 30.
     */
    public val validRate: Int get() {
        val rateText: String? = displayVideoCallPrice
        return rateText?.run {
            toIntOrNull()
        } ?: 30
    }

    @SerializedName("gift_wall")
    var giftWall: List<UserGiftItem>? = null

    @SerializedName("avatar_frame_list")
    var avatarFrameList: List<BagPropertyItem>? = null

    @SerializedName("moments")
    var dynamicInfo: DynamicInfo? = null

    @SerializedName("free_call_card_nums")
    var freeCallCardNum = 0

    @SerializedName("entry_car_list")
    var entryCarList: List<BagPropertyItem>? = null


    /**
     * Reads the Int property of the same name; only 1 counts as a relation.
     */
    fun hasRelation(): Boolean {
        return hasRelation == 1
    }

    /**
     * Builds a new map on every call from current field values and the access token fetched from
     * UserManager; keys are encoded, and each nullable value falls back to encoded text because
     * the map holds only non-null strings.
     */
    fun toWebData(): HashMap<String, String> {
        val para = HashMap<String, String>()
        val accessToken = UserManager.getAccessToken()
        para[encode("uid")] = uid ?: encode("")
        para[encode("age")] = age.toString()
        para[encode("ava(tar")] = avatarUrl ?: encode("")
        para[encode("nic(kna)me")] = nickName ?: encode("")
        // toString is used instead of a fallback, so the text depends on what the countryCode
        // getter returns.
        para[encode("cou")] = countryCode.toString()
        para[encode("lan")] = language ?: encode("")
        para[encode("tok(en")] = token ?: encode("")
        para[encode("acc(ess)_to*ken")] = accessToken ?: encode("")
        para[encode("uty(pe")] = utype ?: encode("")
        para[encode("gen(der")] = gender ?: encode("")
        para[encode("dis(pla)yCo*ins")] = displayCoins.toString()
        para[encode("vip(Pur)cha*seT+ime,s")] = vipPurchaseTimes.toString()
        para[encode("coi(nPu)rch*ase+Tim,es")] = coinPurchaseTimes.toString()
        return para
    }

    /**
     * Returns null when anchorTags is null; tags are split on an encoded separator and are not
     * trimmed.
     */
    fun getInterestTags(): List<String>? {
        return anchorTags?.split(encode(","))
    }

    fun isSohoAnchor():Boolean {
        return anchorRole == "soho"
    }

    /**
     * Needs a tag exactly equal to star, so with no trimming a tag with a leading space does not
     * match.
     */
    fun isStarAnchor():Boolean {
        return getInterestTags()?.any {
            it == "star"
        } ?: false
    }

    /**
     * Reads through the phone getter, so the result depends on whether that getter's fallback is
     * empty.
     */
    fun isPayPhoneCheckComplete(): Boolean {
        if (phone.isNullOrEmpty()) {
            return false
        }
        return true
    }

    /**
     * Each of these two checks compares getUserOnlineStatus with a single OnlineStatus entry.
     */
    fun isPartyStatus(): Boolean {
        return getUserOnlineStatus() == OnlineStatus.Party
    }

    fun isLivingStatus(): Boolean {
        return getUserOnlineStatus() == OnlineStatus.Live
    }

    fun isShowMelraRaStatus(): Boolean {
        return melraRaInfo?.run {
            // Statuses 1 and 2 both count as showing. Any other status, or no melraRaInfo, returns
            // false.
            status == 1 || status == 2
        } ?: false
    }

    /**
     * True whenever isVip is non-null and non-empty, whatever text it holds.
     */
    fun isFullInfo(): Boolean {
        return !isVip.isNullOrEmpty()
    }
    /**
     * Only the exact value guest in identityType marks a guest login.
     */
    fun isGuestLogin(): Boolean {
        return identityType == "guest"
    }
}
