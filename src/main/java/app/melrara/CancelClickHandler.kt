/*
 * Click handler for the cancel button of ConfirmDialogFragment: it logs the popup event, then
 * closes the dialog.
 */
package app.melrara

import android.view.View
import app.analytics3.EventTracker
import app.text.StringDecoder.AppHelper

class CancelClickHandler(val fragment: ConfirmDialogFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        // liveId is nullable, so toString() gives the text "null" when the fragment has no
        // arguments.
        EventTracker.logCancelPopup(
            AppHelper.removeMarkers("can(cel"),
            fragment.roomType.toString(),
            fragment.liveId.toString(),
            fragment.modelType
        )
        fragment.dismiss()
    }
}
