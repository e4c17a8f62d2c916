/*
 * Records the progress of one download thread of a task: its start position, length, bytes already
 * read, last time and retry count, plus a url and file name, with a toString for logging.
 */
package app.download.db

import androidx.appcompat.app.EW
import app.builder.StringFieldAppender
import app.socket.MessageLogFilter
import app.text.AppHelper

/**
 * length defaults to -1 while the other numbers default to 0, and time defaults to the clock at
 * construction; readyLength, time and retryCount are vars so progress can be updated in place.
 */
data class ThreadInfo(
    val taskKey: String? = AppHelper.removeMarkers(""),
    val position: Long = 0L,
    val length: Long = -1L,
    var readyLength: Long = 0L,
    var time: Long = System.currentTimeMillis(),
    var retryCount: Int = 0,
    val url: String? = AppHelper.removeMarkers(""),
    val fileName: String? = AppHelper.removeMarkers("")
) {
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.removeMarkers("DbT(ask)Thr*ead+(ta,skK-ey="))
        MessageLogFilter.appendString(builder, taskKey, ", p(osi)tio*n=")
        EW.zo(builder, position, ", l(eng)th=")
        EW.zo(builder, length, ", r(ead)yLe*ngt+h=")
        EW.zo(builder, readyLength, ", t(ime)=")
        EW.zo(builder, time, ", r(etr)yCo*unt+=")
        EW.Fv(builder, retryCount, ", e(xtU)rl=")
        MessageLogFilter.appendString(builder, url, ", e(xtF)ile*nam+e=")
        return StringFieldAppender.appendStringAndBuild(builder, fileName, ")")
    }

}
