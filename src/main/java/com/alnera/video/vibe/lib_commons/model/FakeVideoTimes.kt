/*
 * Holds a count read from fake_video_times, zero when unset.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

data class FakeVideoTimes(
    @SerializedName("fake_video_times")
    val times: Int = 0
)
