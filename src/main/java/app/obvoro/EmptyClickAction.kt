/*
 * Provides a shared no-argument callback whose invoke does nothing.
 */
package app.obvoro

object EmptyClickAction : () -> Unit {
    override fun invoke() {
    }
}
