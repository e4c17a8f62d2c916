/*
 * Contract for a select in progress: coroutine context, cancellation hook, resumption with a
 * result, and a boolean clause-selection attempt.
 */
package app.select;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

public interface SelectInstance<R> {
    CoroutineContext getContext();

    void invokeOnCancellation(Function1<? super Throwable, Unit> handler);

    void resumeWith(Object result);

    boolean trySelect(Object clause, Object result);
}
