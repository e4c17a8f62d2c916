/*
 * Handles a permission result: a grant stores the value 1 in UserConfigFileTask.store, and the
 * popup event is logged whether or not permission was granted.
 */
package app.live4

import app.analytics3.EventTracker
import Slx.UserConfigFileTask
import app.text.AppHelper

/**
 * 权限结果回调：授予时写入 [UserConfigFileTask.store]，随后上报埋点。
 */
object PermissionResultHandler : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            UserConfigFileTask.store.putValue(
                1,
                AppHelper.decode("liv(e_r)eco*rd_+aut,hor-ize"),
            )
        }
        EventTracker.logMomentLiveRecordPopup(AppHelper.decode("clo(se"))
    }
}
