/*
 * Click handler for the confirm button of IconConfirmDialogFragment. It starts MelraRaStartTask in
 * the view model's scope and logs a confirm event, and leaves closing the dialog to the fragment's
 * result observer.
 */
package app.melrara

import android.view.View
import androidx.lifecycle.viewModelScope
import app.analytics3.EventTracker
import app.text.StringDecoder.AppHelper
import app.viewmodel.MelraRaStartTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ConfirmIconClickHandler(val fragment: IconConfirmDialogFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.run {
            // viewModel is set only in onSetupListeners. While it is null, the task is skipped but
            // the event is still logged.
            viewModel?.let {
                it.viewModelScope.launch(
                    block = MelraRaStartTask(
                        liveId ?: AppHelper.removeMarkers(""),
                        it,
                        null
                    ) as suspend CoroutineScope.() -> Unit
                )
            }

            EventTracker.logMelraraConfirmPopup(
                AppHelper.removeMarkers("con(fir)m"),
                roomType.toString(),
                liveId.toString(),
                modelType
            )
        }
    }
}
