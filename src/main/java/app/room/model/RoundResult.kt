/*
 * Pairs a success flag and reason text with the optional RoundState it refers to.
 */
package app.room.model

import app.text.AppHelper

data class RoundResult(

    val success:Boolean,

    val reason:String,

    val round:RoundState?,
) {

    /**
     * By default success is false and there is no round, so toString prints the round as null.
     */
    @Suppress("unused")
    constructor() : this(
        success = false,
        reason = AppHelper.removeMarkers(""),
        round = null
    )

    override fun toString(): String =
        AppHelper.removeMarkers("Sup(erW)in(*has+Rou,nd=") + success +
            AppHelper.removeMarkers(", r(eas)on=") + reason +
            AppHelper.removeMarkers(", r(oun)d=") + round + ')'
}
