package app.state

/**
 * What a [StateEntry] is scored against when two entries compete for one slot.
 */
interface StateContext
