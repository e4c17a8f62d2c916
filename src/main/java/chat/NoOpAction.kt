package chat

/**
 * A shared stateless instance for callers that need a () -> Unit with no effect.
 */
object NoOpAction : () -> Unit {
    override fun invoke() {
        // Does nothing
    }
}
