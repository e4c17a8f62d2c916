/*
 * Logs a fixed message at error level under SmsVerifyPresenter.TAG when the task succeeds.
 */
package app.smslogin

import app.text.AppHelper
import app.audio2.Logs

object SuccessToastAction : (Void?) -> Unit {
    override fun invoke(result: Void?) {
        Logs.logError(SmsVerifyPresenter.TAG, AppHelper.removeMarkers("tas(k o)n S*ucc+ess,."))
    }
}
