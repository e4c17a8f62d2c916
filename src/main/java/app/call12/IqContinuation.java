/*
 * Holds the resume state of CallManager.recoverLaunchFailure, keeping the key, token, page source
 * and a CallManager reference as fields across suspension. invokeSuspend stores the resumed result
 * and calls recoverLaunchFailure again with three nulls and this object.
 */
package app.call12;

import app.config8.PageSource;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class IqContinuation extends ContinuationImpl {

    public Object result;
    public String key;
    public String token;
    public PageSource pageSource;
    public CallManager instance;
    // outer this reference
    public final CallManager callManager;
    public int state;

    public IqContinuation(CallManager callManager, Continuation<? super IqContinuation> completion) {
        super((Continuation) completion);
        this.callManager = callManager;
    }

    @Override
    public final Object invokeSuspend(Object result2) {
        this.result = result2;
        // Marks the continuation as resumed for the suspend function's state machine
        this.state |= Integer.MIN_VALUE;
        return callManager.recoverLaunchFailure(null, null, null, this);
    }
}
