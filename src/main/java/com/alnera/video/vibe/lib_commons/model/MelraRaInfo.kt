/*
 * Holds one Gson-mapped status integer, which defaults to zero.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

data class MelraRaInfo(
    @SerializedName("status")
    val status: Int = 0
)
