package app.timing;

import marker.SourceMarker;
import app.log.ComposeUtils;

@SourceMarker
public final class TimeSource implements Comparable {

    // Time elapsed since the given MonotonicClock reading.
    public static long deadlineFrom(long markNanos) {
        long initialTimeNanos;
        initialTimeNanos = MonotonicClock.elapsedNanos();
        TimeUnits shifted = TimeUnits.NANOSECONDS;
        // This test is true only when markNanos is Long.MAX_VALUE or Long.MIN_VALUE, because
        // Long.MIN_VALUE - 1 wraps to Long.MAX_VALUE. Both take the overflow branch.
        return (1L | markNanos - 1L) == Long.MAX_VALUE
                ? Duration.unaryMinus(ComposeUtils.signedInfinity(markNanos))
                : ComposeUtils.saturatedSubtract(initialTimeNanos, markNanos, shifted);
    }

    // instances hold no state, so any two compare equal
    @Override
    public final int compareTo(Object other) {
        return 0;
    }
}
