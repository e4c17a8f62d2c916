package app.core;

import kotlin.ResultKt;

/**
 * Check of a coroutine step's result value: a failed kotlin.Result value rethrows its exception,
 * any other value passes.
 */
public final class Results {
    private Results() {
    }

    public static void checkResult(Object value) {
        ResultKt.throwOnFailure(value);
    }
}
