/*
 * Handles a loaded coin-product result: logs it, updates panel state, refills the grid and
 * notifies onPurchased.
 */
package app.avatar2

import app.analytics3.Analytics
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.pay.CoinProductsData

class PurchaseResultHandler(private val panel: CallCoinPanel) : (Pair<*, *>) -> Unit {
    override fun invoke(result: Pair<*, *>) {
        // The pair's second element must be CoinProductsData or this cast throws; the first
        // element is ignored.
        val coinData = result.second as CoinProductsData
        val eventScene = panel.getEventScene().name
        val requestId = panel.requestId
        // Read before isReady is cleared below, so the event reports the value that held before
        // this result.
        val isReady = panel.isReady.toString()
        val payMethod = coinData.payMethod()

        Analytics.EventTracker.logPayAction(
            pageName = AppHelper.removeMarkers("pay(_wi)ndo*w"),
            actionName = AppHelper.removeMarkers("pay(_wi)ndo*w_p+rod,uct-_su.c"),
            sceneId = eventScene,
            payTagId = requestId,
            productType = AppHelper.removeMarkers("typ(e_c)oin"),
            wType = AppHelper.removeMarkers("cal(l_p)age"),
            payMethod = payMethod,
            productShow = isReady
        )

        panel.isReady = false
        panel.coinData = coinData

        panel.adapter.setList(coinData.coinProducts)
        // Fires after the grid is refilled, so a listener sees the new products already listed.
        panel.onPurchased?.invoke(coinData)
    }
}
