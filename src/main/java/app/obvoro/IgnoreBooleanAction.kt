/*
 * Provides a shared Boolean callback that ignores its argument entirely.
 */
package app.obvoro

object IgnoreBooleanAction : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
    }
}
