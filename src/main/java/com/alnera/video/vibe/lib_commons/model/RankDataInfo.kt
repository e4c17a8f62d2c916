/*
 * Gson model of one ranking page: the entries, the caller's own entry, and an extra string left
 * undecoded.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

data class RankDataInfo(
    /// 列表数据
    @SerializedName("items")
    val itemList: List<RankItemInfo> = ArrayList(),
    /// 自己的信息
    @SerializedName("me")
    val meInfo: RankItemInfo? = null,
    //拓展数据
    @SerializedName("extend")
    val extendStr: String? = ""
)
