/*
 * Logs each ErrorInfo it receives as an error, with a decoded prefix followed by the error's code
 * and message joined by a hyphen.
 */
package app.chat.feedback

import app.audio2.Logger
import app.result2.ErrorInfo
import app.text.AppHelper

internal object ChatLogger : (ErrorInfo) -> Unit {
    override fun invoke(error: ErrorInfo) {
        Logger.error(
            AppHelper.decode("Fan(sCl)ubI*ntr+oVi,ewM-ode.l"),
            AppHelper.decode("liv(ePr)ofi*leC+ard, ") + error.code + "-" + error.message
        )
    }
}
