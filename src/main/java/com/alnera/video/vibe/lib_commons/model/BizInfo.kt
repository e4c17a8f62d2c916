/*
 * Holds a user's profile extras parsed by Gson, and picks the level to show based on whether uType
 * is one of three anchor types.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.bag.BagResItem

data class BizInfo(
    @SerializedName("cou")
    val couIcon: String? = "",
    @SerializedName("avatar_frame")
    val avatarFrame: BagResItem? = null,
    @SerializedName("cash_level")
    val cashLevel: Int = 0,
    @SerializedName("specie_level")
    val specieLevel: Int = 0,
    @SerializedName("utype")
    val uType: String = "",
    @SerializedName("in_live")
    val inLive: Boolean = false,
    @SerializedName("deeplink")
    val deeplink: String? = "",
    @SerializedName("room_type")
    val roomType: Int = -1
) {
    // Anchors are ranked by specie level, everyone else by cash level
    val level: Int
        get() {
            // For example, uType "l_anchor" with specieLevel 4 and cashLevel 7 gives 4, while the
            // default empty uType gives 7.
            return if (isAnchor()) {
                specieLevel
            } else {
                cashLevel
            }
        }

    /**
     * The match is exact and case-sensitive, so any other value, including the default empty
     * string, counts as not an anchor.
     */
    fun isAnchor(): Boolean {
        return uType == "t_anchor" || uType == "c_anchor" || uType == "l_anchor"
    }
}
