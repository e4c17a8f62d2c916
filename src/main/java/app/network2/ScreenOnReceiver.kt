/*
 * Calls onChanged on every registered listener each time a screen-on broadcast arrives; other
 * actions and null intents are ignored.
 */
package app.network2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ScreenOnReceiver : BroadcastReceiver() {
    val listeners  = ArrayList<NetworkListener>()

    override fun onReceive(
        context: Context?,
        intent: Intent?
    ) {
        if (intent?.getAction() != Intent.ACTION_SCREEN_ON) return
        for (listener in listeners) listener.onChanged()
    }
}
