/*
 * Holds the claim step for PromoteGiftDialog as a top-level suspend function. It works like
 * claimActivePromo but passes a fixed pack type argument and sets no joined flag. The log, the
 * service call, the optional live room navigation and the dismiss run in order inside one
 * coroutine. Dismiss and navigate therefore run on whatever dispatcher the caller launched it
 * with.
 */
package app.promo2

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.analytics3.Analytics
import app.live.service.LiveApi
import app.logging.CallResult
import app.logging.ResultUtils
import app.user.UserManager
import app.upload3.DeepLinkNavigator
import app.upload3.navigate
import app.upload3.parseRouterInfo
import app.live3.LiveRoomInfo2
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.DeepLinkData

/**
 * Logs the request, claims the gift for the dialog's task and opens the returned deep link
 * when it points to a live room. The dialog is dismissed afterwards.
 */
suspend fun claimPromo(dialog: PromoteGiftDialog) {
    val currentUserInfo = UserManager.currentUserInfo()
    val role = if (currentUserInfo != null) currentUserInfo.getRole() else null
    Analytics.logEvent(
        AppHelper.attachInput("get"),
        AppHelper.attachInput("par(ty_)gif*t_p+ack"),
        role ?: AppHelper.attachInput("")
    )
    val params = dialog.getParams()
    val taskId: String? = params?.taskId

    // Without a task id the dialog closes immediately and no request is sent.
    if (taskId == null || taskId.isEmpty()) {
        dialog.dismiss()
    } else {
        val call = LiveApi.getLiveRoomService().clickDailyTaskGo(
            taskId,
            AppHelper.attachInput(""),
            AppHelper.attachInput("act(iva)tio*n_g+ift,bag")
        )
        ResultUtils.handleError(call)
        // Non-Success results skip navigation but still reach dismiss below.
        if (call !is CallResult.Failure && call is CallResult.Success) {
            // A value that is not DeepLinkData throws on this cast before dismiss runs.
            val deeplink: String? = (call.value as DeepLinkData).deeplink
            val activity: FragmentActivity? = dialog.activity
            if (activity != null && !deeplink.isNullOrBlank()) {
                val uri = Uri.parse(deeplink)
                val deepLinkInfo = DeepLinkNavigator.parseRouterInfo(uri)
                // Only deep links that parse to the live room route are opened. All others are
                // dropped.
                if (deepLinkInfo.hostPath == DeepLinkNavigator.Route.LiveRoom.path) {
                    DeepLinkNavigator.navigate(
                        uri = deepLinkInfo,
                        context = activity,
                        feedMode = false,
                        info = LiveRoomInfo2(
                            priceShown = true,
                            started = true
                        )
                    )
                }
            }
        }
        dialog.dismiss()
        return
    }
}
