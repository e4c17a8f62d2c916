/*
 * Gson-mapped operation tag holding an id, a tag image URL and optional text and background
 * fields.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

data class OperationTag(
    @SerializedName("oper_id") val operId: Int = 0, @SerializedName("tag_url") val tagUrl: String = "",
    @SerializedName("oper_tag") val operTag: String? = null,
    @SerializedName("content") val content: String? = "",
    @SerializedName("content_bg_url") val contentBgUrl: String? = "",
) {
    /**
     * True only when operTag equals "big_r" exactly; a null operTag gives false.
     */
    val isPartyRecommend: Boolean get() = operTag == "big_r"
}
