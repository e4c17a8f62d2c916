/*
 * Holds one count mapped from fake_video_times, defaulting to 0.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

class SpecialSubConf(
    @SerializedName("fake_video_times")
    val time: Int = 0
)
