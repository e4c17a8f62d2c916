/*
 * Game ranking guide entry read from JSON by its serialized names. It holds an image, text, a
 * deeplink and a show flag that stays false unless the data sets it.
 */
package com.alnera.video.vibe.lib_commons.model

import app.text.AppHelper
import com.google.gson.annotations.SerializedName

data class GameRankGuideInfo(
    @SerializedName("img_url")
    val imgUrl: String? = AppHelper.removeMarkers(""),
    @SerializedName("content")
    val content: String? = AppHelper.removeMarkers(""),
    @SerializedName("deeplink")
    val deeplink: String? = AppHelper.removeMarkers(""),
    /**是否展示 是否开启*/
    @SerializedName("show")
    val isShow: Boolean = false
) {
    /**
     * Each label piece passes through AppHelper.removeMarkers, and each field value is appended
     * right after its label. The text ends with a closing parenthesis.
     */
    override fun toString() = buildString {
        append(AppHelper.removeMarkers("Gam(eRa)nkG*uid+eIn,fo(-img.Url/="))
        append(imgUrl)
        append(AppHelper.removeMarkers(", c(ont)ent*="))
        append(content)
        append(AppHelper.removeMarkers(", d(eep)lin*k="))
        append(deeplink)
        append(AppHelper.removeMarkers(", i(sSh)ow="))
        append(isShow)
        append(')')
    }
}
