/*
 * Clears the presenter's busy flag so showError(input) accepts codes again.
 */
package app.smslogin

class UnlockAction(private val presenter: SmsVerifyPresenter) : () -> Unit {
    override fun invoke() {
        presenter.busy = false
    }
}
