/*
 * Acts as a no-argument callback that opens the main screen with the new-registration flag read
 * from the edit screen's intent, then finishes that screen.
 */
package app.interests.ui

import app.main.MainActivity
import app.text.AppHelper

class LoginRedirectAction(private val activity: ProfileEditActivity) : () -> Unit {
    override fun invoke() {
        val isNewRegister = activity.intent.getBooleanExtra(
            AppHelper.decode("is_(new)_re*gis+ter,_us-er"),
            false
        )
        activity.startActivity(MainActivity.IntentFactory.newIntent(activity, isNewRegister))
        activity.finish()
    }
}
