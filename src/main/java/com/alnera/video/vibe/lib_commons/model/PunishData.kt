/*
 * Gson-mapped integers read from the keys bad_attitude, change_host and share_number, none of
 * which has a default.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

data class PunishData(
    @SerializedName("bad_attitude") val badAttitude: Int,
    @SerializedName("change_host") val changeHost: Int,
    @SerializedName("share_number") val shareNumber: Int
)
