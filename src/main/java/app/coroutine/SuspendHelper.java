package app.coroutine;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.YieldKt;

/**
 * Suspension points that coroutine bodies written out in Java call before they touch views.
 */
public final class SuspendHelper {

    private SuspendHelper() {
    }

    /**
     * Gives the caller's dispatcher one turn before the body goes on: a coroutine started while its
     * fragment's views are still being created resumes once that pass has finished. Returns
     * COROUTINE_SUSPENDED when it suspended, as every suspend call does.
     */
    public static Object awaitReady(Continuation<? super Unit> continuation) {
        return YieldKt.yield(continuation);
    }
}
