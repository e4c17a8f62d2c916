/*
 * Gson-mapped single flag, Serializable so it can pass through Java serialization.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PartOpenConfig(@SerializedName("is_part_open") val isPartOpen: Boolean) : Serializable
