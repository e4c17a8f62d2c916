/*
 * Handles a failed login step: takes a NetException's own message when it is non-empty, else the
 * R.string.ffi text, cancels the view's countdown if there is a view, shows the message through
 * showError and clears busy.
 */
package app.smslogin

import com.alnera.lib.nettier.okhttp.NetException
import com.alnera.video.vibe.R
import app.audio2.ResourceUtils

class LoginErrorHandler(private val presenter: SmsVerifyPresenter) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        val message: String? = if (error is NetException && !error.message.isNullOrEmpty()) {
            error.message
        } else {
            val fallback = ResourceUtils.getString(R.string.ffi)
            fallback
        }
        val current = presenter
        val loginView = current.view
        if (loginView != null) {
            loginView.cancelCountdown()
        }
        SmsVerifyPresenter.showError(current, message)
        current.busy = false
    }
}
