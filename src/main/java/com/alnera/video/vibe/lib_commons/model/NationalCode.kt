package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

/**
 *
 * 国际码实体类
 */
data class NationalCode(
    @SerializedName("countries")
    var countries: List<Country> = emptyList(),
    @SerializedName("utime")
    var utime: Int = 0,
)
