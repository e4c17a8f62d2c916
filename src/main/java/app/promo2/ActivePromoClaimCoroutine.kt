/*
 * Holds the claim step of the activity gift dialog as a top-level suspend function that takes the
 * dialog and shares its joined flag with CloseTrackAction. Logging, reading params, choosing the
 * pack type, calling the live room service and then navigating and dismissing all run in that
 * order inside one coroutine. Because dismiss and navigate follow the network call, the caller has
 * to launch it on a dispatcher that allows UI work.
 */
package app.promo2

import activation.giftbag.ActivationGiftbagType
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.analytics3.Analytics
import app.live.service.LiveApi
import app.logging.CallResult
import app.logging.ResultUtils
import app.text.AppHelper
import app.upload3.DeepLinkNavigator
import app.upload3.navigate
import app.upload3.parseRouterInfo
import app.live3.LiveRoomInfo2
import app.user.UserManager
import com.alnera.video.vibe.lib_commons.model.DeepLinkData

/**
 * Marks the claim as started, logs it, claims the gift pack matching the dialog's gift bag type
 * and opens the returned deep link when it points to a live room. The dialog is dismissed afterwards.
 */
suspend fun claimActivePromo(dialog: PromoteActivityDialog) {
    // This is set first, before any suspension, so CloseTrackAction skips its close event once a
    // claim has begun, even if the claim later fails or returns early.
    dialog.joined = true
    val currentUserInfo = UserManager.currentUserInfo()
    // The role is null when currentUserInfo returns null, and the log call then receives the
    // attachInput fallback instead.
    val role = if (currentUserInfo != null) currentUserInfo.getRole() else null
    Analytics.logEvent(
        AppHelper.attachInput("get"),
        AppHelper.attachInput("act(ive)_gi*ft_+pac,k"),
        role ?: AppHelper.attachInput("")
    )

    val params = dialog.getParams()
    val taskId: String? = params?.taskId

    // A null or empty task id ends the flow here, with no network request and no deep link.
    if (taskId == null || taskId.isEmpty()) {
        dialog.dismiss()
    } else {
        val emptyArg = AppHelper.attachInput("")

        val params2 = dialog.getParams()
        // Only an exact match with the ACTIVE gift bag value selects the first pack type. Any
        // other value, or null params, selects the second.
        val packType = if (params2 != null && params2.giftBagType == ActivationGiftbagType.ACTIVATION_GIFTBAG_TYPE_ACTIVE.value) {
            AppHelper.attachInput("act(ive)_pa*ck")
        } else {
            AppHelper.attachInput("new(_us)er_*pro+mot,e_g-ift.bag")
        }

        val call = LiveApi.getLiveRoomService().clickDailyTaskGo(taskId, emptyArg, packType)
        ResultUtils.handleError(call)
        // Only a Success result goes on to the deep link. Any other result, already passed to
        // handleError, falls through to dismiss.
        if (call !is CallResult.Failure && call is CallResult.Success) {
            // The success value is cast to DeepLinkData, so a value of another type throws here
            // and the dismiss below never runs.
            val deeplink: String? = (call.value as DeepLinkData).deeplink
            val activity: FragmentActivity? = dialog.activity
            // Navigation needs an attached activity and a non-blank link. Otherwise the result is
            // dropped.
            if (activity != null && !deeplink.isNullOrBlank()) {
                val uri = Uri.parse(deeplink)
                val deepLinkInfo = DeepLinkNavigator.parseRouterInfo(uri)
                // Only the live room route opens. Any other parsed host path is ignored.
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
        // This is reached whether or not the call succeeded, so once a task id exists the dialog
        // closes after the request returns.
        dialog.dismiss()
        return
    }
}
