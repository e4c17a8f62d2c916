/*
 * Click handler for the cancel button of IconConfirmDialogFragment. Unlike CancelClickHandler, it
 * logs through logMelraraConfirmPopup, then dismisses the dialog.
 */
package app.melrara

import android.view.View
import app.analytics3.EventTracker
import app.text.StringDecoder.AppHelper

class CancelIconClickHandler(val fragment: IconConfirmDialogFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        EventTracker.logMelraraConfirmPopup(
            AppHelper.removeMarkers("can(cel"),
            fragment.roomType.toString(),
            fragment.liveId.toString(),
            fragment.modelType
        )
        // Closes the dialog straight away, without waiting for any view-model result.
        fragment.dismiss()
    }
}
