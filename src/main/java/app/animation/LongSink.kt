package app.animation

/**
 * Accepts a value and discards it.
 */
internal object LongSink : (Number) -> Unit {
    /**
     * The converted value is neither stored nor returned.
     */
    override fun invoke(value: Number) { value.toLong() }
}
