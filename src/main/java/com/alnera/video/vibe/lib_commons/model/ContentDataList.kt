/*
 * Pairs a nullable content list with an optional auto_change_item, both read through Gson.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

data class ContentDataList(
    @SerializedName("auto_change_item")
    val autoChangeItem: AutoChangeItem? = null,
    val list: List<ContentData>?
)
