/*
 * Sends a numeric network status to the game view as a networkStatusChange command carrying the
 * status; input that is not a Number throws.
 */
package app.game3

import com.alnera.lib.game.model.bridge.JsParam
import app.text.AppHelper

class NetworkStatusCallback(val target: GameViewHolder) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val nStatus: Int = (p1 as Number).toInt();
        target.gameView.sendCommand(JsParam(
                AppHelper.removeMarkers("net(wor)kSt*atu+sCh,ang-e"),
                mapOf(AppHelper.removeMarkers("sta(tus") to nStatus)
        ), null)
    }
}
