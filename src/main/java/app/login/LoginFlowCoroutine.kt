/*
 * Polls once a second for a device id before a login click goes ahead, using ref as an attempt
 * counter that loginDismiss reads afterwards. A failed wait shows a toast and reports an event;
 * either way the flow continues on the main thread.
 */
package app.login

import android.text.TextUtils
import android.view.View
import app.analytics2.EventRecord
import app.audio2.ErrorReporter
import app.audio2.ResourceUtils
import app.call3.LoginFlags
import app.api4.DeviceInfo2 as DeviceIdProvider
import app.login.phone.ThirdPartyLoginActivity as PhoneLoginScreen
import app.locator.Services as ServiceLocator
import activation.ActivationManager as InstanceAccess
import app.analytics3.Analytics as EventTracker
import app.text.AppHelper
import com.alnera.video.vibe.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun loginFlow(host: PhoneLoginScreen, ref: Ref.IntRef, widget: View) {
        // Wait up to ten seconds for the device id before continuing the login
        while (true) {
            if (!TextUtils.isEmpty(ServiceLocator.get(DeviceIdProvider::class.java).getDeviceId())) {
                break
            }
            if (!TextUtils.isEmpty(ServiceLocator.get(DeviceIdProvider::class.java).getDeviceId())) {
                // Zeroing the counter makes loginDismiss's limit check pass.
                ref.element = 0
                break
            }
            delay(1000)

            // The counter counts one-second waits, so InstanceAccess starts only at the moment the
            // counter steps onto exactly 5.
            if (++ref.element == 5) {
                InstanceAccess.instance.start()
            }

            // At 10 or more the loop gives up without an id, leaving the counter at 10 or above,
            // so loginDismiss skips the click unless loadingFlag is set.
            if (ref.element >= 10) {
                // Timed out without a device id: tell the user and report it
                if (!LoginFlags.loadingFlag) {
                    ErrorReporter.showShortToast(ResourceUtils.getString(R.string.vbu))
                }
                val event = EventRecord(AppHelper.removeMarkers("log(in_)no_*did"))
                event.putParam(
                    AppHelper.removeMarkers("vie(w_i)d"),
                    widget.id.toString()
                )
                event.putParam(
                    AppHelper.removeMarkers("is_(fas)t_l*ogi+n"),
                    (widget.id == R.id.gcx).toString()
                )
                event.putParam(
                    AppHelper.removeMarkers("typ(e"),
                    AppHelper.removeMarkers("log(in_)max")
                )
                event.putParam(
                    AppHelper.removeMarkers("did(_cl)ien*t"),
                    LoginFlags.getUserId()
                )
                EventTracker.instance.report(event, false, 3)
                break
            }
        }

        // loginDismiss touches the dialog and the click handler, so it runs on Dispatchers.Main,
        // whatever thread the polling used.
        withContext(Dispatchers.Main) {
            loginDismiss(host, ref, widget)
        }

}
