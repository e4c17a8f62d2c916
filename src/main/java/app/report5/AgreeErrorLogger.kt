/*
 * Logs a failed request: builds a fixed prefix, has GlideOptionsFactory.appendValue add
 * error.code, then passes error.message, the default filter and a fixed tag to
 * Logger.appendAndLog.
 */
package app.report5

import app.audio2.Logger
import app.core.GlideOptionsFactory
import app.result2.ErrorInfo
import app.socket.MessageLogFilter
import app.text.removeMarkers

/**
 * Being a Function1, this object can be passed wherever an (ErrorInfo) -> Unit callback is
 * expected.
 */
object AgreeErrorLogger : Function1<ErrorInfo, Unit> {
    override fun invoke(error: ErrorInfo) {
        val filter = MessageLogFilter.DEFAULT
        val tag = removeMarkers("Roo(mAp)ply*Mic+Vie,wMo-del")
        val builder = StringBuilder()
        builder.append(removeMarkers("agr(eeT)akM*ic +err,or:- co.de="))
        GlideOptionsFactory.appendValue(builder, error.code, ",me(ssa)ge=")
        Logger.appendAndLog(builder, error.message, filter, tag)
    }
}
