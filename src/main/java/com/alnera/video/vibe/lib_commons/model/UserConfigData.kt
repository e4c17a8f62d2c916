package com.alnera.video.vibe.lib_commons.model

import app.text.AppHelper
import com.google.gson.annotations.SerializedName

/**
 * The signed-in user's config, the server's answer to getUserConfigs: pay settings, running
 * activities, tabs, switches, IM settings, withdraw and outbound-call settings, the customer
 * seats and entry icon, the trader entrance, photo-wall filters and live masking images.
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
)
