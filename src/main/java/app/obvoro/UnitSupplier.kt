/*
 * Singleton zero-argument Unit function that does nothing, for use where a callback is required.
 */
package app.obvoro

object UnitSupplier : Function0<Unit> {
    override fun invoke() {
        // Explicit no-op
    }
}
