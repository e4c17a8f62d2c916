/*
 * Continuation object for DialogSession.showTransferBeansDialog. result and label hold the resumed
 * value and the state, while currentHost and fragmentManager are slots that keep a session and a
 * FragmentManager across a suspension. On resume it flags the sign bit of label and calls
 * showTransferBeansDialog again with itself.
 */
package com.alnera.video.vibe.internal.dialog;

import androidx.fragment.app.FragmentManager;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FragmentManagerContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final DialogSession host;
    public DialogSession currentHost;
    public FragmentManager fragmentManager;

    public FragmentManagerContinuation(DialogSession host, Continuation<? super FragmentManagerContinuation> continuation) {
        super((Continuation) continuation);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return DialogSession.showTransferBeansDialog(this.host, this);
    }
}
