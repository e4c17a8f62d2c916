/*
 * Wraps the single more_exposure integer from JSON, which defaults to 0.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

data class ImNotifyConfig(
    @SerializedName("more_exposure")
    val moreExposure: Int = 0
)
