/*
 * Hands an auto-read code to the view's submitCode; does nothing once the view is null.
 */
package app.smslogin

class CodeFilledCallback(private val presenter: SmsVerifyPresenter) : (String) -> Unit {
    override fun invoke(code: String) {
        val loginView = presenter.view
        if (loginView == null) {
            return
        }
        loginView.submitCode(code)
    }
}
