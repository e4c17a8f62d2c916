/*
 * Sets the view model's micOpen to true only in LOADING and to false in any other state.
 */
package app.live.mic2

import app.result2.EventChannel

class LoadingStateHandler(
    val controller: LiveMicPresenter2
) : (EventChannel.LoadingState) -> Unit {

    override fun invoke(p1: EventChannel.LoadingState) {
        controller.micViewModel.micOpen = p1 == EventChannel.LoadingState.LOADING
    }
}
