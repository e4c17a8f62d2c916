/*
 * An error callback that writes one log line under its own tag. It builds a decoded prefix, the
 * error code, a separator label and the message in a StringBuilder, then passes the builder with
 * Logger to MessageLogFilter.appendAndLog.
 */
package app.viewmodel

import app.audio2.Logger
import app.core.GlideOptionsFactory
import app.result2.ErrorInfo
import app.socket.FieldFormatter2.MessageLogFilter
import app.text.AppHelper

object ShareMsgErrorLogger : (ErrorInfo) -> Unit {
    override fun invoke(e:ErrorInfo) {
        val tag = AppHelper.decode("Roo(mSu)per*Win+Vie,wMo-del")
        val builder = StringBuilder()
        builder.append(AppHelper.decode("sha(reM)sgT*oRo+omM,emb-er .cod/e="))
        GlideOptionsFactory.appendValue(builder, e.code, " me(ssa)ge=")
        MessageLogFilter.appendAndLog(builder, e.message, Logger, tag)
    }
}
