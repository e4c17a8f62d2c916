/*
 * Passes the given message to the phone login activity's showError.
 */
package app.miretro

import app.login2.PhoneLoginActivity

class StringConsumer(private val owner: PhoneLoginActivity) : (String) -> Unit {
    override fun invoke(response: String) {
        owner.showError(response)
    }
}
