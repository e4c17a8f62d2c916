/*
 * Display extras nested under a ranking item's extend key: avatar, nickname and a BizInfo object.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

data class RankExtendInfo(
    @SerializedName("avatar")
    val avatarUrl: String? = "",
    @SerializedName("nick")
    val nickName: String? = "",
    @SerializedName("biz")
    val biz:BizInfo? = null
)
