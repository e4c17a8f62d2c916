/*
 * Reads offsets and ranges per source. The methods taking a Continuation are Kotlin suspend
 * functions that return a result or the suspension marker.
 */
package app.sync;

import kotlin.coroutines.Continuation;

import androidx.compose.ui.unit.Velocity;

public interface RangeReader {
    long queryOffset(int source, long offset);

    long queryRange(int source, long start, long end);

    Object readOffsetSuspend(long offset, Continuation<? super Velocity> continuation);

    Object readRangeSuspend(long start, long end, Continuation<? super Velocity> continuation);
}
