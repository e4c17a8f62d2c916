/*
 * Handles a view click on the cashier activity by switching the pay tab off and logging a reseller
 * inlet click event.
 */
package app.miretro

import android.view.View
import app.analytics3.Analytics
import app.login2.PayPageActivity as CashierActivity
import app.text.AppHelper

class CancelClickAction(private val owner: CashierActivity) : (View) -> Unit {
    override fun invoke(response: View) {
        val entranceMode: String = CashierActivity.entranceMode
        owner.switchPayTab(false)
        Analytics.EventTracker.logResellerInlet(AppHelper.removeMarkers("cli(ck"), AppHelper.removeMarkers("res(ell)er"))
    }
}
