package ui.dispatch

/**
 * Owner of a scheduled on-positioned dispatch, worked out from its one caller, OnPositionedDispatch:
 * [pendingDispatch] holds the dispatch that is scheduled and has not run yet (the dispatch clears it
 * when it runs), and [dispatchOnPositioned] hands the positioning on to [onPositioned].
 */
internal class CameraController(private val onPositioned: () -> Unit) {

    /** The dispatch scheduled and not yet run, or null when none is. */
    var pendingDispatch: (() -> Unit)? = null

    /** Runs [onPositioned]. */
    fun dispatchOnPositioned() {
        onPositioned()
    }
}
