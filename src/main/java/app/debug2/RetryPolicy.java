/*
 * Holds retry state: fixed limits of five attempts and a 500 ms delay, a retry callback, and a
 * mutable attempt count, start time and active flag.
 */
package app.debug2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class RetryPolicy {
    public final Function0<Unit> onRetry;
    public final int maxAttempts = 5;
    public final long delayMillis = 500;
    public final Function1<Integer, Unit> onAttempt = null;
    public int attempts;
    public long startTime;
    public boolean active;

    public RetryPolicy(RetryCallback onRetry) {
        this.onRetry = onRetry;
    }
}
