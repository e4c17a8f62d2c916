/*
 * Handles the screen-record permission result for a ScreenRecordController. A grant stores the
 * value 2 in UserConfigFileTask.store. In both cases screen capture is then requested from the
 * controller's host, a log line is written and the popup event is logged.
 */
package app.live4

import app.analytics3.EventTracker
import app.audio2.Logger
import app.audio2.ScreenRecordHelper
import Slx.UserConfigFileTask
import app.text.AppHelper

/**
 * 权限结果回调：授予时写入 [UserConfigFileTask.store]；随后请求录屏授权、记录日志并上报埋点。
 */
class ProjectionPermissionHandler(
    val fragment: ScreenRecordController,
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            UserConfigFileTask.store.putValue(
                2,
                AppHelper.decode("liv(e_r)eco*rd_+aut,hor-ize"),
            )
        }
        // Capture is requested even when the permission was denied.
        ScreenRecordHelper.requestScreenCapture(fragment.host)
        Logger.d(
            AppHelper.decode("Med(iaP)roj*ect+ion,Con-tro.lle/r"),
            AppHelper.decode("sho(wEn)abl*eSc+ree,nDi-alo.g r/equ0est1Per2mis3sio4ns"),
        )
        EventTracker.logMomentLiveRecordPopup(AppHelper.decode("con(fir)m"))
    }
}
