/*
 * Clears the presenter's busy flag, then fetches LoginService from the service locator and calls
 * launch with the host, a constant string, -1 and true.
 */
package app.smslogin

import app.login6.LoginService
import app.locator.Services as ServiceLocator
import app.text.AppHelper

class ResetBusyAction(private val presenter: SmsVerifyPresenter) : () -> Unit {
    override fun invoke() {
        val current = presenter
        current.busy = false
        (ServiceLocator.get(
            LoginService::class.java
        ) as LoginService).launch(current.host, AppHelper.removeMarkers(""), -1, true)
    }
}
