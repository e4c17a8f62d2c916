/*
 * Reacts to a loaded live game config: null finishes the page; otherwise it creates the game
 * controller, stores it on the page, passes it with the config to addJsInterface, then loads the
 * game URL.
 */
package app.splash2

import app.config8.GameType
import app.game.ui.GameActivity
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.live.LiveGameConfig

class LiveConfigLoader(private val page: GameActivity) : Function1<LiveGameConfig?, Unit> {

    override fun invoke(config: LiveGameConfig?) {
        if (config == null) {
            page.finish()
        } else {
            val controller = GameActivity.activity(page, GameType.BaiShun, config.appId, 4)
            // Stored before loadUrl, so BackPressHandler and WebClient, which both read
            // gemPurchaseController, find it once the page is loading.
            page.gemPurchaseController = controller
            GameActivity.addJsInterface(page, controller, AppHelper.removeMarkers("Nat(ive)Bri*dge"), config, null, 8)
            page.webView?.loadUrl(page.gameUrl)
        }
    }
}
