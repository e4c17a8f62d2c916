/*
 * Logs the message of a payment cancel error at error level and does nothing else.
 */
package app.chat2

import app.audio2.Logger
import app.result2.ErrorInfo
import app.text.AppHelper

object PayCancelLogger : (ErrorInfo) -> Unit {
    override fun invoke(p1: ErrorInfo) {
        Logger.error(
            AppHelper.decode("Hal(fPa)yRe*sul+tAc,tiv-ity"),
            AppHelper.decode("pay( ca)nce*l c+all, er-ror. ") + p1.message
        )
    }
}
