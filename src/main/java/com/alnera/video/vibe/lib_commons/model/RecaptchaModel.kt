/*
 * Holds a Gson-mapped key, recaptcha and content triple, each a mutable string whose default comes
 * from AppHelper.removeMarkers.
 */
package com.alnera.video.vibe.lib_commons.model

import app.text.AppHelper
import com.google.gson.annotations.SerializedName

data class RecaptchaModel(
    @SerializedName("key")
    var key: String = AppHelper.removeMarkers(""),
    @SerializedName("recaptcha")
    var recaptcha: String = AppHelper.removeMarkers(""),
    @SerializedName("content")
    var content: String = AppHelper.removeMarkers("")
)
