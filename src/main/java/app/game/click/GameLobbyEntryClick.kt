/*
 * On click, logs a diamond event, opens the free gem exchange route in WebPayActivity, then clears
 * the shared CallEventBus.blueGemsShown flag.
 */
package app.game.click

import android.view.View
import app.analytics3.Analytics
import app.call2.CallEventBus
import app.game.ui.WebPayActivity
import app.text.AppHelper

/** 入口点击：埋点 -> 打开 [WebPayActivity] -> 重置 blueGemsShown 标记。 */
class GameLobbyEntryClick(private val host: GameRankFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        // 先埋点
        Analytics.EventTracker.logDiamond(AppHelper.decode("cli(ck"))
        // 再跳转
        WebPayActivity.ExtrasLauncher.launch(host.requireActivity(), WebPayActivity.ROUTE_FREE_GEM_EXCHANGE)
        // This global flag is reset on every click, after the launch request.
        CallEventBus.blueGemsShown = false
    }
}
