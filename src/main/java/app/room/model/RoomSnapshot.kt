/*
 * Groups four optional parts of a room view: round result, task list, host name and gift info, any
 * of which may be null.
 */
package app.room.model

import app.text.AppHelper

data class RoomSnapshot(

    val round: RoundResult?,

    val taskList: TaskList?,

    val host: HostName?,

    val gift: GiftInfo2?,
) {

    /**
     * Every part is null here, so toString prints each missing part as the text null.
     */
    @Suppress("unused")
    constructor() : this(
        round = null,
        taskList = null,
        host = null,
        gift = null,
    )

    override fun toString(): String =
        AppHelper.removeMarkers("Get(Liv)eSi*deb+arU,seR-sp(.sup/erW0in=") + round +
            AppHelper.removeMarkers(", n(ewU)ser*Par+tyR,oom-Tas.k=") + taskList +
            AppHelper.removeMarkers(", h(ost)Bon*us=") + host +
            AppHelper.removeMarkers(", i(nvi)teG*ift+s=") + gift + ")"
}
