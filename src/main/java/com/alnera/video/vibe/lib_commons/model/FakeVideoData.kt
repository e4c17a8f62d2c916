/*
 * Holds an optional list of video strings from the videos key.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

data class FakeVideoData(
    @SerializedName("videos")
    val videoList: List<String>? = null,
)
