/*
 * Holds resume state for GlobalDialogQueue.processQueue: the resumed result, a state label, and a
 * saved entry and queue reference. On resume it records the result and calls processQueue again,
 * passing itself.
 */
package com.alnera.video.vibe.internal.dialog;

import java.util.Map;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EntryLookupContinuation extends ContinuationImpl {
    public Object result;
    public int stateLabel;
    public Map.Entry entry;
    public GlobalDialogQueue local;
    public final GlobalDialogQueue owner;

    public EntryLookupContinuation(GlobalDialogQueue globalDialogQueue, kotlin.coroutines.Continuation<? super EntryLookupContinuation> continuation2) {
        super((kotlin.coroutines.Continuation) continuation2);
        this.owner = globalDialogQueue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this call to processQueue as a resumption rather than a fresh
        // entry, by Kotlin's continuation convention.
        this.stateLabel |= Integer.MIN_VALUE;
        return owner.processQueue(this);
    }
}
