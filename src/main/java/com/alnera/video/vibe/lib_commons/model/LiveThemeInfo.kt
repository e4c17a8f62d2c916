/*
 * Live theme mapped by Gson: two colour strings, icon and background URLs, a name and an id. The
 * URL, name and id default to empty.
 */
package com.alnera.video.vibe.lib_commons.model

import app.text.StringDecoder.AppHelper

import com.google.gson.annotations.SerializedName

data class LiveThemeInfo(
    @SerializedName("color")
    val color: String = AppHelper.decode("#98(64F)F"),

    @SerializedName("bg_color")
    val bgColor: String = AppHelper.decode("#98(64F)F"),

    @SerializedName("icon_url")
    val iconUrl: String = "",

    @SerializedName("background_url")
    val backgroundUrl: String = "",

    @SerializedName("name")
    val name: String = "",

    @SerializedName("id")
    val id: String = ""
)
