/*
 * Toggles the stored network-verify flag, shows the new state as the icon's selected state, and
 * then launches ExitAppCoroutine on a new MainScope.
 */
package app.debug2

import android.widget.ImageView
import app.settings.store.AppSettings
import app.text.AppHelper
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

class NetworkToggleAction(private val view: ImageView) : Function0<Unit> {

    override fun invoke() {
        // The new value is the inverse of the setting's current value, so each tap flips it.
        val newStatus = !AppSettings.isNetworkVerify
        view.isSelected = newStatus
        AppSettings.getPrefs()
            .putBoolean(AppHelper.removeMarkers("net(wor)k_v*eri+fy"), newStatus)
        MainScope().launch(block = ExitAppCoroutine(2, null) as suspend CoroutineScope.() -> Unit)
    }
}
