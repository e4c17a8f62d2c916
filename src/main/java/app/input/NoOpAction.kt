/*
 * Does nothing when invoked; EditorScreen uses it as its column's click action.
 */
package app.input

object NoOpAction : () -> Unit {
    override fun invoke() {
        // No operation.
    }
}
