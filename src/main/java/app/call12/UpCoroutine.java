/*
 * Holds the resume state of CallManager.checkCallStatus, with the key kept as a field.
 * invokeSuspend stores the resumed result and calls checkCallStatus again with null, null, false
 * and this object.
 */
package app.call12;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpCoroutine extends ContinuationImpl {
    // synthetic outer instance
    public final CallManager self;

    public Object result;
    public int state;
    public String key;

    public UpCoroutine(CallManager manager, Continuation<? super UpCoroutine> completion) {
        super((Continuation) completion);
        this.self = manager;
    }

    @Override
    public final Object invokeSuspend(Object result2) {
        this.result = result2;
        // Marks the continuation as resumed for the suspend function's state machine
        this.state |= Integer.MIN_VALUE;
        return self.checkCallStatus(null, null, false, this);
    }
}
