/*
 * Live wall profile mapped by Gson: nullable title and cover plus a non-null announcement, all
 * empty by default.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

data class LiveWallProfileInfo(
    @SerializedName("title")
    val title: String? = "",

    @SerializedName("cover")
    val cover: String? = "",

    @SerializedName("announcement")
    val announcement: String = ""
)
