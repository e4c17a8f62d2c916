/*
 * Continuation object for DialogSession.showRecallGuideDialog, with slots for a session and a
 * FragmentActivity (held in the field named fragmentManager). On resume it sets the sign bit on
 * label and calls showRecallGuideDialog again, passing a null item and itself.
 */
package com.alnera.video.vibe.internal.dialog;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import androidx.fragment.app.FragmentActivity;

public final class GuideContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final DialogSession host;
    public DialogSession currentHost;
    public FragmentActivity fragmentManager;

    public GuideContinuation(DialogSession host, Continuation<? super GuideContinuation> continuation) {
        super((Continuation) continuation);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return DialogSession.showRecallGuideDialog(this.host, null, this);
    }
}
