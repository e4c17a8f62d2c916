/*
 * On each click, logs a rule click, then fetches LiveRoomController from Services.ResourceHelper.
 * It calls openPrivateChat with this activity, the notice's rule_url and true.
 */
package app.live.dialog

import android.view.View
import androidx.fragment.app.FragmentActivity
import api.notify.BalanceNotice
import app.analytics3.Analytics
import app.live3.LiveRoomController
import app.locator.Services
import app.text.AppHelper

/**
 * 打开規則頁。
 */
class OpenSettingsAction(
    private val context: FragmentActivity,
    private val source: BalanceNotice,
) : (View) -> Unit {
    override fun invoke(v: View) {
        Analytics.logDiamondPopupRule(AppHelper.removeMarkers("cli(ck"))
        val z = Services.ResourceHelper.requireService(LiveRoomController::class.java)
        z.openPrivateChat(context, source.rule_url, true)
    }
}
