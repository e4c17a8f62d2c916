/*
 * Holds one choice prompt read by Gson: its chooseId, its content text and its list of Option
 * entries.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

data class Choose(
    @SerializedName("choose_id")
    val chooseId: Int,
    @SerializedName("content")
    val content: String,
    @SerializedName("options")
    val options: List<Option>
)
