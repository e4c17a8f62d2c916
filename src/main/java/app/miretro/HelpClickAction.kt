/*
 * On a view click, opens WebPayActivity at its trade feedback route, using the cashier activity as
 * the starting context. It then logs a help click on the reseller list page.
 */
package app.miretro

import android.view.View
import app.analytics3.Analytics
import app.game.ui.WebPayActivity
import app.login2.PayPageActivity as CashierActivity
import app.text.AppHelper

class HelpClickAction(private val owner: CashierActivity) : (View) -> Unit {
    override fun invoke(response: View) {
        val routeHostNotice: String? = WebPayActivity.routeHostNotice
        WebPayActivity.ExtrasLauncher.start(owner, WebPayActivity.routeTradeFeedback, false)
        Analytics.EventTracker.logResellerListPageDefault(AppHelper.removeMarkers("cli(ck"), AppHelper.removeMarkers("hel(p"))
    }
}
