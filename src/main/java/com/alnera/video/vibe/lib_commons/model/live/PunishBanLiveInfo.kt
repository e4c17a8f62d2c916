/*
 * Carries one Gson-mapped flag, read from the "is_ban" key, saying whether a ban applies,
 * defaulting to false.
 */
package com.alnera.video.vibe.lib_commons.model.live

import app.crash.launch.TextBuilders

import com.google.gson.annotations.SerializedName

import app.text.AppHelper

import java.io.Serializable

data class PunishBanLiveInfo(
    @SerializedName("is_ban") val isBan: Boolean = false,
) : Serializable {

    /**
     * The label, the flag and a closing parenthesis are joined in one TextBuilders.appendClosing
     * call.
     */
    override fun toString(): String =
        TextBuilders.appendClosing(
            StringBuilder().append(AppHelper.removeMarkers("Pun(ish)Ban*Liv+eIn,fo(-isB.an=")),
            isBan,
            ')'
        )
}
