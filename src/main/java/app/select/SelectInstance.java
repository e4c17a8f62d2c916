package app.select;

import Async.CancellationHandler;
import Coroutines.ExecutionContext;

/**
 * Context, cancellation hook and result delivery for one select.
 */
public interface SelectInstance<R> {
    ExecutionContext getContext();

    void invokeOnCancellation(CancellationHandler handler);

    void resumeWith(Object result);

    boolean trySelect(Object clause, Object result);
}
