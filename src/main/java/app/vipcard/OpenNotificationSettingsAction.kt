/*
 * On click, tries to start an intent whose action and URI prefix are marker-stripped strings, with
 * the application's package name appended to the URI. If that is not possible, it falls back to
 * activity.openAppSettings.
 */
package app.vipcard

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import app.text.AppHelper
import com.alnera.video.vibe.DatingApplication
import com.alnera.video.vibe.internal.activity.VipCardActivity

class OpenNotificationSettingsAction(private val activity: VipCardActivity) : (View) -> Unit {
    override fun invoke(c: View) {
        // The intent is only tried on API level 26 and above; older devices go straight to
        // openAppSettings.
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                activity.startActivity(
                    Intent(
                        AppHelper.removeMarkers("and(roi)d.s*ett+ing,s.A-PP_.NOT/IFI0CAT1ION2_SE3TTI4NGS"),
                        Uri.parse(
                            AppHelper.removeMarkers("pac(kag)e:") + DatingApplication.instance.packageName
                        )
                    )
                )
            } catch (e: Exception) {
                // Any exception from startActivity is printed, and the fallback screen is opened
                // instead.
                e.printStackTrace()
                activity.openAppSettings()
            }
        } else {
            activity.openAppSettings()
        }
    }
}
