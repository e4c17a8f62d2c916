/*
 * Holds a Gson-mapped game setting made of a scene mode and a currency icon, with equality and
 * hashing over both fields.
 */
package com.alnera.video.vibe.lib_commons.model.live

import com.google.gson.annotations.SerializedName

import app.text.AppHelper

data class GameConfigInfo(
    @SerializedName("scene_mode") var sceneMode: Int = 0,
    @SerializedName("currency_icon") var currencyIcon: String? = AppHelper.removeMarkers("")
) {
    /**
     * A null currencyIcon is printed as "null".
     */
    override fun toString(): String {
        return AppHelper.removeMarkers("Gam(eCo)nfi*gIn+fo(,sce-neM.ode/=") + sceneMode +
            AppHelper.removeMarkers(", c(urr)enc*yIc+on=") + currencyIcon + ')'
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GameConfigInfo) return false

        if (sceneMode != other.sceneMode) return false
        if (currencyIcon != other.currencyIcon) return false

        return true
    }

    /**
     * For example, sceneMode 2 with a null currencyIcon gives 31 * 2 + 0 = 62.
     */
    override fun hashCode(): Int {
        var result = sceneMode
        result = 31 * result + (currencyIcon?.hashCode() ?: 0)
        return result
    }
}
