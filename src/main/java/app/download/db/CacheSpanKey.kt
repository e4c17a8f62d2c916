/*
 * Holds one cached span record (a file path, two positions, a length, a time and a key) as an
 * immutable value, and renders it as a log line through shared appender helpers.
 */
package app.download.db

import androidx.appcompat.app.EW
import app.builder.StringFieldAppender
import app.socket.MessageLogFilter
import app.text.AppHelper

data class CacheSpanKey(
    val filePath: String? = AppHelper.removeMarkers(""),
    val positionInFile: String? = AppHelper.removeMarkers(""),
    val positionInTask: Long = 0,
    val spanLength: Long = 0,
    val time: Long = 0,
    val spanKey: Long = 0
) {
    /**
     * Appends a header, then each field value followed by the marked label of the next field, so
     * labels and values alternate; the final appender adds the closing parenthesis and returns the
     * built string.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.removeMarkers("DbC(ach)eDl*Spa+n(t,ask-Key.="))
        MessageLogFilter.appendString(builder, filePath, ", f(ile)Pat*h=")
        MessageLogFilter.appendString(builder, positionInFile, ", p(osi)tio*nIn+Fil,e=")
        EW.zo(builder, positionInTask, ", p(osi)tio*nIn+Tas,k=")
        EW.zo(builder, spanLength, ", s(pan)Len*gth+=")
        EW.zo(builder, time, ", t(ime)=")
        return StringFieldAppender.appendLongAndBuild(builder, spanKey, ")")
    }

}
