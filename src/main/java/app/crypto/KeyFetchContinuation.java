/*
 * Coroutine body that gets the current session from RsaKeyManager.getSession and hands it to
 * resultCallback. label is 0 on first entry. If getSession suspends, label 1 records that the next
 * invokeSuspend receives the session as its result. Both paths end by resuming resultCallback with
 * the CachedKey, so whoever waits on that continuation gets the session without driving this
 * coroutine.
 */
package app.crypto;

import app.text.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

public final class KeyFetchContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Continuation<CachedKey> resultCallback;
    public int label;

    public KeyFetchContinuation(Continuation<? super CachedKey> resultCallback, Continuation<? super KeyFetchContinuation> completion) {
        super(2, (Continuation) completion);
        this.resultCallback = (Continuation<CachedKey>) resultCallback;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new KeyFetchContinuation(this.resultCallback, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((KeyFetchContinuation) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i == 0) {
            ResultKt.throwOnFailure(result);
            RsaKeyManager rsaKeyManager = RsaKeyManager.INSTANCE;
            this.label = 1;
            // Passing this makes getSession wrap it in a new GetSessionContinuation, which later
            // resumes this object with the session.
            result = RsaKeyManager.getSession(rsaKeyManager, this);
            if (result == COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED;
            }
        } else {
            if (i != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(result);
        }
        CachedKey key = (CachedKey) result;
        // The key itself is passed to resumeWith and counts as a success value. A failure from
        // getSession throws at the call or at throwOnFailure and never reaches resultCallback.
        this.resultCallback.resumeWith(key);
        return Unit.INSTANCE;
    }
}
