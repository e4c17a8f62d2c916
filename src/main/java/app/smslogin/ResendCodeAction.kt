/*
 * Calls loginOrRegister again with the presenter's stored area code, bind flag, phone and scene,
 * the code captured at construction, and a fixed label string.
 */
package app.smslogin

import app.login3.ThirdLoginManager
import app.text.AppHelper

class ResendCodeAction(private val presenter: SmsVerifyPresenter, private val code: String) : () -> Unit {
    override fun invoke() {
        val manager = ThirdLoginManager.instance
        val current = presenter
        manager.loginOrRegister(
            current.areaCode, current.bindPhone, current.phone,
            code, AppHelper.removeMarkers("res(tor)e"), current.scene
        )
    }
}
