/*
 * Singleton Boolean-to-Unit function that ignores its argument, for use as a default callback.
 */
package app.obvoro

object UnitBooleanConsumer : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        // Explicit no-op
    }
}
