/*
 * Function object taking an ErrorInfo, so it can be passed directly as a LiveData observer. It
 * builds a text from the error's message and code and hands it, with Logger and a tag, to
 * GlideOptionsFactory.
 */
package app.results

import app.audio2.Logger
import app.core.GlideOptionsFactory
import app.result2.ErrorInfo
import app.socket.MessageLogFilter
import app.text.AppHelper

object ErrorReporter : (ErrorInfo) -> Unit {
    override fun invoke(error: ErrorInfo) {
        val tag = AppHelper.removeMarkers("Par(tyR)oom*Pro+fil,eFr-agm.ent")
        val message = StringBuilder()
        message.append(AppHelper.removeMarkers("onE(rro)r m*ess+age,="))
        MessageLogFilter.appendTexts(message, error.message, ",co(de=")
        GlideOptionsFactory.appendAndPutEntry(message, error.code, Logger, tag)
    }
}
