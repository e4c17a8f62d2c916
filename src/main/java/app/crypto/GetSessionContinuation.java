/*
 * Saved state for RsaKeyManager.getSession across its one suspension: mutex is the lock being
 * awaited, result is the resumed value and label is the resume point.
 */
package app.crypto;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class GetSessionContinuation extends ContinuationImpl {
    public Mutex mutex;
    public Object result;
    public final RsaKeyManager outer;
    public int label;

    public GetSessionContinuation(RsaKeyManager rsaKeyManager, Continuation<? super GetSessionContinuation> completion) {
        super((Continuation) completion);
        this.outer = rsaKeyManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells getSession to reuse this object instead of wrapping it again;
        // getSession clears the bit before reading label.
        this.label |= Integer.MIN_VALUE;
        return RsaKeyManager.getSession(this.outer, this);
    }
}
