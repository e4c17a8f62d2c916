/*
 * Game guide setting read from JSON that holds stay_room_sec, a seconds count that defaults to 0.
 */
package com.alnera.video.vibe.lib_commons.model

import app.text.AppHelper
import com.google.gson.annotations.SerializedName

data class GameGuideConfig(
    @SerializedName("stay_room_sec")
    val stayRoomSec: Int = 0
) {
    override fun toString() = buildString {
        append(AppHelper.removeMarkers("Gam(eGu)ide*Con+fig,(st-ayR.oom/Sec0="))
        append(stayRoomSec)
        append(')')
    }
}
