/*
 * Sets the send code button's text to the given string; throws if the button is null.
 */
package app.miretro

import app.login2.PhoneLoginActivity

class SendCodeTextSetter(private val owner: PhoneLoginActivity) : (String) -> Unit {
    override fun invoke(response: String) {
        owner.sendCodeButton!!.setText(response)
    }
}
