package com.alnera.video.vibe.lib_commons.model

import app.text.AppHelper
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.bag.PersonalDecorationsData

/**
 * The signed-in user's config, the server's answer to getUserConfigs: pay settings, running
 * activities, tabs, switches, IM settings, withdraw and outbound-call settings, the customer
 * seats and entry icon, the trader entrance, photo-wall filters and live masking images, and the
 * room, level, decoration and chat-room settings ConfigLoader applies.
 *
 * Keys shared with [AnchorConfigData] take its key names; for the others the server's key names
 * are not in the tree, and Gson maps them by field name.
 */
data class UserConfigData(
    val clientPayConfig: ClientPayConfig? = null,

    val activities: DatingActivities? = null,

    @SerializedName("tab_config")
    val tabConfig: TabConfig? = null,

    @SerializedName("global_switch_config")
    val switchConfig: GlobalSwitchConfig? = null,

    @SerializedName("withdraw_config")
    val withDrawConfig: WithDrawConfig? = null,

    @SerializedName("im_notify_config")
    val imNotifyConfig: ImNotifyConfig? = null,

    @SerializedName("im_contacts_tag")
    val imContactsTag: List<ImContactsTag>? = null,

    @SerializedName("outbound_call_config")
    val outboundCallConfig: OutboundCallConfig? = null,

    @SerializedName("customer_seat_list")
    val customerSeatList: List<String> = arrayListOf(),

    @SerializedName("customer_entry_icon_key")
    val customerEntryIconKey: String? = AppHelper.removeMarkers(""),

    val trader: Trader? = null,

    val photoWallConfig: MutableList<PhotoWallConfigData>? = null,

    val liveMaskingImg: List<String>? = null,

    val partOpenConfig: PartOpenConfig? = null,

    val isLockDiscover: Boolean = false,

    @SerializedName("cdn_domain")
    val cdnDomains: String? = null,

    @SerializedName("gift_runway_config")
    val giftRunwayConfig: GiftRunwayConfig? = null,

    val uniCurrency: UniCurrency? = null,

    @SerializedName("user_level_effect_second")
    val userLevelEffectSecond: Int = 0,

    val liveLimit: LiveLimit? = null,

    @SerializedName("decoration_config")
    val decorationConfig: List<DecorationConfig>? = null,

    val specialSubConf: SpecialSubConf? = null,

    @SerializedName("package_items")
    val personalDecorations: PersonalDecorationsData? = null,

    @SerializedName("invite_reward_enable")
    val inviteRewardEnable: Boolean? = false,

    @SerializedName("money_jar")
    val moneyJar: MoneyJar? = null,

    @SerializedName("display_level_threshold")
    val displayLevelThreshold: Int = 0,

    @SerializedName("game_resources")
    val gameResources: List<GameResources>? = emptyList(),

    val rechargePopConfig: RechargePopConfig? = null,

    @SerializedName("show_use_config")
    val showUseConfig: ShowUseConfig? = null,

    @SerializedName("rank_config")
    val rankUpdateDateConfig: RankUpdateDateConfig? = null,

    @SerializedName("specie_level_config")
    val specieLevelList: List<LevelConfig?>? = null,

    @SerializedName("cash_level_config")
    val cashLevelList: List<LevelConfig?>? = null,

    @SerializedName("chat_room_config")
    val chatRoomConfig: ChatRoomConfig? = null,

    val customerSwitch: Int = 0,

    @SerializedName("im_filter_list")
    val imFilterList: List<String>? = null,
) {
    /** The scene of the config load that fetched this answer; ConfigLoader sets it before posting. */
    var updateScene: String? = null
}
