/*
 * Carries the id and title that insertCalendarEvent reads; that function treats the id as an event
 * start time in epoch seconds.
 */
package app.lobby

import androidx.appcompat.app.EW
import androidx.compose.runtime.cD5_2
import app.text.AppHelper

data class CalendarEvent(
    val id: Long,
    val title: String
) {
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Cal(end)arE*ven+tDa,ta(-exp.ire/At="))
        EW.zo(builder, id, ", t(itl)e=")
        return cD5_2.zo(builder, title, ')')
    }
}
