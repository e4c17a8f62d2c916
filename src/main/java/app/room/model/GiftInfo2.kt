/*
 * Describes one gift by numeric id, name and icon string; toString joins the three, each after a
 * label that AppHelper.removeMarkers builds.
 */
package app.room.model

import app.text.AppHelper

data class GiftInfo2(

    val giftId: Long,

    val giftName: String,

    val giftIcon: String,
) {

    /**
     * Zero id, with both strings built by removeMarkers on an empty literal.
     */
    @Suppress("unused")
    constructor() : this(
        giftId = 0L,
        giftName = AppHelper.removeMarkers(""),
        giftIcon = AppHelper.removeMarkers("")
    )

    override fun toString(): String =
        AppHelper.removeMarkers("Inv(ite)Gif*ts(+gif,tId-=") + giftId +
            AppHelper.removeMarkers(", g(ift)Nam*e=") + giftName +
            AppHelper.removeMarkers(", g(ift)Ico*n=") + giftIcon + ')'
}
