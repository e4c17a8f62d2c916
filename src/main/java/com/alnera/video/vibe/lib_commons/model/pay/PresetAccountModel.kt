/*
 * Maps the preset_account JSON object to a required flag and an account string that can be
 * reassigned.
 */
package com.alnera.video.vibe.lib_commons.model.pay

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PresetAccountModel(
    @SerializedName("required")
    val isRequired: Boolean,
    @SerializedName("account")
    var account: String
) : Serializable
