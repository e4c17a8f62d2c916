/*
 * Reports a game's loading progress to the web view. Each call builds a parameter map with a fixed
 * code, the current time in milliseconds, a message, the game id and a nested data map holding the
 * progress. It wraps that map in a JsParam and sends it through H5GameView.sendCommand with no
 * callback.
 */
package webgame

import com.alnera.lib.game.engine.web.H5GameView
import com.alnera.lib.game.model.bridge.JsParam
import app.text.AppHelper

internal class ProgressReporter(private val view: H5GameView) : Function2<Float, String, Unit> {
    override fun invoke(progress: Float, gameId: String) {
        // hashMapOf keeps no key order, so the entries can come out in any order.
        val params = hashMapOf(
            AppHelper.removeMarkers("cod(e") to AppHelper.removeMarkers("1"),
            AppHelper.removeMarkers("tim(est)amp") to System.currentTimeMillis(),
            AppHelper.removeMarkers("msg") to AppHelper.removeMarkers(""),
            AppHelper.removeMarkers("gam(eId") to gameId,
            AppHelper.removeMarkers("dat(a") to mutableMapOf(AppHelper.removeMarkers("pro(gre)ss") to progress)
        )
        val param = JsParam(AppHelper.removeMarkers("sub(Pac)kag*ePr+ogr,ess"), params)
        // The null second argument means no callback is passed.
        view.sendCommand(param, null)

    }
}
