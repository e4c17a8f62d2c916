package widget

/**
 * A view that holds a state waiting to be shown; ActionRunnable type 4 applies the
 * [pendingState] once it runs on the view's thread.
 */
interface StateView {
    /** The state to show next, as last set. */
    val pendingState: Any?

    /** Shows [state]. */
    fun applyState(state: Any?)
}
