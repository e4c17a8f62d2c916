package app.debug2

import android.widget.ImageView
import app.async.CoroutineLauncher
import app.async.MainDispatcher
import app.settings.store.AppSettings
import app.text.AppHelper

class NetworkToggleAction(private val view: ImageView) : Function0<Unit> {

    override fun invoke() {
        val newStatus = !AppSettings.isNetworkVerify()
        view.isSelected = newStatus
        AppSettings.getPrefs()
            .putBoolean(AppHelper.removeMarkers("net(wor)k_v*eri+fy"), newStatus)
        CoroutineLauncher.launch(MainDispatcher.Main, null, null, ExitAppCoroutine(2, null), 3)
    }
}
