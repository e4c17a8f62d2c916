/*
 * Receives an integer state, always logs it under a fixed tag first, and makes the gift panel
 * visible only when that state is 1.
 */
package app.live2

import android.view.ViewGroup
import app.text.AppHelper
import app.ui.util.ViewUtils
import unnamed.MiscUtils

class GiftPanelVisibilityHandler(
    private val giftPanel: ViewGroup
) : ((Int) -> Unit) {

    override fun invoke(state: Int) {
        val tag = AppHelper.decode("dq-(gif)t")
        MiscUtils.appendAndSend(
            "sho(w g)ift*Pan+el1, ",
            StringBuilder(),
            state,
            tag
        )

        // Any state other than 1 is logged but leaves the panel untouched.
        if (state != 1)
            return

        ViewUtils.show(giftPanel)
        // Resetting the translation and clearing the animation puts the panel back at its resting
        // position even if a slide animation was still running.
        giftPanel.setTranslationY(0f)
        giftPanel.clearAnimation()
    }
}
