/*
 * An error callback that writes one log line under a fixed tag. It builds a decoded prefix, the
 * error code, a separator label and the message in one StringBuilder, then hands the builder to
 * MessageLogFilter.appendAndLog with Logger.
 */
package app.viewmodel

import app.audio2.Logger
import app.core.GlideOptionsFactory
import app.result2.ErrorInfo
import app.socket.FieldFormatter2.MessageLogFilter
import app.text.AppHelper

object ClaimRewardErrorLogger : (ErrorInfo) -> Unit {
    override fun invoke(e:ErrorInfo) {
        val tag = AppHelper.decode("Gem(Box)Vie*wMo+del")
        val builder = StringBuilder()
        builder.append(AppHelper.decode("cla(imG)emB*oxR+ewa,rd -cod.e="))
        GlideOptionsFactory.appendValue(builder, e.code, " me(ssa)ge=")
        MessageLogFilter.appendAndLog(builder, e.message, Logger, tag)
    }
}
