/*
 * Gson model of a matched target with optional fake-video fields.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

data class RandomMatchAnchorData(
    var target_uid: String,
    @SerializedName("is_fake_video_free_card")
    private val _isFakeCall: Int = 0,
    @SerializedName("fake_video_url")
    val fakeVideoUrl: String? = null,
    @SerializedName("fake_video_duration")
    val fakeVideoDuration: Int = 0,
) {
    /**
     * Only a flag of exactly 1 counts; 0, 2 or any other value gives false.
     */
    fun isFakeCall():Boolean{
        return _isFakeCall == 1
    }
}
