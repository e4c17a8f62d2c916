/*
 * Describes a room participant by id, avatar URL string, Long cost and nickname.
 */
package app.room.model

import app.text.AppHelper

/**
 * Unlike its sibling models, this class puts default values on the primary constructor, so
 * RoomUser() works without a separate no-argument constructor.
 */
data class RoomUser(

    val userId:Long = 0,

    val avatarUrl: String = AppHelper.removeMarkers(""),

    val cost:Long = 0,

    val nickname: String = AppHelper.removeMarkers("")
) {

    override fun toString(): String =
        AppHelper.removeMarkers("Sup(erW)inJ*oin+Use,r(u-id=") + userId +
            AppHelper.removeMarkers(", a(vat)arU*rl=") + avatarUrl +
            AppHelper.removeMarkers(", c(ost)=") + cost +
            AppHelper.removeMarkers(", n(ick)Nam*e=") + nickname + ')'
}
