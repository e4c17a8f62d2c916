/*
 * Holds pay type selection settings: a dialog enable flag, a channel list string, and two options,
 * each with a name and picture URL.
 */
package com.alnera.video.vibe.lib_commons.services.pay.model

data class PayTypeSelectConfig(
    val channelList: String,
    val dialogEnable: Boolean,
    val firstPicUrl: String,
    val firstTypeName: String,
    val secondPicUrl: String,
    val secondTypeName: String
)
