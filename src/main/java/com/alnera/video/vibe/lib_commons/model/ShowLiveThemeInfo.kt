/*
 * Theme icon and name, both nullable and defaulting to empty strings.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

data class ShowLiveThemeInfo(
    @SerializedName("theme_icon")
    val themeIcon: String? = "",
    @SerializedName("theme_name")
    val themeName: String? = ""
)
