/*
 * Closes the phone login activity when given true; false does nothing.
 */
package app.miretro

import app.login2.PhoneLoginActivity

class FinishOnTrue(private val owner: PhoneLoginActivity) : (Boolean) -> Unit {
    override fun invoke(response: Boolean) {
        if (response) {
            owner.finish()
        }
    }
}
