/*
 * Continuation object for the suspending AudioMessageController.fetchSpeechGroup. It keeps the
 * resumed value in result and the state in label, and on resume it calls fetchSpeechGroup again,
 * passing itself.
 */
package com.alnera.video.vibe.internal.dialog;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DialogHostContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final AudioMessageController host;

    public DialogHostContinuation(AudioMessageController host, Continuation<? super DialogHostContinuation> continuation) {
        super((Continuation) continuation);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The sign bit set on label marks this call as a resume of this object rather than a fresh
        // call.
        label |= Integer.MIN_VALUE;
        return AudioMessageController.fetchSpeechGroup(host, this);
    }
}
