/*
 * Describes one payment option read by Gson. Its name, type and value feed
 * CoinProductsData.payMethod, and preset_account maps to an optional PresetAccountModel.
 */
package com.alnera.video.vibe.lib_commons.model.pay

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PayMethod(
    val name: String = "",
    val value: String = "",
    val type: String = "",
    val desc: String = "",
    val icon: String = "",
    @SerializedName("preset_account")
    var presetAccountModel: PresetAccountModel? = null
) : Serializable
