package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson-mapped game a user's live room is playing, as shown on the live wall: its id, icon and
 * background images.
 */
class LiveGameInfo : Serializable {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("icon")
    var icon: String? = null

    @SerializedName("bg_url")
    var bgUrl: String? = null

    @SerializedName("theme_bg_outside_url")
    var themeBgOutsideUrl: String? = null
}
