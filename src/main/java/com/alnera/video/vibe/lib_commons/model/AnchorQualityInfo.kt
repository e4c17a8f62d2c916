package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

/**
 * 质量信息
 */
data class AnchorQualityInfo(
    @SerializedName("avg_call_duration")
    var avgCallDuration: String = "",

    @SerializedName("avg_call_duration_of_all")
    var avgCallDurationOfAll: String = "",

    @SerializedName("low_q_rate")
    var lowQRate: String = "",

    @SerializedName("low_q_rate_of_all")
    var lowQRateOfAll: String = "",

    @SerializedName("short_call_rate")
    var shortCallRate: String = "",

    @SerializedName("today_call_cnt")
    var todayCallCnt: String = "",

    @SerializedName("latest_average_call_duration")
    var latestAverageCallDuration: String = ""

)
