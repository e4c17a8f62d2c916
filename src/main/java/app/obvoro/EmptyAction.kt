/*
 * Provides a shared no-argument function object whose invoke does nothing.
 */
package app.obvoro

object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
