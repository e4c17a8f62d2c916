/*
 * Theme sub tab with an icon URL and nullable TransParams. tagName is a plain mutable field with
 * no serialized name.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

class LiveThemeSubTab (
    @SerializedName("icon_url")
    val iconUrl: String = "",

    @SerializedName("trans_params")
    val transParams: TransParams? = null
) {
    var tagName:String = ""

}
