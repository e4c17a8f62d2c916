package app.crypto;

import gSL.Continuation;

import gYv.ContinuationImpl;

public final class GetSessionContinuation extends ContinuationImpl {
    public h7w.is_2 mutex;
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
        this.label |= Integer.MIN_VALUE;
        return RsaKeyManager.getSession(this.outer, this);
    }
}
