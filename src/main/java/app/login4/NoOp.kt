/*
 * An action that does nothing, for callers that need one.
 */
package app.login4

internal object NoOp : () -> Unit {
    override fun invoke() {}
}
