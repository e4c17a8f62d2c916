/*
 * Holds one monthly card tier parsed from JSON by Gson: level, type, expiry, purchase state,
 * reward lists, a deeplink target, instant and extra reward amounts, and whether it is the current
 * tier.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

data class MonthlyCardList(
    @SerializedName("card_level")
    val cardLevel: Double,

    @SerializedName("card_type")
    var cardType: String,

    @SerializedName("expire_at")
    var expireAt: Long,

    @SerializedName("is_purchased")
    val isPurchased: Boolean,

    @SerializedName("schedule_get_list")
    val scheduleGetList: List<ScheduleGetList>?,

    @SerializedName("total_get_list")
    val totalGet: List<TotalGet>,

    @SerializedName("today_award_list")
    val todayAwardList: ArrayList<TotalGet>,

    var tomorrowAwardList: ArrayList<TotalGet>? =null,

    @SerializedName("deeplink_type")
    val deepLinkType: Int,

    @SerializedName("deeplink_url")
    val deepLinkUrl: String? = "",

    @SerializedName("deeplink_live_id")
    val deepLinkLiveId: String,

    @SerializedName("deeplink_uid")
    val deepLinkUid: String,

    /**
     * 立即奖励金额
     */
    @SerializedName("instant_reward_amount")
    val instantRewardAmount:Int=0,
    /**
     * 额外奖励金额
     */
    @SerializedName("extra_reward_amount")
    val extraRewardAmount:Int=0,
    /**
     * 是否当前挡位
     */
    @SerializedName("is_current_position")
    val isCurrentPosition:Boolean=false
)
