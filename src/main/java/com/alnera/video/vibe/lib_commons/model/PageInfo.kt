/*
 * Gson-mapped paging window that defaults to offset 0 and limit 20.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

data class PageInfo(
    @SerializedName("offset") val offset: Int = 0,
    @SerializedName("limit") val limit: Int = 20
)
