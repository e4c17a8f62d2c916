/*
 * Holds one user's presence and live-stream state decoded by Gson, each SerializedName binding a
 * snake_case JSON key to its property.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.live.LiveChannelInfo
import com.alnera.video.vibe.lib_commons.model.live.LivePlayUrlEntity

/**
 * Online and busy flags stay nullable strings, not booleans, and the live fields are null when no
 * stream data comes.
 */
data class UserStatus(
    val uid: String,
    @SerializedName("is_online")
    val isOnline: String?,
    @SerializedName("is_busy")
    val isBusy: String?,
    @SerializedName("greeting_status")
    val greetingStatus: Int = 0,
    @SerializedName("user_status")
    val userStatus: Int = 0,
    @SerializedName("live_play_url")
    val livePlayUrl: LivePlayUrlEntity? = null,
    @SerializedName("live_channel_info")
    val liveChannelInfo: LiveChannelInfo? = null,
    @SerializedName("show_free_card_tag")
    val showFreeCard: Boolean = false,
)
