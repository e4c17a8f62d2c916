package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

/**
 * 自动变更的数据模型
 */
data class AutoChangeItem(
    @SerializedName("item_id")
    val itemId: String? = "",
    @SerializedName("content")
    val content: String? = ""
)
