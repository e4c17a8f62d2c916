/*
 * Handles a back press for the group-create fragment: it logs an event, turns off its own
 * callback, then pops the parent back stack.
 */
package app.chat.history

import androidx.activity.OnBackPressedCallback
import app.analytics3.EventTracker
import app.text.StringDecoder as RemovedProcessorOptimization

/**
 * Back handler — disables the callback and pops the fragment.
 */
class OnBackPressedHandler(private val fragment: GroupCreateFragment) : (OnBackPressedCallback) -> Unit {
    override fun invoke(p1: OnBackPressedCallback) {
        EventTracker.logGroupFoundPopupDefault(RemovedProcessorOptimization.removeMarkers("bac(k"))
        // Disabling first stops this callback from catching the next back press.
        p1.isEnabled = false
        fragment.parentFragmentManager.popBackStack()
    }
}
