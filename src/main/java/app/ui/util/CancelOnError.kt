/*
 * Callback that cancels the wrapped future with interruption allowed when given any throwable; the
 * throwable itself is ignored.
 */
package app.ui.util

import java.util.concurrent.Future as CancellableTask

class CancelOnError(
    private val future: CancellableTask<*>,
) : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        future.cancel(true)
    }
}
