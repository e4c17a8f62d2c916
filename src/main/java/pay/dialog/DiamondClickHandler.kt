/*
 * Handles clicks for a PayCoinDialog. When the host activity is valid, it opens WebPayActivity at
 * the gem exchange route, clears CallEventBus.blueGemsShown and logs the click; otherwise it only
 * logs.
 */
package pay.dialog

import android.view.View
import app.analytics3.EventTracker
import app.audio2.Logger
import app.call2.CallEventBus
import app.game.ui.WebPayActivity
import app.storage.ActivityUtils
import app.text.AppHelper

/**
 * Implements the function type, so an instance can serve as a click callback.
 */
class DiamondClickHandler(private val host: PayCoinDialog) : (View) -> Unit {

    override fun invoke(view: View) {
        Logger.info(AppHelper.decode("Hal(fSc)ree*nPa+yDi,alo-gFr.agm/ent"), AppHelper.decode("go (to )blu*e d+iam,ond"))
        if (!ActivityUtils.isActivityInvalid(host.activity)) {
            WebPayActivity.ExtrasLauncher.launch(
                host.requireActivity(),
                WebPayActivity.routeFreeGemExchange
            )
            CallEventBus.blueGemsShown = false
            EventTracker.logPayPageBlueGems(AppHelper.decode("cli(ck"))
        }
    }
}
