/*
 * Logs each hide callback. Only for value 1 does it hide the view, reset its vertical translation,
 * clear its animation and set the panel's isFloatingAnimating flag to false.
 */
package chat

import android.view.View
import app.audio2.Logger
import app.text.AppHelper
import app.ui.util.ViewUtils

class GiftPanelHideCallback(private val view: View, private val panel: GiftPanelView) : (Int) -> Unit {
    override fun invoke(arg0: Int) {
        Logger.d(AppHelper.removeMarkers("Gif(tPa)nel*Fra+g"), AppHelper.removeMarkers("hid(e g)ift*Pan+el ") + arg0)
        if (arg0 == 1) {
            ViewUtils.makeInvisible(view)
            view.setTranslationY(0.0f)
            view.clearAnimation()
            panel.isFloatingAnimating = false
        }
    }
}
