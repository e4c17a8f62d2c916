/*
 * Live-session client settings read by Gson, with defaults used when a key is absent.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

data class ClientLiveConfig(
    @SerializedName("no_bitrate_kick_times")
    val counts: Int = 5,
    @SerializedName("mic_off_duration_list")
    val micOffDurationList: List<Int>? = mutableListOf(),
)
