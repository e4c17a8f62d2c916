// Stand-in for CameraX's future helpers (androidx.camera.core.impl.utils.futures.Futures; camera-core is not
// served here), under the name its callers give it: CallbackDispatcher2 (an already-done release future) and
// DispatchRunnable kind 0 (CameraX's shutdown hands its own shutdown future's outcome to the caller's completer).
package app.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

public final class FutureUtils {

    private FutureUtils() {
    }

    /** A future that is already done with value. */
    public static <V> ListenableFuture<V> immediateFuture(V value) {
        return Futures.immediateFuture(value);
    }

    /**
     * Completes completer with input's outcome (its value, its failure, or a cancellation) once input is done,
     * on executor. With propagateCancellation, cancelling the completer's future cancels input too.
     */
    public static <V> void propagate(boolean propagateCancellation, ListenableFuture<? extends V> input,
            CallbackToFutureAdapter.Completer<V> completer, Executor executor) {
        Futures.addCallback(input, new FutureCallback<V>() {
            @Override
            public void onSuccess(V result) {
                completer.set(result);
            }

            @Override
            public void onFailure(Throwable t) {
                if (t instanceof CancellationException) {
                    completer.setCancelled();
                } else {
                    completer.setException(t);
                }
            }
        }, executor);
        if (propagateCancellation) {
            completer.addCancellationListener(() -> input.cancel(true), MoreExecutors.directExecutor());
        }
    }
}
