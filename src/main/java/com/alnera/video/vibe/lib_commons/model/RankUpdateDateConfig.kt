/*
 * Ranking end time and zone label, combined into display text.
 */
package com.alnera.video.vibe.lib_commons.model

import app.audio2.ResourceUtils
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.R

data class RankUpdateDateConfig(
    @SerializedName("end_time")
    val time: String? = null,
    @SerializedName("end_time_utc")
    val timeZone: String? = null
) {

    fun getContentText(): String {
        // Passes "time (zone)" as one argument; a null field prints as the word null.
        return ResourceUtils.getFormattedString(R.string.iy2,"${this.time} (${this.timeZone})")
    }

}
