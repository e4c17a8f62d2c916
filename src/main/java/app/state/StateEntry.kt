package app.state

/**
 * A candidate for one slot, identified by a primary and a secondary id; a lower [score] wins. A
 * [Preferred] entry replaces a [Fallback] one.
 */
sealed class StateEntry(val primaryId: Int, val secondaryId: Int) {

    abstract fun score(context: StateContext): Int

    /** An entry that a [Preferred] one replaces. */
    abstract class Fallback(primaryId: Int, secondaryId: Int) : StateEntry(primaryId, secondaryId)

    /** An entry that replaces a [Fallback] one. */
    abstract class Preferred(primaryId: Int, secondaryId: Int) : StateEntry(primaryId, secondaryId)
}
