/*
 * Runs two optional actions in order and skips either one that is null.
 */
package app.ui.util

class RunBoth(
    private val onFirst: (() -> Unit)?,
    private val onSecond: (() -> Unit)?,
) : Function0<Unit> {
    override fun invoke() {
        onFirst?.invoke()
        onSecond?.invoke()
    }
}
