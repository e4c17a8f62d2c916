package app.melrara

import android.view.View
import androidx.lifecycle.coroutineScope
import app.analytics3.EventTracker
import app.text.StringDecoder.AppHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConfirmClickHandler(val fragment: ConfirmDialogFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.let {
            EventTracker.logCancelPopup(
                AppHelper.removeMarkers("con(fir)m"),
                it.roomType.toString(),
                it.liveId.toString(),
                it.modelType
            )
            // MelraRaEndTask runs on the IO dispatcher in the fragment's lifecycle scope, so it is
            // cancelled once that lifecycle is destroyed.
            it.lifecycle.coroutineScope.launch(Dispatchers.IO, block = MelraRaEndTask(it, null) as suspend CoroutineScope.() -> Unit)
        }
    }
}
