/*
 * Ends the device-id wait started by loginFlow. It dismisses the loading dialog, then repeats the
 * login click unless the counter reached 10 while LoginFlags.loadingFlag is false. For example, a
 * counter of 10 with the flag set still logs in.
 */
package app.login

import android.view.View
import app.audio2.Logger as AppLogger
import app.call3.LoginFlags
import app.login.phone.ThirdPartyLoginActivity as PhoneLoginScreen
import app.text.AppHelper
import kotlin.jvm.internal.Ref

internal suspend fun loginDismiss(host:PhoneLoginScreen, ref:Ref.IntRef, widget:View) {
        host.loadingDialog.dismiss()
        val canLogin = !(ref.element >= 10 && !LoginFlags.loadingFlag)
        AppLogger.instance.d(
            AppHelper.removeMarkers("New(Log)inA*cti+vit,y"),
            AppHelper.removeMarkers("can(Log)in=") + canLogin
        )
        if (canLogin) {
            host.onLoginClick(widget)
        }

}
