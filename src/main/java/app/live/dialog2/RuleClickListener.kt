/*
 * Opens the room rule page in a web dialog from SuperWinDialogFragment's rule icon and then logs a
 * click event; with an invalid activity it does neither.
 */
package app.live.dialog2

import android.view.View
import app.live3.WebDialogHost
import app.locator.ResourceHelper
import app.storage.ActivityUtils
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.CommonConstantsKt

class RuleClickListener(private val f: SuperWinDialogFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        if (ActivityUtils.isInvalid(f.activity)) return
        ResourceHelper.requireService(WebDialogHost::class.java)
            .showWebDialog(f.requireActivity(), CommonConstantsKt.getSUPER_WIN_ROOM_RULE_URL())
        val a = AppHelper.removeMarkers("cli(ck_)rul*e")
        f.reportEvent(a)
    }
}
