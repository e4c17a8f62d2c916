/*
 * Toggles the stored search-enable flag, shows the new state as the icon's selected state, and
 * then launches DelayedExitCoroutine on a new MainScope.
 */
package app.debug2

import android.widget.ImageView
import app.settings.store.AppSettings
import app.text.AppHelper
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

class SearchToggleAction(
    private val view: ImageView
) : Function0<Unit> {

    override fun invoke() {
        // The new value is the inverse of the current setting, so repeated taps alternate it.
        val newStatus = !AppSettings.isSearchEnabled
        view.isSelected = newStatus
        AppSettings.getPrefs()
            .putBoolean(AppHelper.removeMarkers("sea(rch)_en*abl+e"), newStatus)
        MainScope().launch(block = DelayedExitCoroutine(2, null) as suspend CoroutineScope.() -> Unit)
    }
}
