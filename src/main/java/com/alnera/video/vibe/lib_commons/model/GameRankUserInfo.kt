/*
 * User shown in game ranking messages. Its utype decides whether it counts as a regular user or an
 * anchor, and that choice decides which level field getLevel returns.
 */
package com.alnera.video.vibe.lib_commons.model

import app.text.AppHelper

data class GameRankUserInfo(
    val nick: String? = AppHelper.removeMarkers(""),
    val avatar: String? = AppHelper.removeMarkers(""),
    val cash_level: Int = 0,
    val specie_level: Int = 0,
    val utype: String = AppHelper.removeMarkers("")
) {
    /**
     * Two utype values count as a user and three count as an anchor. A utype matching none of them
     * is neither. getLevel returns cash_level only when isUser holds, so both anchors and unknown
     * types get specie_level.
     */
    fun isUser() = utype == AppHelper.removeMarkers("use(r") || utype == AppHelper.removeMarkers("use(r_r)obo*t")
    fun isAnchor() = utype == AppHelper.removeMarkers("t_a(nch)or") || utype == AppHelper.removeMarkers("c_a(nch)or") || utype == AppHelper.removeMarkers("l_a(nch)or")
    /**获取等级*/
    fun getLevel() = if (!isUser()) specie_level else cash_level

    override fun toString() = buildString {
        append(AppHelper.removeMarkers("Gam(eRa)nkU*ser+Inf,o(n-ick.="))
        append(nick)
        append(AppHelper.removeMarkers(", a(vat)ar="))
        append(avatar)
        append(AppHelper.removeMarkers(", c(ash)_le*vel+="))
        append(cash_level)
        append(AppHelper.removeMarkers(", s(pec)ie_*lev+el="))
        append(specie_level)
        append(AppHelper.removeMarkers(", u(typ)e="))
        append(utype)
        append(')')
    }
}
