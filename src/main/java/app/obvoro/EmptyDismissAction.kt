/*
 * Provides a shared no-argument callback whose invoke does nothing.
 */
package app.obvoro

object EmptyDismissAction : () -> Unit {
    override fun invoke() {
    }
}
