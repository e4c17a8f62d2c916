/*
 * Holds one process-wide SafeSharedFlow of Unit events in a static field shared by all readers of
 * sharedFlow.
 */
package app.relationship;

import kotlin.Unit;

import app.audio2.SafeSharedFlow;

public final class EventFlows {
    public static final SafeSharedFlow<Unit> sharedFlow = new SafeSharedFlow<>(0, 0, null, 15);

}
