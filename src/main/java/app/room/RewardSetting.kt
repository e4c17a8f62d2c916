/*
 * Holds one reward configuration as an immutable data class: an enabled flag, label and message
 * strings, a Long delay and amount, and a visibility flag.
 */
package app.room

import app.text.AppHelper

data class RewardSetting(

    val enabled:Boolean,

    val label: String,

    val message: String,

    val delay:Long,

    val visible: Boolean,

    val amount:Long,
) {

    /**
     * The no-argument form sets both flags to false and both Longs to zero, and builds both
     * strings with AppHelper.removeMarkers on an empty literal.
     */
    @Suppress("unused")
    constructor() : this(
        delay = 0,
        label = AppHelper.removeMarkers(""),
        enabled = false,
        message = AppHelper.removeMarkers(""),
        visible = false,
        amount = 0
    )

    override fun toString(): String =
        AppHelper.removeMarkers("Get(Mal)lIn*foR+sp(,isO-pen.=") + enabled +
            AppHelper.removeMarkers(", i(con)Url*=") + label +
            AppHelper.removeMarkers(", j(ump)Url*=") + message +
            AppHelper.removeMarkers(", i(nte)rva*l=") + delay +
            AppHelper.removeMarkers(", h(asR)ewa*rd=") + visible +
            AppHelper.removeMarkers(", c(oun)tdo*wn=") + amount + ')'
}
