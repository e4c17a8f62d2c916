/*
 * Pairs a type string with a name; Gson can still leave either null despite their non-null types.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

data class RecordType(
    @SerializedName("type")
    val type: String,
    @SerializedName("name")
    val name: String
)
