/*
 * Builds a log line from an ErrorInfo result: the statusCode flag captured at construction, then
 * the error's code and message. The builder, Logger and a tag are handed to
 * GlideOptionsFactory.appendAndPutEntry.
 */
package app.live.room

import app.audio2.Logger
import app.core.GlideOptionsFactory
import app.result2.ErrorInfo
import app.socket.MessageLogFilter
import app.text.removeMarkers
import kotlin.jvm.internal.Lambda
import app.util.BooleanAppender

class ReportResultLogger(private val statusCode: Boolean) : Lambda<Unit>(1), Function1<ErrorInfo, Unit> {
    override fun invoke(error: ErrorInfo) {
        StringBuilder().apply {
            append(removeMarkers("rep(ort)Pip*Sta+tus, is-Ope.n="))
            BooleanAppender.append(this, statusCode, " co(de=")
            MessageLogFilter.appendTexts(this, error.code, ",ms(g=")
            GlideOptionsFactory.appendAndPutEntry(this, error.message, Logger, removeMarkers("xhs(-Pi)PCo*ntr+oll,er"))
        }
    }
}
