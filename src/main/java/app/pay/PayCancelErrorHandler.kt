/*
 * Logs the message of a failed pay-cancel call and has no other effect.
 */
package app.pay

import app.audio2.Logger
import app.result2.ErrorInfo
import app.text.AppHelper

object PayCancelErrorHandler : (ErrorInfo) -> Unit {
    override fun invoke(errorInfo: ErrorInfo) {
        Logger.info(
            AppHelper.removeMarkers("Pay(Res)ult*Con+tro,lle-r"),
            AppHelper.removeMarkers("pay( ca)nce*l c+all, er-ror. ") + errorInfo.message,
        )
    }
}
