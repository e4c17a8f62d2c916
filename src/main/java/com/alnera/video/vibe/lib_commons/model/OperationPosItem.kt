/*
 * Gson-mapped item pairing an optional live-room user with tag parameter and name strings, both
 * empty by default.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

data class OperationPosItem(
    @SerializedName("live_room") val userInfo: UserInfo? = null,
    @SerializedName("live_tag_param") val liveTagParam: String = "",
    @SerializedName("live_tag_name") val liveTagName: String = "",
)
