package app.animation

/**
 * Adds up the results of [updater] in [total].
 */
internal class FloatAccumulator(
    val sizeKey: Int,
    private val updater: suspend (Float) -> Float
) {

    /** The running sum of the [updater] results */
    var total = 0f

    /**
     * Adds the result of [updater] for [range] to [total].
     */
    suspend fun accumulate(range: Float) {
        // total changes only after updater returns, so a call that throws or is cancelled adds
        // nothing.
        val delta = updater(range)
        total += delta
    }
}
