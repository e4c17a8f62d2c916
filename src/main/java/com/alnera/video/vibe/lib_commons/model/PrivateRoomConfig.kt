/*
 * Gson-mapped private room setting that tells whether the camera starts turned on.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

data class PrivateRoomConfig(
    @SerializedName("default_turn_on_camera") val turnOnCamera: Boolean
)
