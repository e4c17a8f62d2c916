/*
 * Request body for a ranking query, with Gson names for every field.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

/**
 * Defaults let callers set only what differs; a cycle offset of 0 means the current cycle.
 */
data class RankRequestInfo(

    /// ranking接口的接口id
    @SerializedName("code")
    val code: String = "",

    /// 指标
    @SerializedName("key")
    val key: String = "",

    /// 个人id
    @SerializedName("me")
    val me: String = "",

    /// 周期（相对于当前周期）
    @SerializedName("cycle_offset")
    val cycleOffset: Int = 0,

    /// 翻页信息
    @SerializedName("page")
    val pageInfo: PageInfo? = null

)
