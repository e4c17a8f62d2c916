package app.sync;

import kotlin.coroutines.Continuation;

import density.Density;

/**
 * Offset and range lookups. Each has a form returning long and a form that takes a continuation.
 */
public interface RangeReader {
    long queryOffset(int source, long offset);

    long queryRange(int source, long start, long end);

    Object readOffsetSuspend(long offset, Continuation<? super Density> continuation);

    Object readRangeSuspend(long start, long end, Continuation<? super Density> continuation);
}
