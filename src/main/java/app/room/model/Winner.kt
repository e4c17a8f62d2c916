/*
 * Describes one ranked participant by user id, nickname, avatar URL string and Long score;
 * RoundState uses it for its user and cost lists.
 */
package app.room.model

import app.text.AppHelper

data class Winner(

    val userId:Long,

    val nickname:String,

    val avatarUrl:String,

    val score: Long,
) {

    /**
     * Named arguments let score come before the strings here; equals, copy and componentN follow
     * the primary constructor's field order instead.
     */
    @Suppress("unused")
    constructor() : this(
        userId = 0,
        score = 0,
        nickname = AppHelper.removeMarkers(""),
        avatarUrl = AppHelper.removeMarkers("")
    )

    override fun toString(): String =
        AppHelper.removeMarkers("Sup(erW)inW*inn+er(,uid-=") + userId +
            AppHelper.removeMarkers(", n(ick)nam*e=") + nickname +
            AppHelper.removeMarkers(", a(vat)arU*rl=") + avatarUrl +
            AppHelper.removeMarkers(", r(ewa)rd=") + score + ')'
}
