/*
 * Continuation object for DialogSession.showFreeCardOrGreeting, used as the resume point when that
 * method suspends. Besides result and label, it has slots for a session, a GuideFreeCardInfo and
 * an int, so those values can survive a suspension. invokeSuspend sets the sign bit on label and
 * calls showFreeCardOrGreeting again with itself.
 */
package com.alnera.video.vibe.internal.dialog;

import com.alnera.video.vibe.internal.dialog.freecard.GuideFreeCardInfo;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FreeCardGuideContinuation extends ContinuationImpl {
    public int label;
    public final DialogSession host;
    public Object result;
    public DialogSession currentHost;
    public GuideFreeCardInfo freeCardInfo;
    public int savedInt;

    public FreeCardGuideContinuation(DialogSession host, Continuation<? super FreeCardGuideContinuation> continuation) {
        super((Continuation) continuation);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return DialogSession.showFreeCardOrGreeting(this.host, this);
    }
}
