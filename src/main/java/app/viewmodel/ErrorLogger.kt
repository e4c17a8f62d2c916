/*
 * Turns each ErrorInfo passed to ErrorLogger into one log entry made of its message and code under
 * a decoded tag.
 */
package app.viewmodel

import app.core.GlideOptionsFactory
import app.audio2.Logger
import app.result2.ErrorInfo
import app.socket.MessageLogFilter
import app.text.StringDecoder

public object ErrorLogger : (ErrorInfo) -> Unit {
    override fun invoke(
        error: ErrorInfo
    ) {
        val tag = StringDecoder.decode("Pla(yGa)meR*ewa+rdV,iew-Mod.el")
        StringBuilder().apply {
            append(StringDecoder.decode("get(Gam)eRe*war+dIn,fo -onE.rro/r m0ess1age2="))
            // The message is appended first, and appendAndPutEntry then adds the code.
            MessageLogFilter.appendTexts(this, error.message, " co(de=")
            GlideOptionsFactory.appendAndPutEntry(this, error.code, Logger, tag)
        }
    }
}
