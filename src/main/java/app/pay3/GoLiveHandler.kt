/*
 * Reacts to list events named "go_live" by dismissing the trader sheet, finishing its host
 * activity and posting an EmptyMarker on the EventBus; any other name is ignored.
 */
package app.pay3

import android.app.Activity
import app.eventbus.EventBus
import app.ui.adapter.EmptyMarker

class GoLiveHandler(private val sheet: TraderSheetFragment) : (String) -> Unit {
    override fun invoke(eventName: String) {
        if (eventName == "go_live") {
            sheet.dismissAllowingStateLoss()

            val activity: Activity? = sheet.getActivity()
            // The activity is null once the fragment is detached, and then nothing is finished.
            activity?.finish()

            EventBus.post(EmptyMarker())
        }
    }
}
