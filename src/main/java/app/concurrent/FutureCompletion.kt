/*
 * Passes a Deferred's outcome on to a future completer. No throwable sets the Deferred's result, a
 * CancellationException cancels the future, and any other throwable fails it.
 */
package app.concurrent

import androidx.concurrent.futures.CallbackToFutureAdapter
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Deferred

class FutureCompletion(val completer: CallbackToFutureAdapter.Completer<Any>, val deferred: Deferred<Any>) : Lambda<Unit>(1), (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        if (throwable == null) {
            // getCompleted throws unless the Deferred has already finished, so this branch assumes
            // it is called after completion.
            completer.set(deferred.getCompleted())
        } else if (throwable is CancellationException) {
            completer.setCancelled()
        } else {
            completer.setException(throwable)
        }
    }
}
