/*
 * Calls loginOrRegister again with the presenter's stored phone details and captured code, passing
 * null where ResendCodeAction passes a label.
 */
package app.smslogin

import app.login3.ThirdLoginManager

class RetryCodeAction(private val presenter: SmsVerifyPresenter, private val code: String) : () -> Unit {
    override fun invoke() {
        val manager = ThirdLoginManager.instance
        val current = presenter
        manager.loginOrRegister(
            current.areaCode, current.bindPhone, current.phone,
            code, null, current.scene
        )
    }
}
