/*
 * Gson-mapped audience summary with a count, plain avatar strings and detailed entries.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

/**
 * The detailed list defaults to an empty list, but avatars defaults to null.
 */
data class AudienceInfo(
    @SerializedName("avatars")
    var avatars: List<String>? = null,
    @SerializedName("cnt")
    var count: Int = 0,
    @SerializedName("list")
    var avatarList: List<AudienceDetailInfo>? = ArrayList()
)
