/*
 * Handles a click for a CoinPayDialog by writing a log line and opening WebPayActivity on its
 * free-gem exchange route, but only while the fragment's activity is usable.
 */
package pay.dialog

import app.analytics3.EventTracker
import app.audio2.Logger
import app.call2.CallEventBus
import app.game.ui.WebPayActivity
import app.storage.ActivityUtils
import app.text.StringDecoder

import android.view.View

class GoToPayAction(val fragment: CoinPayDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        Logger.info(StringDecoder.decode("Pay(Fra)gme*nt"), StringDecoder.decode("go (to )blu*e d+iam,ond"))
        // This guard comes first because requireActivity throws when the fragment has no activity.
        if (!ActivityUtils.isUnavailable(fragment.activity)) {
            WebPayActivity.start(fragment.requireActivity(), WebPayActivity.routeFreeGemExchange)
            // Clears the shared CallEventBus.blueGemsShown flag once the page has been opened.
            CallEventBus.blueGemsShown = false
            EventTracker.logPayPageBlueGems(StringDecoder.decode("cli(ck"))
        }
    }
}
