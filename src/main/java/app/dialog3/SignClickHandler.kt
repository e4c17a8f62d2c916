/*
 * Handles the sign-in click by choosing a route. If the top activity is a LiveRoomActivity for
 * which isActivityInPip returns false, it opens RoomRewardDialog with the room number. Otherwise
 * it starts FragmentHostActivity with a source extra. The tap is logged on either route.
 */
package app.dialog3

import androidx.fragment.app.FragmentActivity
import app.audio2.ActivityTracker
import app.debug.ViewUtils
import app.live.room.PipPermissionUtils
import app.client.core.feature.ui.host.FragmentHostActivity as RewardActivity
import ui.liveroom.LiveRoomActivity
import app.text.AppHelper

class SignClickHandler(private val host: RewardChargeDialog) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        val view = value as android.view.View
        var handled = false
        val topActivity = ActivityTracker.getTopActivity()
        // Only the top tracked activity is checked, so a live room further back falls through to
        // the activity launch.
        if (topActivity is LiveRoomActivity && !PipPermissionUtils.isActivityInPip(topActivity as android.app.Activity)) {
            handled = true
            val viewModel = (topActivity as LiveRoomActivity).roomViewModel
            // roomNo is null when the room view model is missing, and that null is passed on to
            // the launcher.
            val roomNoValue = viewModel?.roomNo
            val roomNo = roomNoValue
            val from = AppHelper.removeMarkers("fre(e_g)ems*_gu+ide")
            val parameters = from
            RoomRewardDialog.Launcher.show(topActivity as FragmentActivity, roomNo, parameters)
        }
        if (!handled) {
            // Nothing is launched when the host dialog has no activity, but the tap is still
            // logged below.
            val context = host.getActivity()
            if (context != null) {
                val extras = android.os.Bundle()
                val sourceKey = AppHelper.removeMarkers("tas(k_f)rom")
                val sourceValue = AppHelper.removeMarkers("fre(e_g)ems*_gu+ide")
                extras.putString(sourceKey, sourceValue)
                val activityClazz = RewardActivity::class.java
                ViewUtils.launchActivity(context, activityClazz, extras)
            }
        }
        val action = AppHelper.removeMarkers("tap(_si)gn_*in")
        host.logEvent(action)
    }
}
