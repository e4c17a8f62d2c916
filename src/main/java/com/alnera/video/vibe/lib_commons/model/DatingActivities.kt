/*
 * Bundles optional activity data: a free-call-card flag, a gift bag, and recharge and low-pay
 * acts; Java serialization needs each act that is set to be Serializable too.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DatingActivities(
    @SerializedName("show_free_call_card")
    val showFreeCallCard: Boolean?,
    @SerializedName("live_gift_bag")
    val liveGiftBag: LiveGiftBag? = null,
    @SerializedName("recharge_act")
    val rechargeAct: RechargeAct? = null,
    @SerializedName("lpfr_act")
    var lpfrAct: LowPayAct? = null,
) : Serializable
