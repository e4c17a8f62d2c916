package app.debug2

import android.widget.ImageView
import app.async.CoroutineLauncher
import app.async.MainDispatcher
import app.settings.store.AppSettings
import app.text.AppHelper

class SearchToggleAction(
    private val view: ImageView
) : Function0<Unit> {

    override fun invoke() {
        val newStatus = !AppSettings.isSearchEnabled()
        view.isSelected = newStatus
        AppSettings.getPrefs()
            .putBoolean(AppHelper.removeMarkers("sea(rch)_en*abl+e"), newStatus)
        CoroutineLauncher.launch(MainDispatcher.Main, null, null, SearchToggleCoroutine(2, null), 3)
    }
}
