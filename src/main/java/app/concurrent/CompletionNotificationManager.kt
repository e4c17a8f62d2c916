package app.concurrent

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

/**
 * Passes a future's outcome on to the completer of a future that CallbackToFutureAdapter builds,
 * as FutureCompletion does for a Deferred.
 */
object CompletionNotificationManager {

    /**
     * When [input] finishes (its listener runs on [executor]), [completer] gets the same value,
     * failure (the ExecutionException's cause) or cancellation. With [propagateCancellation], a
     * cancelled completer future cancels [input] too; without it the input keeps running.
     */
    @JvmStatic
    fun propagate(
        propagateCancellation: Boolean,
        input: ListenableFuture<*>,
        completer: CallbackToFutureAdapter.Completer<Any?>,
        executor: Executor
    ) {
        input.addListener({
            try {
                completer.set(input.get())
            } catch (e: CancellationException) {
                completer.setCancelled()
            } catch (e: ExecutionException) {
                completer.setException(e.cause ?: e)
            }
        }, executor)
        if (propagateCancellation) {
            completer.addCancellationListener({ input.cancel(true) }, executor)
        }
    }
}
