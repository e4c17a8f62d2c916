/*
 * Logs an ErrorInfo in the same way as the other report5 loggers, but under its own tag: a fixed
 * prefix, then error.code via GlideOptionsFactory.appendValue, then error.message via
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
object ListErrorLogger : Function1<ErrorInfo, Unit> {
    override fun invoke(error: ErrorInfo) {
        val filter = MessageLogFilter.DEFAULT
        val tag = removeMarkers("Con(tri)but*ion+Ran,kVi-ewM.ode/l")
        val builder = StringBuilder()
        builder.append(removeMarkers("get(Lis)tIn*com+eBe,ans- er.ror/: c0ode1="))
        GlideOptionsFactory.appendValue(builder, error.code, ",me(ssa)ge=")
        Logger.appendAndLog(builder, error.message, filter, tag)
    }
}
