package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

/**
 * The answer of UserApi.getUserGuideList: the user's guide entries in the order they run.
 * LiveGuideTaskUtil queues [list] and runs one entry at a time. The JSON key is not fixed by any
 * caller: it is named after the property.
 */
data class GuideTaskModel(
    @SerializedName("list")
    val list: List<GuideEvent>?
)
