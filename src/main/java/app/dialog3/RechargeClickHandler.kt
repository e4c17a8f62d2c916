/*
 * Handles a click by opening the default payment flow for the TaskRechargeGuide scene, but only
 * while the dialog still has an activity. It then logs the tap through the dialog.
 */
package app.dialog3

import app.coroutine2.PayLauncher
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.pay.EventScene

class RechargeClickHandler(private val host: RewardChargeDialog) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        val view = value as android.view.View
        host.activity?.let { PayLauncher.launchPayDefault(it, EventScene.TaskRechargeGuide, null) }
        val action = AppHelper.removeMarkers("tap(_re)cha*rge")
        host.logEvent(action)
    }
}
