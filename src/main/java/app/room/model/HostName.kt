/*
 * Wraps a single name string; toString appends it to a removeMarkers label and closes with ')'.
 */
package app.room.model

import app.text.AppHelper

data class HostName(

    val name:String,
) {

    @Suppress("unused")
    constructor() : this(
        name = AppHelper.removeMarkers("")
    )

    override fun toString(): String =
        AppHelper.removeMarkers("Hos(tBo)nus*(de+epl,ink-=") + name + ')'
}
