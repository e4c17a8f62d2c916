/*
 * Holds a quick gift and quick message list, defaulting to an empty GiftInfo and list.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

data class ImMaterial(
    @SerializedName("quick_gift")
    var quickGift: GiftInfo = GiftInfo(),
    @SerializedName("quick_msg")
    var quickMsg: List<String> = emptyList()
)
