package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

/**
 * One entry of the user's guide list ([GuideTaskModel], UserApi.getUserGuideList). GuideEventHandler
 * waits [acSEC] seconds before LiveGuideTaskUtil.executeGuide runs it and logs it with its [type].
 * [guideData] is the live guide the entry shows, under the server's "guide_data" key as in
 * UserGuideModel; the entry's guide dialog (GuideDialogHelper.buildGuideDialog) advances the queue
 * when it closes. The JSON keys of type and acSEC are not fixed by any caller: they are named after
 * the properties.
 */
data class GuideEvent(
    @SerializedName("type")
    val type: String?,
    @SerializedName("ac_sec")
    val acSEC: Int,
    @SerializedName("guide_data")
    val guideData: GuideData?
)
