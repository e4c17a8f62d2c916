/*
 * Stateless zero-argument Unit singleton that does nothing, behaving the same as UnitSupplier.
 */
package app.obvoro

object UnitSupplierAlt : Function0<Unit> {
    override fun invoke() {
        // Explicit no-op
    }
}
