package app.home

import app.audio2.Logger
import app.socket.MessageLogFilter as GlideOptionsFactory
import app.result2.ErrorInfo
import app.socket.FieldFormatter2.MessageLogFilter
import app.text.remover

/**
 * Logs the error's code and message under one tag. Nothing is shown to the user.
 */
object ErrorLogAction : Function1<ErrorInfo, Unit> {
    override fun invoke(error: ErrorInfo) {
        val tag = "Use(rIn)foV*M".remover
        val builder = StringBuilder()
        builder.append("inv(ite)Tak*Mic+ er,ror-: c.ode/=".remover)
        GlideOptionsFactory.appendWithSuffix(builder, error.code, ",me(ssa)ge=")
        MessageLogFilter.appendAndLog(builder, error.message, Logger, tag)
    }
}
