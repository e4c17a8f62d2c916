/*
 * Sets eventState to true for a non-null ActivityEntry and false for null.
 */
package app.viewmodel

import app.live.model.ActivityEntry

class MicStateSetter(val eventViewModel: EventViewModel) : (ActivityEntry?) -> Unit {
    override fun invoke(value: ActivityEntry?) {
        eventViewModel.eventState.value = (value != null)
    }
}
