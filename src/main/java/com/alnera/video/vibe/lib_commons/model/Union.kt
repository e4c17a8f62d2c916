/*
 * Maps a union's ID and name from the union_id and union_name keys.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

data class Union(
    @SerializedName("union_id")
    val unionId: String,
    @SerializedName("union_name")
    val unionName: String,
)
