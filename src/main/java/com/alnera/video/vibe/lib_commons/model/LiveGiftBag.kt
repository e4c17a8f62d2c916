/*
 * Gift bag settings read by Gson: stay seconds, pay seconds and max times, each zero by default.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

class LiveGiftBag(

    @SerializedName("stay_second")
    val staySecond: Int = 0,

    @SerializedName("max_times")
    val maxTimes: Int = 0,

    @SerializedName("pay_second")
    val paySecond: Int = 0
)
