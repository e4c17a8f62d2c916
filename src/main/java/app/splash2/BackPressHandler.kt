/*
 * Handles a back press on the game page: if a purchase controller exists and is enabled, it is
 * asked to close its fullscreen view; otherwise the page finishes.
 */
package app.splash2

import app.game.ui.GameActivity
import androidx.activity.OnBackPressedCallback as CallbackRegistry

class BackPressHandler(private val page: GameActivity) : Function1<CallbackRegistry, Unit> {
    override fun invoke(registry: CallbackRegistry) {
        val controller = this.page.gemPurchaseController
        if (controller != null && controller.enabled) {
            controller.closeIfFullscreen()
        } else {
            this.page.finish()
        }
    }
}
