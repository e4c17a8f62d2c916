/*
 * Describes one daily task with an icon and text; progress is collect counted against target, and
 * both default to zero.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

data class DailyTaskModel(
    @SerializedName("icon_url")
    val iconUrl: String = "",
    @SerializedName("desc")
    val desc: String = "",
    @SerializedName("collect")
    var collect: Int = 0,
    @SerializedName("target")
    var target: Int = 0
)
