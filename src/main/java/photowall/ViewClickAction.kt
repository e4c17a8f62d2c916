/*
 * Click handler that ignores the view and posts a new NetworkConnectEvent to the app event bus.
 */
package photowall

import android.view.View
import app.eventbus.EventBus as AppEventBus
import app.call2.NetworkConnectEvent

object ViewClickAction : (View) -> Unit {
    override fun invoke(view: View) {
        val message = NetworkConnectEvent()
        AppEventBus.post(message)
    }
}
