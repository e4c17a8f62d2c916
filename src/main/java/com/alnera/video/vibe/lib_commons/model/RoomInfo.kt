/*
 * Carries one nullable channel id, read from the JSON field channel_id.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

data class RoomInfo(
    @SerializedName("channel_id")
    var channelId: String?
)
