/*
 * A single-argument function that ignores its input and always returns null.
 */
package game.ui

internal object NullResultFunction: (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
