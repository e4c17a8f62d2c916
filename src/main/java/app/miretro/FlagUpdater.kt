/*
 * Stores the flag in sendEnabled before calling updateSendButton, so the refresh sees the new
 * value.
 */
package app.miretro

import app.login2.PhoneLoginActivity

class FlagUpdater(private val owner: PhoneLoginActivity) : (Boolean) -> Unit {
    override fun invoke(response: Boolean) {
        owner.sendEnabled = response
        owner.updateSendButton()
    }
}
