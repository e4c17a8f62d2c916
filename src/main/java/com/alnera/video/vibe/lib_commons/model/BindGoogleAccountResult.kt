/*
 * Holds the access token that Gson reads from the access_token key.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

data class BindGoogleAccountResult(
    @SerializedName("access_token")
    val accessToken: String? = ""
) {
}
