/*
 * Saves resume state for GlobalDialogQueue.findNextDialog: the resumed result, a state label and a
 * map entry. When resumed, it stores the result, flags the label and calls findNextDialog again on
 * the owning queue, passing itself.
 */
package com.alnera.video.vibe.internal.dialog;

import java.util.Map;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MapEntryContinuation extends ContinuationImpl {
    public Object result;
    public int stateLabel;
    public Map.Entry entry;
    public final GlobalDialogQueue owner;

    public MapEntryContinuation(GlobalDialogQueue globalDialogQueue, kotlin.coroutines.Continuation<? super MapEntryContinuation> continuation2) {
        super((kotlin.coroutines.Continuation) continuation2);
        this.owner = globalDialogQueue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this call to findNextDialog as a resumption, by Kotlin's
        // continuation convention.
        this.stateLabel |= Integer.MIN_VALUE;
        GlobalDialogQueue instance = GlobalDialogQueue.INSTANCE;
        return owner.findNextDialog(this);
    }
}
