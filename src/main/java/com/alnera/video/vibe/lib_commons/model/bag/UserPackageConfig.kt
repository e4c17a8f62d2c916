/*
 * Carries the auto-wear setting from JSON; isAutoWear() is true only for the exact string "on", so
 * null, "ON" or any other value counts as off.
 */
package com.alnera.video.vibe.lib_commons.model.bag

import androidx.compose.runtime.cD5_2
import com.google.gson.annotations.SerializedName
import app.text.AppHelper

data class UserPackageConfig(
    @SerializedName("auto_wear_switch")
    val autoWearSwitch: String? = null
) {

    fun isAutoWear() = autoWearSwitch == "on"

    override fun toString(): String {
        return cD5_2.zo(
            StringBuilder().append(AppHelper.decode("Use(rPa)cka*geC+onf,ig(-aut.oWe/arS0wit1ch=")),
            autoWearSwitch, ')'
        )
    }
}
