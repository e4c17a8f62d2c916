/*
 * Holds the specie_incr string from JSON, which may be null.
 */
package com.alnera.video.vibe.lib_commons.model.pay

import com.google.gson.annotations.SerializedName

data class Specie(
    @SerializedName("specie_incr")
    val specieIncr: String?
)
