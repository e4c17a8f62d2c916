/*
 * Puts a call's coin balance and per-unit rate into the panel's two text views whenever a new
 * CoinState arrives.
 */
package app.avatar2

import app.audio2.Logger
import app.call11.CoinState
import app.text.AppHelper
import com.alnera.video.vibe.R

class BalanceObserver(private val panel: CallCoinPanel) : (CoinState) -> Unit {
    override fun invoke(state: CoinState) {
        Logger.info(AppHelper.removeMarkers("Cal(lPa)yUI"), AppHelper.removeMarkers("upd(ate) co*ins+ & ,rat-e d.ata"))
        val balance = panel.activity.getString(R.string.iia, state.coins.toString())
        panel.balanceText?.text = balance

        val rate = state.rate
        // The badge uses the rate template only when the rate is positive; zero or a negative rate
        // takes the other branch.
        val badge = if (rate > 0) {
            panel.activity.getString(R.string.iif, rate.toString())
        } else {
            AppHelper.removeMarkers("")
        }
        panel.badgeText?.text = badge
    }
}
