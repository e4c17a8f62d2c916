/*
 * Holds one configuration object whose fields are filled from JSON keys named by the Gson
 * SerializedName annotations, covering calls, rooms, gifts, IM, ranks, decorations and other
 * features. Most sections are optional nested objects or lists, while a few switches are plain Int
 * or Boolean values. The helper methods at the end turn integer tab and search flags into
 * yes-or-no answers. A flag counts as on only when it equals 1, and the moment tab also needs
 * AppUtils.isRalraTiaReady() to return true.
 */
package com.alnera.video.vibe.lib_commons.model

import app.text.AppHelper
import app.ui.AppUtils
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.bag.PersonalDecorationsData

/**
 * Only privateCallConfig, privateRoomConfig and trader have no default value. Every other field
 * has a default, usually null, zero or false. The trader field has no SerializedName, so it is
 * matched by its own field name.
 */
data class AnchorConfigData(
    @SerializedName("private_call_config")
    val privateCallConfig: PrivateCallConfig,

    @SerializedName("private_room_config")
    val privateRoomConfig: PrivateRoomConfig,

    //cdn
    @SerializedName("cdn_domain")
    val cdnDomains: String? = null,

    @SerializedName("gift_runway_config")
    val giftRunwayConfig: GiftRunwayConfig? = null,

    //用户等级特效时长
    @SerializedName("user_level_effect_second")
    val userLevelEffectSecond: Int = 0,

    @SerializedName("show_search")
    val showSearch: Int = 0,

    @SerializedName("decoration_config")
    val decorationConfig: List<DecorationConfig>? = null,

    @SerializedName("package_items")
    val personalDecorations: PersonalDecorationsData? = null,

    @SerializedName("withdraw_config")
    val withDrawConfig: WithDrawConfig? = null,

    @SerializedName("invite_reward_enable")
    val inviteRewardEnable: Boolean? = false,

    @SerializedName("tab_config")
    val tabConfig: TabConfig? = null,

    @SerializedName("money_jar")
    val moneyJar: MoneyJar? = null,

    @SerializedName("display_level_threshold")
    val displayLevelThreshold: Int = 0,

    @SerializedName("game_resources")
    val gameResources: List<GameResources>? = emptyList(),

    @SerializedName("show_use_config")
    val showUseConfig: ShowUseConfig? = null,

    @SerializedName("client_live_config")
    val liveConfig: ClientLiveConfig? = null,

    @SerializedName("global_switch_config")
    val switchConfig: GlobalSwitchConfig? = null,

    @SerializedName("rank_config")
    val rankUpdateDateConfig: RankUpdateDateConfig? = null,

    @SerializedName("cash_level_config")
    val cashLevelList : List<LevelConfig?>? = null,

    @SerializedName("specie_level_config")
    val specieLevelList : List<LevelConfig?>? = null,

    @SerializedName("private_room_function")
    val privateRoomFunction : Boolean = false,

    @SerializedName("intimacy_anchor_config")
    val intimacyAnchorConfig: IntimacyAnchorConfig? = null,

    @SerializedName("im_notify_config")
    val imNotifyConfig: ImNotifyConfig? = null,

    @SerializedName("im_filter_list")
    val imFilterList : List<String>? = null,

    @SerializedName("im_config")
    val imConfig : ImConfig? = null,

    @SerializedName("im_contacts_tag")
    val imContactsTag : List<ImContactsTag>? = null,

    @SerializedName("chat_room_config")
    val chatRoomConfig : ChatRoomConfig? = null,

    @SerializedName("album_config")
    val albumConfig: AlbumConfig? = null,

    @SerializedName("customer_seat_list")
    val customerSeatList: List<String> = arrayListOf(),

    @SerializedName("outbound_call_config")
    val outboundCallConfig : OutboundCallConfig? = null,

    @SerializedName("customer_entry_icon_key")
    val customerEntryIconKey : String? = AppHelper.removeMarkers(""),

    val trader: Trader
) {
    //是否显示游戏tab
    fun showGameTab() = this.tabConfig?.gameTab == 1

    //是否显示直播tab
    fun showLiveTab() = this.tabConfig?.liveTab == 1

    //是否显示moment
    fun showMomentTab() = this.tabConfig?.momentTab == 1 && AppUtils.isRalraTiaReady()

    // The safe call makes this false when tabConfig is null, because null == 1 is false. Otherwise
    // partyTab must be exactly 1, so a value of 2 or 0 also gives false.
    fun showPartyTab() = this.tabConfig?.partyTab == 1

    // 是否显示私有房
    fun showPrivateTab() = this.tabConfig?.privateRoomTab== 1

    // Only the value 1 turns search on. The default of 0, or any other number such as 2, makes
    // this return false.
    fun haveShowSearch() = this.showSearch == 1

}
