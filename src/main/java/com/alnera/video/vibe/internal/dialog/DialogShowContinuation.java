/*
 * Continuation object for DialogSession.showReceiveFreeCardDialog that keeps the resumed value in
 * result and the state in label. On resume it calls that method again with null, 0, null, null and
 * itself; the sign bit on label marks the call as a resume.
 */
package com.alnera.video.vibe.internal.dialog;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DialogShowContinuation extends ContinuationImpl {
    public final DialogSession host;
    public Object result;
    public int label;

    public DialogShowContinuation(DialogSession host, Continuation<? super DialogShowContinuation> continuation) {
        super((Continuation) continuation);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.host.showReceiveFreeCardDialog(null, 0, null, null, this);
    }
}
