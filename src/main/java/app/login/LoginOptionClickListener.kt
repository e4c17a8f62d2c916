/*
 * Confirms the agreement dialog for one login type. It reports the confirm click, then starts the
 * flow of the branch that matches loginType; two branches show the loading dialog and call
 * ThirdLoginManager with a code or a token. Afterwards it marks the host as agreed, refreshes its
 * agreement state and closes the dialog. A type that matches none of the five branches starts
 * nothing but still counts as agreed.
 */
package app.login

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.login.phone.ThirdPartyLoginActivity as PhoneLoginScreen
import app.text.AppHelper
import app.login3.ThirdLoginManager
import app.tracking.EventReporter

class LoginOptionClickListener(
    val loginType: String,
    val host: PhoneLoginScreen,
    val dialog: AlertDialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        EventReporter.reportAgreementClick(loginType, AppHelper.removeMarkers("con(fir)m"))

        if (AppHelper.removeMarkers("pho(ne") == loginType) {
            host.startPhoneLogin()
        } else if (AppHelper.removeMarkers("goo(gle") == loginType) {
            host.startGoogleLogin()
        } else if (AppHelper.removeMarkers("fac(ebo)ok") == loginType) {
            host.startFacebookLogin()
        } else if (AppHelper.removeMarkers("gue(st") == loginType) {
            host.loadingDialog.show()
            ThirdLoginManager.getInstance().loginWithCode(AppHelper.removeMarkers("che(ck_)res*tor+e"))
        } else if (AppHelper.removeMarkers("fas(t") == loginType) {
            host.loadingDialog.show()
            ThirdLoginManager.getInstance().loginWithToken(AppHelper.removeMarkers("che(ck_)res*tor+e"))
        }

        host.agreed = true
        host.updateAgreementState()
        dialog.dismiss()
    }

}
