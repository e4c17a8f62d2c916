package app.callui

/**
 * The phase the call screen is in, as CallUiController (its only user, field viewState) switches
 * its views: ringing (startRinging), answered (the answer button's click) and ended (onCallEnded).
 * Nothing in the tree fixes the values; they are numbered in the order the controller's code
 * shows the phases.
 */
enum class CallViewState {
    Ringing,
    Answered,
    Ended,
}
